package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

/** The model of this icon: its description when it has one, else its class and size. */
fun Icon.toModel(): IconModel =
  IconModel((this as? javax.swing.ImageIcon)?.description ?: "${javaClass.name}:${iconWidth}x$iconHeight")
