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
import launcher.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.beans.PropertyChangeEvent
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class ActionChangeListenerTest {
  @Test
  fun `a changed action is registered on the client again`() {
    val app = Launcher.loadPlugins()
    val session = app.openClientSession(ClientId("controller-actions"), ClientType.CONTROLLER)
    val action = object : AnAction("Reformat Code") {
      override fun actionPerformed(e: AnActionEvent) {}
    }
    ActionManager.getInstance().registerAction("Test.ReformatCode", action)
    val actionsModel = AsyncActionsModel()
    val registered = CompletableFuture<List<ActionRegistrationModel>>()
    actionsModel.registerActions.advise(Lifetime.Eternal) { registered.complete(it) }
    val listener = ActionChangeListener(session.service<BackendActionsRegistrationHost>(), action, BackendActionConverter.Options(), actionsModel)

    listener.propertyChange(PropertyChangeEvent(action, "text", "Reformat", "Reformat Code"))

    val model = registered.get(10, TimeUnit.SECONDS).single()
    assertEquals("Test.ReformatCode" to "Reformat Code", model.id to model.text)
  }
}
