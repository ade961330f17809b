package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

/** A box of a {@link ConsentPanel} laid out along the given axis. */
public class SpacedBox extends JBBox {
  /**
   * The axis is a BoxLayout constant, such as BoxLayout.X_AXIS or Y_AXIS.
   */
  public SpacedBox(int axis) {
    super(axis);
  }
}
