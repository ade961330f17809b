/*
 * Holds two tests. Computing crumbs starts a crumbs session on the host only once the editor has a
 * text control model carrying a crumbs model. A crumb's context action forwards Swing action
 * events to the host's crumb action.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.editor.CrumbsModel
import com.jetbrains.rd.ide.editor.crumbsSession
import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.ide.model.CrumbActionEvent
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rdclient.document.textControlModel
import com.jetbrains.thinclient.editors.breadcrumbs.ThinClientBreadcrumbsCollector.RdCrumb
import kotlinx.coroutines.runBlocking
import launcher.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.awt.event.ActionEvent

class BreadcrumbsTest {
  @Test
  fun `asks the host for the crumbs at the offset of a bound editor`() = runBlocking {
    val editor = EditorImpl(DocumentImpl("text"), null, EditorKind.MAIN_EDITOR)
    // Without a model this call must return without starting anything.
    ThinClientBreadcrumbsComputeCrumbs(editor, 3).invoke(this)
    val model = TextControlModel(TextControlId(RdDocumentId(null, "doc"), "editor"))
    model.crumbsModel.set(CrumbsModel())
    editor.textControlModel = model
    // The session records the requested offset, 3, with 0 in its second field.
    ThinClientBreadcrumbsComputeCrumbs(editor, 3).invoke(this)
    assertEquals(CrumbSession(3, 0), model.crumbsSession!!.value)
  }

  @Test
  fun `a crumb's context action runs the crumb's action on the host`() {
    val project = Launcher.loadPlugins().openProject("crumbs")
    val received = mutableListOf<CrumbActionEvent>()
    val crumbAction = CrumbAction("Go")
    // The handler records each event it receives and answers at once.
    crumbAction.actionExecute.set(null, null) { _, event -> received += event; RdTask.fromResult(Unit) }
    val contextAction = CrumbContextAction(crumbAction, RdCrumb(project), "Go")
    // A null event must send nothing, since only one event is expected.
    contextAction.actionPerformed(null)
    contextAction.actionPerformed(ActionEvent(this, ActionEvent.ACTION_PERFORMED, "go", 0L, ActionEvent.SHIFT_MASK))
    // The event's id, command, time and modifiers reach the handler unchanged.
    assertEquals(listOf(CrumbActionEvent(ActionEvent.ACTION_PERFORMED, "go", 0L, ActionEvent.SHIFT_MASK)), received)
  }
}
