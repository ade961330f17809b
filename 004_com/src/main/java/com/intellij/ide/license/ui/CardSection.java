package com.intellij.ide.license.ui;

import javax.swing.JPanel;

/** A section of a {@link CardPanel}. */
public class CardSection extends JPanel {
}
