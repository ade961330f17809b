/*
 * Loads the plugins, fetches the action registered as UnattendedHostMenuLabelAction and checks
 * that building its main-toolbar component fails inside the static initialiser of a
 * HostLabelDropdown class.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import launcher.Launcher
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class UnattendedHostMenuLabelActionTest {
  @Test
  fun `the toolbar's host label is a dropdown that stops in its own blank string table`() {
    Launcher.loadPlugins()
    val action = ActionManager.getInstance().getAction("UnattendedHostMenuLabelAction") as CustomComponentAction
    val error = assertThrows<ExceptionInInitializerError> { action.createCustomComponent(Presentation(), "MainToolbar") }
    // The cause type alone would not show where the failure happened, so the frame check ties it
    // to the class initialiser of the dropdown rather than to any other class the component
    // touches.
    assertTrue(error.cause!!.stackTrace.any { it.className.endsWith(".ui.HostLabelDropdown") && it.methodName == "<clinit>" })
  }
}
