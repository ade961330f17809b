package com.intellij.ide.remote2;

/** Something that offers an action: its text and its link. */
public interface ActionHolder {
  String getActionText(long key, short raw);

  String getActionLink(long key);
}
