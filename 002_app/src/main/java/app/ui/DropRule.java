/*
 * Wraps one DataFlavor and tests whether a drag offers it, and DropHost keeps one for file lists
 * and one for strings.
 */
package app.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetDragEvent;

/**
 * Accepts drags that offer one data flavor.
 */
final class DropRule {
    private final DataFlavor flavor;

    DropRule(DataFlavor flavor) {
        this.flavor = flavor;
    }

    /**
     * Checks only the flavors the drag advertises, and no data is transferred here.
     */
    boolean accepts(DropTargetDragEvent event) {
        return event.isDataFlavorSupported(flavor);
    }
}
