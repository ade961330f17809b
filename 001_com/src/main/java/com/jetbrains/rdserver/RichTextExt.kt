package com.jetbrains.rdserver

import com.jetbrains.ide.model.uiautomation.RichText
import com.jetbrains.rd.ide.model.RichAttributedText
import java.awt.Color

/** This text as rich text of one colour ([foreground], or the client's default when null). */
fun String.toRichText(foreground: Color? = null): RichText = RichText(this, foreground)

/**
 * Plain text with no attributes.
 */
fun String.toRichAttributedText(): RichAttributedText = RichAttributedText(this)
