// Stand-in for the host platform's API: tree UI helpers; speed search selects the first row starting with the typed
// prefix.
package com.intellij.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JTree;

public class TreeUIHelper {
  private static final TreeUIHelper INSTANCE = new TreeUIHelper();

  public static TreeUIHelper getInstance() {
    return INSTANCE;
  }

  public void installTreeSpeedSearch(JTree tree) {
    tree.addKeyListener(new KeyAdapter() {
      private final StringBuilder prefix = new StringBuilder();

      // This is a bare key listener with no search popup, unlike the platform's speed search,
      // which shows the typed text.
      @Override
      public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        if (Character.isISOControl(c)) {
          prefix.setLength(0);
          return;
        }
        prefix.append(c);
        for (int row = 0; row < tree.getRowCount(); row++) {
          if (String.valueOf(tree.getPathForRow(row).getLastPathComponent()).regionMatches(true, 0, prefix.toString(), 0, prefix.length())) {
            tree.setSelectionRow(row);
            tree.scrollRowToVisible(row);
            return;
          }
        }
      }
    });
  }
}
