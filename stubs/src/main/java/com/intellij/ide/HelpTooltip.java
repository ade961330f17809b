// Stand-in for the host platform's API: a rich tooltip installed on a component (here: its description as the
// component's tooltip text).
package com.intellij.ide;

import java.awt.Component;
import javax.swing.JComponent;

public class HelpTooltip {
  private static final String KEY = "HelpTooltip";

  private String description;

  public HelpTooltip setDescription(String description) {
    this.description = description;
    return this;
  }

  public void installOn(JComponent component) {
    component.putClientProperty(KEY, this);
    component.setToolTipText(description);
  }

  public static void dispose(Component component) {
    if (component instanceof JComponent c && c.getClientProperty(KEY) != null) {
      c.putClientProperty(KEY, null);
      c.setToolTipText(null);
    }
  }

  /** Hides the tooltip shown for the component (none is shown here). */
  public static void hide(Component component) {
  }
}
