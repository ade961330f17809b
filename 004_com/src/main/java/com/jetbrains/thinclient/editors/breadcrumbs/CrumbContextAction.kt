/*
 * A Swing action in a breadcrumb's menu that passes each triggered event on to the backend crumb
 * action, which runs within the crumb's project lifetime.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.ide.model.CrumbActionEvent
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.thinclient.editors.breadcrumbs.ThinClientBreadcrumbsCollector.RdCrumb
import java.awt.event.ActionEvent
import javax.swing.AbstractAction

class CrumbContextAction(private val action: CrumbAction, private val crumb: RdCrumb, name: String) : AbstractAction(name) {
  override fun actionPerformed(e: ActionEvent?) {
    // A null event has no id or command to pass on, so nothing is sent.
    if (e == null) return
    // The event's id, command and modifiers are copied across; the third field is always sent as
    // 0.
    action.actionExecute.start(crumb.project.lifetime, CrumbActionEvent(e.id, e.actionCommand, 0L, e.modifiers))
  }
}
