/*
 * Contract for supplying the Swing component that renders a node view's cell inside a graph view.
 */
package app.ui;

import javax.swing.JComponent;

public interface NodeCellRenderer {
    JComponent getNodeCellRendererComponent(GraphView graphview, NodeView nodeview, Object obj, boolean flag);
}
