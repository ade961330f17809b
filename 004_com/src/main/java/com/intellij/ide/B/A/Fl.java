package com.intellij.ide.B.A;

import com.intellij.ide.B.A.B.FG;
import javax.swing.JLabel;

/** The label of one permission option. */
public class Fl extends JLabel {
  private final FG permission;

  /**
   * JLabel's no-argument constructor runs, so the label starts with no text.
   */
  public Fl(FG permission, long key) {
    this.permission = permission;
  }
}
