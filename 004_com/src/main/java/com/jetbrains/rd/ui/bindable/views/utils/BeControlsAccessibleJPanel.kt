package com.jetbrains.rd.ui.bindable.views.utils

import java.awt.BorderLayout
import java.awt.LayoutManager
import javax.swing.JPanel

/** A panel that shows a host control (a BeControl) on the client. */
open class BeControlsAccessibleJPanel(layout: LayoutManager = BorderLayout()) : JPanel(layout)
