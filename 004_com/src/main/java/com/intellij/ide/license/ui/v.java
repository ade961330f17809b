package com.intellij.ide.license.ui;

import javax.swing.JPanel;

/** A section of an obfuscated options panel. */
public class v extends JPanel {
}
