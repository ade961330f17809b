package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.impl.RdCall

// Protocol model of quick documentation: the client opens a session for an editor offset, the host answers with the
// documentation of the element there and of the links in it.

data class SessionRequest(val editorId: TextControlId, val offset: Int)

/** Documentation of one element. */
data class QuickDocElementInfo(val descriptionHtml: String?, val locationText: String?, val locationIcon: IconModel?)

class QuickDocSession(val initialInfo: QuickDocElementInfo?) : RdBindableBase() {
  /**
   * Given a link, returns that element's documentation, or null when none is found.
   */
  val fetchInfoByLink: RdCall<String, QuickDocElementInfo?> = RdCall()
}

class QuickDocHostModel : RdBindableBase() {
  /**
   * A null result means no documentation at that offset, so no session is opened.
   */
  val startQuickDocSession: RdCall<SessionRequest, QuickDocSession?> = RdCall()
}

/**
 * Made once per Solution and reused on later reads.
 */
val Solution.quickDocHostModel: QuickDocHostModel
  get() = getOrCreateModelExtension(this, QuickDocHostModel::class.java) { QuickDocHostModel() }
