package com.jetbrains.rdserver.filters

import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes

/** The colour key whose attributes in [scheme] are [attributes]; null when there are none or no key has them. */
internal fun tryRecoverKey(scheme: EditorColorsScheme, attributes: TextAttributes?): TextAttributesKey? {
  if (attributes == null) return null
  // Scans every registered key, and the first key with equal attributes wins. Keys that share
  // attributes are therefore not told apart.
  return TextAttributesKey.getAllKeys().firstOrNull { scheme.getAttributes(it) == attributes }
}
