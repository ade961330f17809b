package com.jetbrains.rdclient.ui

/** HTML the host sends with attributed (highlighted) parts, made ready for the client's documentation views. */
object RichTextHtmlUtils {
  /**
   * The HTML to show; the client has no text attributes of its own to apply, so the host's highlighting stays as
   * it is. Null for blank HTML.
   */
  fun highlightAttributedParts(html: String): String? = html.takeIf { it.isNotBlank() }
}
