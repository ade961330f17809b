// Stand-in for the host platform's API: makes list cell renderers from UI DSL row builders (an application service).
package com.intellij.ui.dsl.listCellRenderer.impl

import com.intellij.openapi.application.ApplicationManager
import com.intellij.ui.dsl.listCellRenderer.LcrRow
import com.intellij.ui.dsl.listCellRenderer.LcrRowImpl
import java.awt.FlowLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.ListCellRenderer

open class DefaultUiDslRendererProvider {
  /** A renderer that shows the texts and icons [renderContent] adds for each item in a row of labels. */
  open fun <T> getLcrRenderer(renderContent: LcrRow<T>.() -> Unit): ListCellRenderer<T> = ListCellRenderer { list, value, index, selected, hasFocus ->
    val row = LcrRowImpl(list, value, index, selected, hasFocus).apply(renderContent)
    // Selected and focused rows look like any other here, unlike the platform.
    JPanel(FlowLayout(FlowLayout.LEFT, 0, 0)).apply {
      for (cell in row.cells) add(if (cell is Icon) JLabel(cell) else JLabel(cell.toString()))
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(): DefaultUiDslRendererProvider =
      ApplicationManager.getApplication().getService(DefaultUiDslRendererProvider::class.java) ?: DefaultUiDslRendererProvider()
  }
}
