package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import java.awt.image.BufferedImage
import javax.swing.Icon
import javax.swing.ImageIcon

/**
 * The icon of this model: the client has no images of the host's icons, so it is a blank icon of the size the model
 * names ("…:WxH", else 16x16), described by the model's id.
 */
fun IconModel.fromModel(): Icon {
  // The size is read only from the end of the id. For example, "run:24x24" gives 24x24 and "run"
  // gives 16x16.
  val size = Regex(""":(\d+)x(\d+)$""").find(id)?.destructured
  val width = size?.component1()?.toInt() ?: 16
  val height = size?.component2()?.toInt() ?: 16
  // BufferedImage rejects sizes below 1, so "x:0x0" becomes 1x1. Digits too large for an Int make
  // toInt() throw.
  return ImageIcon(BufferedImage(width.coerceAtLeast(1), height.coerceAtLeast(1), BufferedImage.TYPE_INT_ARGB), id)
}
