// Stand-in for the host platform's API: a panel split in two parts (used here only as a type).
package com.intellij.ui;

import javax.swing.JPanel;

public class JBSplitter extends JPanel {
}
