package com.jetbrains.thinclient.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project

/** The settings pages a client shows for the host, by project and id (so that a page can link to another). */
class ThinClientRemoteSettingsConfigurationGroupsHelper {
  /** The page of [id] for [project]: none, as nothing in these parts registers pages by id. */
  fun getConfigurableFromId(project: Project?, id: String): Configurable? = null

  companion object {
    /**
     * One instance per client session, not per application, so sessions never share pages.
     */
    @JvmStatic
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper = session.service()
  }
}
