package com.intellij.ide.remote;

import javax.swing.JLabel;

/**
 * A label with an arrow icon that expands or collapses a details section when clicked; screen readers see it as a
 * hyperlink ({@link HyperlinkAccessible}). Its {@link AccessibleJLabel} makes the label's accessible context a base
 * that classes outside the label's hierarchy may extend.
 */
public class ArrowLabel extends JLabel {
  public class AccessibleJLabel extends JLabel.AccessibleJLabel {
    /**
     * Protected, so only subclasses or classes in this package can create the context.
     */
    protected AccessibleJLabel() {
    }
  }
}
