package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.ide.editor.CrumbsModel
import com.jetbrains.rd.util.reactive.Property

/** A client's editor as the host sees it; feature models (e.g. breadcrumbs) hang on it while the host serves them. */
class TextControlModel(val id: TextControlId) : RdBindableBase() {
  /**
   * Null while breadcrumbs are not served, and crumbsSession then yields null too.
   */
  val crumbsModel: Property<CrumbsModel?> = Property(null)
}
