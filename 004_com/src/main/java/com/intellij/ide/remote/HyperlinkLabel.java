package com.intellij.ide.remote;

import com.intellij.ide.remote.session.CwmPermission;
import javax.swing.JLabel;

/** The label of a permission of the telemetry consent panel. */
public class HyperlinkLabel extends JLabel {
  private final CwmPermission permission;

  /**
   * The label starts with empty text and no icon; only the permission is stored.
   */
  public HyperlinkLabel(CwmPermission permission, long key) {
    this.permission = permission;
  }
}
