// Stand-in for the host platform's API: the application — service container, event-thread access, message bus, exit.
// Helpers adding members: add them as default methods (or implement them in launcher.HostApplication too).
package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.util.messages.MessageBus;

public interface Application extends ComponentManager {
  /** Runs [runnable] later on the event dispatch thread. */
  void invokeLater(Runnable runnable);

  void invokeLater(Runnable runnable, ModalityState state);

  /** Runs [runnable] on the event dispatch thread and waits for it. */
  void invokeAndWait(Runnable runnable);

  void invokeAndWait(Runnable runnable, ModalityState state);

  boolean isDispatchThread();

  boolean isHeadlessEnvironment();

  MessageBus getMessageBus();

  void exit();

  void exit(boolean force, boolean exitConfirmed, boolean restart);
}
