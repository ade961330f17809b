package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey

/** Walks highlighters of a document in order of their start offsets. */
interface THighlighterIterator<T> {
  /**
   * Offsets of the current highlighter. Highlighters come in order of start.
   */
  val start: Int
  val end: Int
  val textAttributesKeys: Array<TextAttributesKey>
  val current: T

  fun atEnd(): Boolean

  fun advance()

  fun dispose()
}
