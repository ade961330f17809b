package com.intellij.cwm.plugin.permissions

/** The permissions of one guest: the level granted per permission id. */
class ClientPermissionModel(val levels: Map<String, String>)

/** The permissions as reported to usage statistics: `id=level`, sorted by id. */
fun ClientPermissionModel.toStatisticsData(): List<String> = levels.toSortedMap().map { (id, level) -> "$id=$level" }
