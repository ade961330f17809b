package com.jetbrains.rdserver

/** Settings of the host's own user. */
object BackendUserSettings {
  /** The name the host user is shown under: the account name of the process. */
  fun getHostUserName(): String = System.getProperty("user.name").orEmpty()
}
