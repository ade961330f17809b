// Stand-in for the host platform's API: a separator line above a group of list items, with a caption.
package com.intellij.ui;

import java.awt.BorderLayout;
import java.awt.Insets;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class GroupHeaderSeparator extends JPanel {
  private final JLabel captionLabel = new JLabel();
  private final JSeparator line = new JSeparator();

  public GroupHeaderSeparator(Insets labelInsets) {
    super(new BorderLayout());
    captionLabel.setBorder(new EmptyBorder(labelInsets));
    add(line, BorderLayout.NORTH);
    add(captionLabel, BorderLayout.CENTER);
  }

  public void setCaption(String caption) {
    captionLabel.setText(caption);
  }

  public void setHideLine(boolean hide) {
    line.setVisible(!hide);
  }

  public void setCaptionCentered(boolean centered) {
    captionLabel.setHorizontalAlignment(centered ? SwingConstants.CENTER : SwingConstants.LEADING);
  }
}
