package com.intellij.cwm.plugin.options

/** Which lobby server the collaboration features use. */
sealed class LobbyServerConfiguration {
  /** The configuration is still being read. */
  object Loading : LobbyServerConfiguration()

  /** No lobby server is used. */
  object Disabled : LobbyServerConfiguration()

  /** An organisation's own server, given by its administrator. */
  class Enterprise(val url: LobbyServerUrl) : LobbyServerConfiguration()

  /** The public server, or one the user chose instead. */
  class Public(val url: LobbyServerUrl) : LobbyServerConfiguration()
}

/** A lobby server address and whether the user may change it. */
class LobbyServerUrl(val isEditable: Boolean, val serverURL: String)
