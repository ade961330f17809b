package com.jetbrains.thinclient.connection.errors

/** An error the host reported to the client; [errorMessage] is the text to show the user. */
class RemoteDevError(private val text: String) : Exception(text) {
  /**
   * The constructor's text: the same as message, but typed non-null.
   */
  fun errorMessage(): String = text
}
