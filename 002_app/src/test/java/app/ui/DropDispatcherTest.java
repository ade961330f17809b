/*
 * Tests a drop host's dispatcher. A drag goes to the listener registered for one of its flavors,
 * and a drag offering no registered flavor is rejected. Drag events get their context from a drop
 * target allocated without running its constructor. The fake drag reports only the flavors it was
 * given and records a rejection in a flag.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class DropDispatcherTest {
    /**
     * A headless JVM refuses to construct drop targets, so one is allocated without its
     * constructor, only to give drag events their context.
     */
    static final class Target extends DropTarget {
        /**
         * Unsafe is read from its private static field by reflection, and allocateInstance makes a
         * Target without calling any constructor; only its context is used.
         */
        static DropTargetContext newContext() throws Exception {
            Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return ((Target) ((sun.misc.Unsafe) field.get(null)).allocateInstance(Target.class)).createDropTargetContext();
        }
    }

    /**
     * A drag offering the given flavors.
     */
    static final class Drag extends DropTargetDragEvent {
        private final DataFlavor[] flavors;
        boolean rejected;

        Drag(DataFlavor... flavors) throws Exception {
            // Copy is both the source actions and the drop action; the origin point plays no part
            // in dispatching.
            super(Target.newContext(), new Point(), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY);
            this.flavors = flavors;
        }

        public DataFlavor[] getCurrentDataFlavors() {
            return flavors;
        }

        /**
         * Answers from the given flavors alone, so the dispatcher sees exactly what the test
         * offers.
         */
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return Arrays.asList(flavors).contains(flavor);
        }

        /**
         * Records the rejection instead of passing it on, so the test can assert it.
         */
        public void rejectDrag() {
            rejected = true;
        }
    }

    @Test
    void handsTheDragToTheListenerOfItsFlavor() throws Exception {
        DropHost host = new DropHost();
        DropTargetListener dispatcher = host.getDispatcher();
        List<String> calls = new ArrayList<>();
        // Only stringFlavor gets a listener; imageFlavor has none.
        host.registerListener(DataFlavor.stringFlavor, new DropTargetAdapter() {
            public void dragEnter(DropTargetDragEvent e) {
                calls.add("enter");
            }

            public void drop(DropTargetDropEvent e) {
                calls.add("drop");
            }
        });
        // imageFlavor comes first, so reaching the string listener shows the dispatcher looks past
        // an unregistered first flavor.
        Drag text = new Drag(DataFlavor.imageFlavor, DataFlavor.stringFlavor);
        dispatcher.dragEnter(text);
        // Closes the first drag before the second starts; the exit event itself is not used, so
        // null is passed.
        dispatcher.dragExit(null);
        Drag image = new Drag(DataFlavor.imageFlavor);
        dispatcher.dragEnter(image);
        // The image-only drag adds no call and is the only one rejected.
        assertEquals(List.of("enter"), calls);
        assertFalse(text.rejected);
        assertTrue(image.rejected);
    }
}
