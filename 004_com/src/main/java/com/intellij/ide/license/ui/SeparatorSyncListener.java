package com.intellij.ide.license.ui;

import com.intellij.util.ui.JBEmptyBorder;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

/**
 * Keeps the licence panel's separators in step with its scroll bar: while the scroll bar is shown, the separators
 * are shown and the view gets its inner margin.
 */
public class SeparatorSyncListener extends ComponentAdapter {
  private final LicensePanel panel;
  private final JSeparator top;
  private final JSeparator bottom;
  private final JScrollPane pane;
  private final JBEmptyBorder innerMargin;
  private final JComponent footer;

  public SeparatorSyncListener(LicensePanel panel, JSeparator top, JSeparator bottom, JScrollPane pane,
                               JBEmptyBorder innerMargin, JComponent footer) {
    this.panel = panel;
    this.top = top;
    this.bottom = bottom;
    this.pane = pane;
    this.innerMargin = innerMargin;
    this.footer = footer;
  }

  private void sync(boolean scrolling) {
    top.setVisible(scrolling);
    bottom.setVisible(scrolling);
    // Only a JComponent view can take the margin; without scrolling, a null border gives the
    // content the full width.
    if (pane.getViewport().getView() instanceof JComponent view) view.setBorder(scrolling ? innerMargin : null);
    // Revalidate so that shown or hidden separators change the layout at once.
    panel.revalidate();
  }

  @Override
  public void componentShown(ComponentEvent e) {
    // The watched scroll bar became visible, which means the content overflows.
    sync(true);
  }

  @Override
  public void componentHidden(ComponentEvent e) {
    sync(false);
  }
}
