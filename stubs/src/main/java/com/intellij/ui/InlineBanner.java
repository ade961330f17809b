// Stand-in for the host platform's API: an inline message banner with action links and an optional close button.
package com.intellij.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InlineBanner extends JPanel {
  private final JPanel actions = new JPanel(new FlowLayout(FlowLayout.LEADING));
  private final JButton closeButton = new JButton("x");
  private Runnable closeAction;

  /**
   * The status is ignored here, unlike the platform's banner, which takes its look from it.
   */
  public InlineBanner(String message, EditorNotificationPanel.Status status) {
    super(new BorderLayout());
    add(new JLabel(message), BorderLayout.CENTER);
    add(actions, BorderLayout.SOUTH);
    add(closeButton, BorderLayout.EAST);
    closeButton.addActionListener(e -> {
      setVisible(false);
      if (closeAction != null) closeAction.run();
    });
  }

  public InlineBanner addAction(String name, Runnable action) {
    JButton link = new JButton(name);
    link.addActionListener(e -> action.run());
    actions.add(link);
    return this;
  }

  public InlineBanner setCloseAction(Runnable action) {
    closeAction = action;
    return this;
  }

  public InlineBanner showCloseButton(boolean visible) {
    closeButton.setVisible(visible);
    return this;
  }
}
