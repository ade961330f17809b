// Stand-in for the host platform's API: the content of the settings dialog; it shows one page at a time.
package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.options.Configurable;
import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SettingsEditor extends JPanel {
  private Configurable selected;

  public SettingsEditor() {
    super(new BorderLayout());
  }

  /** Shows [configurable]'s page. */
  public void select(Configurable configurable) {
    selected = configurable;
    removeAll();
    JComponent component = configurable.createComponent();
    if (component != null) add(component, BorderLayout.CENTER);
    revalidate();
  }

  public Configurable getSelected() {
    return selected;
  }
}
