package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.ShortcutSet
import java.awt.event.KeyEvent

/** How the shortcuts of this set are written, one text per keyboard shortcut; null when there is none. */
val ShortcutSet.stringPresentation: List<String>?
  get() = shortcuts.filterIsInstance<KeyboardShortcut>().map { shortcut ->
    listOfNotNull(shortcut.firstKeyStroke, shortcut.secondKeyStroke).joinToString(", ") { stroke ->
      val modifiers = KeyEvent.getModifiersExText(stroke.modifiers)
      val key = KeyEvent.getKeyText(stroke.keyCode)
      // Without modifiers only the key text is shown, e.g. "F5"; otherwise modifiers are joined
      // with +, e.g. "Ctrl+F5". Two strokes are joined with ", ".
      if (modifiers.isEmpty()) key else "$modifiers+$key"
    }
  }.takeIf { it.isNotEmpty() }
