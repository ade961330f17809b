package com.intellij.cwm.plugin.options

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URL

/** Application-wide collaboration settings: the lobby server in use. */
class CodeWithMeSystemSettings {
  /**
   * Starts with the public default server, editable. Readers see later choices through
   * currentConfig.
   */
  private val config = MutableStateFlow<LobbyServerConfiguration>(
    LobbyServerConfiguration.Public(LobbyServerUrl(true, DEFAULT_LOBBY_URL)))

  val currentConfig: StateFlow<LobbyServerConfiguration>
    get() = config

  /** Makes [url] the lobby server the user chose. */
  fun setLobbyUrlToPropertiesComponent(url: URL) {
    // A server the user picks stays Public and editable.
    config.value = LobbyServerConfiguration.Public(LobbyServerUrl(true, url.toString()))
  }

  companion object {
    /** The lobby server used until the user chooses another: one on this machine. */
    const val DEFAULT_LOBBY_URL: String = "http://localhost/"
  }
}
