// Stand-in for the host platform's API: collects where a popup is to be shown. Nothing in these parts sets it, so it builds
// the defaults: no owner, top-left anchor, the screen origin.
package com.intellij.openapi.ui.popup;

public class PopupShowOptionsBuilder {
  public PopupShowOptions build() {
    return new PopupShowOptions(null, null, PopupShowOptions.Anchor.TOP_LEFT, 0, 0);
  }
}
