package com.jetbrains.rd.ide.editor

import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.reactive.Property

/** Breadcrumbs of one editor: the client sets the [session] it wants crumbs for, the host answers with them. */
class CrumbsModel : RdBindableBase() {
  /**
   * Starts null, so the host sees no session until the client sets one. A null value means no
   * crumbs are requested.
   */
  val session: Property<CrumbSession?> = Property(null)
}

/** The crumbs session of this editor, or null when the host serves no breadcrumbs for it. */
val TextControlModel.crumbsSession: Property<CrumbSession?>?
  get() = crumbsModel.value?.session
