// Stand-in for the host platform's API: a horizontal separator with a caption.
package com.intellij.ui;

import javax.swing.JComponent;

public class SeparatorWithText extends JComponent {
  private String caption;

  public void setCaption(String caption) {
    this.caption = caption;
    repaint();
  }

  public String getCaption() {
    return caption;
  }

  /** The caption is not painted here, so its alignment does not matter. */
  public void setCaptionCentered(boolean centered) {
  }
}
