// Stand-in for the host platform's API: a console view showing output in an editor.
package com.intellij.execution.impl;

import com.intellij.openapi.editor.Editor;
import java.awt.BorderLayout;
import javax.swing.JPanel;

public class ConsoleViewImpl extends JPanel {
  private final Editor editor;

  public ConsoleViewImpl(Editor editor) {
    super(new BorderLayout());
    this.editor = editor;
    add(editor.getComponent(), BorderLayout.CENTER);
  }

  public Editor getEditor() {
    return editor;
  }
}
