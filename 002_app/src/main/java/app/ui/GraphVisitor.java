package app.ui;

import diagram.base.GraphModel;

/**
 * Visits graph models.
 */
public interface GraphVisitor {
    void visit(GraphModel element);
}
