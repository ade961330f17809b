// Stand-in for the host platform's API: told when the look and feel changed (application message bus topic).
package com.intellij.ide.ui;

import com.intellij.util.messages.Topic;

@FunctionalInterface
public interface LafManagerListener {
  Topic<LafManagerListener> TOPIC = new Topic<>("Look and feel changes", LafManagerListener.class);

  /** [source] is the look and feel manager (none here: null). */
  void lookAndFeelChanged(Object source);
}
