package com.jetbrains.rd.ui.bedsl

import com.intellij.openapi.actionSystem.ShortcutSet
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeDoubleClickControl
import com.jetbrains.ide.model.uiautomation.BeShortcutControl
import com.jetbrains.rd.util.lifetime.Lifetime

/** This control with [shortcut] handled: [action] runs when the client reports it pressed, while [lifetime] lives. */
fun BeControl.withCustomShortcut(lifetime: Lifetime, shortcut: ShortcutSet, consume: Boolean, action: () -> Unit): BeControl =
  BeShortcutControl(this, shortcut, consume).also { control -> control.pressed.advise(lifetime) { action() } }

/** This control with [action] run on the client's double clicks, while [lifetime] lives. */
fun BeControl.withDoubleClick(lifetime: Lifetime, action: () -> Unit): BeControl =
  BeDoubleClickControl(this).also { control -> control.doubleClick.advise(lifetime) { action() } }
