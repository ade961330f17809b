package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData

// region Diff algorithm

fun <TOld, TNew> calculateDiff(old: THighlighterIterator<TOld>,
                               iterator: THighlighterIterator<TNew>): Pair<List<TOld>, List<TNew>> {
    val newList = ArrayList<TNew>()
    val oldList = ArrayList<TOld>()
    while (!old.atEnd() || !iterator.atEnd()) {
        while (!old.atEnd() && (iterator.atEnd() || old.start < iterator.start)) {
            oldList.add(old.current)
            old.advance()
        }
        while (!iterator.atEnd() && (old.atEnd() || old.end > iterator.end)) {
            newList.add(iterator.current)
            iterator.advance()
        }
        if (old.atEnd() || iterator.atEnd()) continue

        // highlighters with the same range and attributes are unchanged and reported by neither list
        if (old.start != iterator.start || old.end != iterator.end || !old.textAttributesKeys.contentEquals(iterator.textAttributesKeys)) {
            oldList.add(old.current)
            newList.add(iterator.current)
        }

        iterator.advance()
        old.advance()
    }

    assert(old.atEnd() && iterator.atEnd())
    return Pair(oldList, newList)
}

fun <T> THighlighterIterator<T>.toList(): List<T> {
    return mutableListOf<T>().also {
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

var RangeHighlighter.textAttributesKeys by userData<Array<TextAttributesKey>>()
// endregion
