// Stand-in for the host platform's API: where a popup is to be shown: an owner and anchors, or a screen point.
package com.intellij.openapi.ui.popup;

import java.awt.Component;

public final class PopupShowOptions {
  public enum Anchor { TOP_LEFT, TOP, TOP_RIGHT, LEFT, CENTER, RIGHT, BOTTOM_LEFT, BOTTOM, BOTTOM_RIGHT }

  private final Component owner;
  private final Anchor ownerAnchor;
  private final Anchor popupAnchor;
  private final int screenX;
  private final int screenY;

  PopupShowOptions(Component owner, Anchor ownerAnchor, Anchor popupAnchor, int screenX, int screenY) {
    this.owner = owner;
    this.ownerAnchor = ownerAnchor;
    this.popupAnchor = popupAnchor;
    this.screenX = screenX;
    this.screenY = screenY;
  }

  public Component getOwner() {
    return owner;
  }

  public Anchor getOwnerAnchor() {
    return ownerAnchor;
  }

  public Anchor getPopupAnchor() {
    return popupAnchor;
  }

  public int getScreenX() {
    return screenX;
  }

  public int getScreenY() {
    return screenY;
  }
}
