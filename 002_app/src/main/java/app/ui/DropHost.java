package app.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetListener;

/**
 * Drop target of a view: its dispatcher hands each drag to the listener registered for the
 * dragged data, file lists and strings first.
 */
public class DropHost {
    /**
     * Set only through setActive.
     */
    private DropTargetListener active;
    /**
     * One rule per built-in flavor, made once per host.
     */
    private final DropRule fileDropRule = new DropRule(DataFlavor.javaFileListFlavor);
    private final DropRule stringDropRule = new DropRule(DataFlavor.stringFlavor);
    /**
     * Declared after the rules. Initializers run in order, so both rules already exist when the
     * dispatcher receives this host.
     */
    private final DropDispatcher dispatcher = new DropDispatcher(this);

    /**
     * The listener to install on the drop target.
     */
    public DropTargetListener getDispatcher() {
        // Returns the same dispatcher object on every call.
        return dispatcher;
    }

    /**
     * Hands drags offering the flavor to the listener; a null listener removes it.
     */
    public void registerListener(DataFlavor flavor, DropTargetListener listener) {
        dispatcher.registerListener(flavor, listener);
    }

    /**
     * These static accessors let package classes reach the host's private state.
     */
    static DropTargetListener getActive(DropHost host) {
        return host.active;
    }

    static void setActive(DropHost host, DropTargetListener listener) {
        host.active = listener;
    }

    static DropRule getFileDropRule(DropHost host) {
        return host.fileDropRule;
    }

    static DropRule getStringDropRule(DropHost host) {
        return host.stringDropRule;
    }

    static DataFlavor getFileFlavor() {
        return DataFlavor.javaFileListFlavor;
    }

    static DataFlavor getStringFlavor() {
        return DataFlavor.stringFlavor;
    }
}
