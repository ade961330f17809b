// Stand-in for the host platform's API: shows an action group as a component's context menu.
package com.intellij.ui;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.ide.DataManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public abstract class PopupHandler extends MouseAdapter {
  public abstract void invokePopup(java.awt.Component component, int x, int y);

  @Override
  public void mousePressed(MouseEvent e) {
    if (e.isPopupTrigger()) invokePopup(e.getComponent(), e.getX(), e.getY());
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    if (e.isPopupTrigger()) invokePopup(e.getComponent(), e.getX(), e.getY());
  }

  /** On a popup trigger, shows the action [groupId] (the action itself, or each child of a group) as a menu. */
  public static PopupHandler installPopupMenu(JComponent component, String groupId, String place) {
    PopupHandler handler = new PopupHandler() {
      @Override
      public void invokePopup(java.awt.Component invoker, int x, int y) {
        AnAction action = ActionManager.getInstance().getAction(groupId);
        if (action == null) return;
        JPopupMenu menu = new JPopupMenu();
        // One item for the action itself, even when it is a group; the platform menu lists the
        // group's children.
        JMenuItem item = new JMenuItem(action.getTemplateText());
        item.addActionListener(e -> action.actionPerformed(
          new AnActionEvent(DataManager.getInstance().getDataContext(invoker), null, place, null)));
        menu.add(item);
        menu.show(invoker, x, y);
      }
    };
    component.addMouseListener(handler);
    return handler;
  }
}
