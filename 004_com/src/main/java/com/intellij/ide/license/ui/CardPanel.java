package com.intellij.ide.license.ui;

import javax.swing.JPanel;

/** A card of the telemetry consent panel. */
public class CardPanel extends JPanel {
}
