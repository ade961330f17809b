/*
 * Shared logger for this package, filed under ConnectionManager's logging category.
 */
package com.intellij.platform.split.connection.buffered

import com.intellij.openapi.diagnostic.Logger

val connectionLog: Logger = Logger.getInstance(ConnectionManager::class.java)
