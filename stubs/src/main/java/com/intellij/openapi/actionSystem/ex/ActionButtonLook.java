// Stand-in for the host platform's API: how toolbar buttons paint their background (by pop state).
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.ActionButtonComponent;
import java.awt.Color;
import java.awt.Graphics;
import javax.swing.JComponent;
import javax.swing.UIManager;

public abstract class ActionButtonLook {
  public static final ActionButtonLook SYSTEM_LOOK = new ActionButtonLook() {
  };

  /** Fills the component's background when it is hovered or pushed. */
  public void paintBackground(Graphics g, JComponent component) {
    int state = component instanceof ActionButtonComponent button ? button.getPopState() : ActionButtonComponent.NORMAL;
    if (state == ActionButtonComponent.NORMAL) return;
    Color color = UIManager.getColor(state == ActionButtonComponent.PUSHED ? "ActionButton.pressedBackground" : "ActionButton.hoverBackground");
    g.setColor(color != null ? color : component.getBackground());
    g.fillRect(0, 0, component.getWidth(), component.getHeight());
  }

  public void updateUI() {
  }
}
