// Stand-in for the host platform's API: collects where a popup is to be shown.
package com.intellij.openapi.ui.popup;

import java.awt.Component;

public class PopupShowOptionsBuilder {
  private Component owner;
  private PopupShowOptions.Anchor ownerAnchor;
  private PopupShowOptions.Anchor popupAnchor = PopupShowOptions.Anchor.TOP_LEFT;
  private int screenX;
  private int screenY;

  public PopupShowOptionsBuilder withOwner(Component owner, PopupShowOptions.Anchor ownerAnchor, PopupShowOptions.Anchor popupAnchor) {
    this.owner = owner;
    this.ownerAnchor = ownerAnchor;
    this.popupAnchor = popupAnchor;
    return this;
  }

  public PopupShowOptionsBuilder withScreenPoint(Component owner, int x, int y) {
    this.owner = owner;
    this.screenX = x;
    this.screenY = y;
    return this;
  }

  public PopupShowOptions build() {
    return new PopupShowOptions(owner, ownerAnchor, popupAnchor, screenX, screenY);
  }
}
