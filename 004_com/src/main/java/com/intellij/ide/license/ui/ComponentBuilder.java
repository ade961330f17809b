package com.intellij.ide.license.ui;

import com.intellij.ide.remote.LabelProvider;

/** Builds a section of the licence panel (its steps are reached through the hidden member table). */
public class ComponentBuilder {
  private final LabelProvider labels;

  public ComponentBuilder(long key, LabelProvider labels) {
    this.labels = labels;
  }
}
