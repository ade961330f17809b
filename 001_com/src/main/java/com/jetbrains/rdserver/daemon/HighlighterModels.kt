package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.HighlighterProperties
import com.jetbrains.rd.ide.model.TextAttributesKeyModel

/** The model of this key, with its fallback chain. */
fun TextAttributesKey.toModel(): TextAttributesKeyModel = TextAttributesKeyModel(externalName, fallbackAttributeKey?.toModel())

/** Registrations of highlighter kinds sent to clients. */
object BackendHighlighterRegistrationsHost {
  /** Layer of highlighters that have no layer of their own (console and syntax highlighting). */
  const val DEFAULT_LAYER: Int = 3000

  // The key is not used. Every key gets DEFAULT_LAYER, and both flags are false.
  @JvmStatic
  fun createDefaultProperties(key: TextAttributesKey): HighlighterProperties = HighlighterProperties(DEFAULT_LAYER, false, false)
}
