package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse handling of a view. A mode started from another (its parent) hands control back with
 * reactivateParent.
 */
public class EditMode extends MouseAdapter {
    ViewHost view;
    private EditMode parent;
    /**
     * The press that last triggered this mode.
     */
    protected MouseEvent lastPressEvent;

    /**
     * Without a view, every method that uses view throws NullPointerException.
     */
    public EditMode() {
    }

    /**
     * A mode for the view, to be made active there.
     */
    public EditMode(ViewHost view) {
        this.view = view;
    }

    public ViewGraph getGraph() {
        return view.getGraph();
    }

    /**
     * Makes the child the active mode of this mode's view, with this mode as its parent.
     */
    public void activateChild(EditMode child) {
        // The parent is set before switching, so the child can hand control back right away.
        child.parent = this;
        view.setMode(child);
    }

    public void reactivateParent() {
        // A mode without a parent or view stays active.
        if (parent != null && view != null) {
            view.setMode(parent);
        }
    }

    protected double toWorldX(int x) {
        return view.toWorldX(x);
    }

    protected double toWorldY(int y) {
        return view.toWorldY(y);
    }

    protected HitResult getHitsAt(double x, double y) {
        // Makes a new result on each call, at world coordinates.
        return new HitResult(getGraph(), x, y);
    }
}
