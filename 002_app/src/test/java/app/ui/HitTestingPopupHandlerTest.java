/*
 * Tests right presses through a popup handler. A press on empty space shows nothing and leaves the
 * selection alone. A press on a node selects it, clears other selections and shows that node's
 * popup. The node popup comes from an override that has a menu only for a, and showPopup is
 * overridden to record the menu instead of displaying it.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import diagram.base.GraphNode;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import org.junit.jupiter.api.Test;

class HitTestingPopupHandlerTest {
    @Test
    void rightClickSelectsHitNodeAndShowsItsPopup() {
        ViewGraph graph = new ViewGraph();
        GraphNode a = graph.createNode();
        GraphNode b = graph.createNode();
        // b sits from x 100 to 130, so neither test press lands on it; the press at (15, 15)
        // reaches a in its default frame.
        graph.getVisual(b).setFrame(100, 0, 30, 30);
        graph.setSelected(b, true);
        JPopupMenu nodeMenu = new JPopupMenu();
        nodeMenu.add("Delete");
        JPopupMenu[] shown = new JPopupMenu[1];
        HitTestingPopupHandler mode = new HitTestingPopupHandler() {
            public JPopupMenu getNodePopup(GraphNode n) {
                return n == a ? nodeMenu : null;
            }

            protected void showPopup(JPopupMenu menu, double x, double y) {
                shown[0] = menu;
            }
        };
        ViewHost view = new ViewHost(graph);
        view.setMode(mode);
        // At (60, 60) no node is hit, so nothing is shown and b stays selected.
        mode.mousePressed(rightPress(view, 60, 60));
        assertNull(shown[0]);
        assertTrue(graph.isSelected(b));
        EditMode base = new EditMode();
        view.setMode(base);
        // Here mode runs as a child of an edit mode, which the final assertion expects to be the
        // view's first mouse listener again after the release.
        base.activateChild(mode);
        mode.mousePressed(rightPress(view, 15, 15));
        assertSame(nodeMenu, shown[0]);
        assertTrue(graph.isSelected(a));
        assertFalse(graph.isSelected(b));
        // The popup closes while the button is down; the release hands the view back.
        for (PopupMenuListener listener : nodeMenu.getPopupMenuListeners()) {
            listener.popupMenuWillBecomeInvisible(new PopupMenuEvent(nodeMenu));
        }
        // The pressed event from rightPress also serves as the release.
        mode.mouseReleased(rightPress(view, 15, 15));
        assertSame(base, view.getMouseListeners()[0]);
    }

    private static MouseEvent rightPress(ViewHost view, int x, int y) {
        // Button 3 held, one click and the popup-trigger flag set, at view coordinates.
        return new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, x, y, 1, true,
                MouseEvent.BUTTON3);
    }
}
