// Stand-in for the host platform's API: the platform's combo box.
package com.intellij.openapi.ui;

import javax.swing.JComboBox;

public class ComboBox<E> extends JComboBox<E> {
  @SafeVarargs
  public ComboBox(E... items) {
    super(items);
  }
}
