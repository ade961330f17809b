/*
 * Checks calculateDiff on two highlighter iterators backed by in-memory lists. Highlighters equal
 * in range and key are left out, and the rest are split into old ones removed and new ones added.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class HighlightersDiffCalculatorTest {
  /** Highlighters given as (start, end, key name), in order of their starts. */
  private class ListIterator(private val items: List<Triple<Int, Int, String>>) : THighlighterIterator<String> {
    private var index = 0
    override val start: Int get() = items[index].first
    override val end: Int get() = items[index].second
    override val textAttributesKeys: Array<TextAttributesKey> get() = arrayOf(TextAttributesKey.createTextAttributesKey(items[index].third))
    override val current: String get() = items[index].third
    /**
     * index moves past the last item to mark the end; after that, start, end and the keys must not
     * be read, because items[index] would throw.
     */
    override fun atEnd(): Boolean = index >= items.size
    override fun advance() {
      index++
    }

    override fun dispose() {}
  }

  @Test
  fun `reports removed and added highlighters and leaves unchanged ones out`() {
    val old = ListIterator(listOf(Triple(0, 5, "A"), Triple(10, 15, "B"), Triple(20, 25, "C")))
    val new = ListIterator(listOf(Triple(0, 5, "A"), Triple(10, 15, "X"), Triple(30, 35, "D")))

    val (removed, added) = calculateDiff(old, new)

    // The range (10, 15) is kept but the key changes from B to X, so it counts as one removal plus
    // one addition; (0, 5, A) matches fully and is dropped.
    assertEquals(listOf("B", "C"), removed)
    assertEquals(listOf("X", "D"), added)
  }
}
