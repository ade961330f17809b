package com.jetbrains.thinclient.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.project.Project

/** The settings pages a client shows for the host, by project and id (so that a page can link to another). */
class ThinClientRemoteSettingsConfigurationGroupsHelper {
  private val configurables = HashMap<Project?, MutableMap<String, Configurable>>()

  fun register(project: Project?, configurable: SearchableConfigurable) {
    synchronized(configurables) { configurables.getOrPut(project) { LinkedHashMap() }[configurable.id] = configurable }
  }

  fun getConfigurableFromId(project: Project?, id: String): Configurable? = synchronized(configurables) { configurables[project]?.get(id) }

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper = session.service()
  }
}
