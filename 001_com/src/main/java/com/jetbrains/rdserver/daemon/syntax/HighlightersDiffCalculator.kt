/*
 * Compares two start-ordered highlighter streams and returns what appears only in the old one and
 * only in the new one, plus both sides of any pair whose range or attribute keys differ; an
 * iterator can also be drained to a list, and attribute keys are attached to highlighters.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData

// region Diff algorithm

fun <TOld, TNew> calculateDiff(oldIterator: THighlighterIterator<TOld>,
                               newIterator: THighlighterIterator<TNew>): Pair<List<TOld>, List<TNew>> {
    val newList = ArrayList<TNew>()
    val oldList = ArrayList<TOld>()
    while (!oldIterator.atEnd() || !newIterator.atEnd()) {
        // An old entry starting before the current new one has no counterpart, so it is reported;
        // e.g. old start 2, new start 5 reports the old.
        while (!oldIterator.atEnd() && (newIterator.atEnd() || oldIterator.start < newIterator.start)) {
            oldList.add(oldIterator.current)
            oldIterator.advance()
        }
        // A new entry ending before the current old one is reported alone; e.g. old [0,5], new
        // [0,3] reports new [0,3].
        while (!newIterator.atEnd() && (oldIterator.atEnd() || oldIterator.end > newIterator.end)) {
            newList.add(newIterator.current)
            newIterator.advance()
        }
        if (oldIterator.atEnd() || newIterator.atEnd()) continue

        // highlighters with the same range and attributes are unchanged and reported by neither list
        if (oldIterator.start != newIterator.start || oldIterator.end != newIterator.end || !oldIterator.textAttributesKeys.contentEquals(newIterator.textAttributesKeys)) {
            oldList.add(oldIterator.current)
            newList.add(newIterator.current)
        }

        newIterator.advance()
        oldIterator.advance()
    }

    assert(oldIterator.atEnd() && newIterator.atEnd())
    return Pair(oldList, newList)
}

fun <T> THighlighterIterator<T>.toList(): List<T> {
    return mutableListOf<T>().also {
        // The finally block disposes the iterator even when reading throws, so it is unusable
        // afterwards.
        try {
            while (this.atEnd().not()) {
                it.add(this.current)
                this.advance()
            }
        } finally {
            this.dispose()
        }
    }
}

/**
 * The keys are stored in the highlighter's user data through a delegate.
 */
var RangeHighlighter.textAttributesKeys by userData<Array<TextAttributesKey>>()
// endregion
