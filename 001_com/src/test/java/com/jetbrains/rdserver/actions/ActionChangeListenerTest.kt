/*
 * Checks that the host sends an action's registration again when the action's text changes after
 * the registry was sent. The test opens a guest session and queues every batch fired on
 * registerActions. It has the session's BackendActionsRegistrationHost send the whole registry,
 * then renames the test action's template presentation.
 */
package com.jetbrains.rdserver.actions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.runBlocking
import launcher.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class ActionChangeListenerTest {
  /** Registered in the test plugin.xml as Test.ReformatCode. */
  class ReformatAction : AnAction("Reformat Code") {
    override fun actionPerformed(e: AnActionEvent) {}
  }

  @Test
  fun `an action whose text changes after it was sent reaches the client again with the new text`() {
    val app = Launcher.loadPlugins()
    val session = app.openClientSession(ClientId("guest-actions"), ClientType.GUEST)
    val actionsModel = AsyncActionsModel()
    val sent = LinkedBlockingQueue<List<ActionRegistrationModel>>()
    actionsModel.registerActions.advise(Lifetime.Eternal) { sent.add(it) }

    runBlocking { session.service<BackendActionsRegistrationHost>().sendActionRegistry(actionsModel) }
    // The first batch is the full registry, mapped from id to text; poll waits up to ten seconds
    // and gives null on timeout, which ends the test with an exception here.
    val registry = sent.poll(10, TimeUnit.SECONDS).associate { it.id to it.text }
    // Changed only after the first batch is read, so the next batch must come from this change.
    ActionManager.getInstance().getAction("Test.ReformatCode").templatePresentation.text = "Reformat File"

    assertTrue("ForwardPortAndOpenInBrowserAction" in registry)
    assertEquals("Reformat Code", registry["Test.ReformatCode"])
    // Exactly one entry is expected: the changed action alone is resent, not the whole registry.
    assertEquals(listOf(ActionRegistrationModel("Test.ReformatCode", "Reformat File", null, null, false)),
                 sent.poll(10, TimeUnit.SECONDS))
  }
}
