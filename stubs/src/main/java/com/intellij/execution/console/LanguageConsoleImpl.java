// Stand-in for the host platform's API: a console with an input editor below its output.
package com.intellij.execution.console;

import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.openapi.editor.Editor;
import java.awt.BorderLayout;

public class LanguageConsoleImpl extends ConsoleViewImpl {
  private final Editor consoleEditor;

  public LanguageConsoleImpl(Editor historyViewer, Editor consoleEditor) {
    super(historyViewer);
    this.consoleEditor = consoleEditor;
    add(consoleEditor.getComponent(), BorderLayout.SOUTH);
  }

  public Editor getConsoleEditor() {
    return consoleEditor;
  }
}
