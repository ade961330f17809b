/*
 * Routes drag-and-drop events for one host to a delegate listener picked per drag from listeners
 * keyed by data flavor. On dragEnter, if the host holds no active listener, findListener chooses
 * one and stores it on the host; the other events forward to whatever listener the host holds. The
 * entered flag marks that this dispatcher made the choice, and drags or drops with no listener are
 * refused.
 */
package app.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.HashMap;
import java.util.Map;

final class DropDispatcher
        implements DropTargetListener
{
    private final DropHost host;

    /**
     * Maps DataFlavor to DropTargetListener, matched by DataFlavor.equals; registering a flavor
     * again replaces its listener.
     */
    private final Map listeners;
    private boolean entered;

    DropDispatcher(DropHost host)
    {
        this.host = host;
        this.listeners = new HashMap();
    }

    /**
     * With NodeView.enabled false, a non-null listener is stored; a null listener removes the
     * flavor's entry.
     */
    public void registerListener(DataFlavor flavor, DropTargetListener listener)
    {
        if (listener != null)
        {
            this.listeners.put(flavor, listener);
            if (!NodeView.enabled)
            {
                return;
            }
        }
        this.listeners.remove(flavor);
    }

    public void clearListeners()
    {
        this.listeners.clear();
    }

    public void dragEnter(DropTargetDragEvent event)
    {
        // Only when the host has no active listener does this dispatcher choose one, and entered
        // records that it did.
        this.entered = (DropHost.getActive(this.host) == null);
        if (this.entered)
        {
            DropHost.setActive(this.host, findListener(event));
        }
        if (DropHost.getActive(this.host) != null)
        {
            DropHost.getActive(this.host).dragEnter(event);
            if (!NodeView.enabled)
            {
                return;
            }
        }
        event.rejectDrag();
    }

    public void dragExit(DropTargetEvent event)
    {
        if (DropHost.getActive(this.host) != null)
        {
            DropHost.getActive(this.host).dragExit(event);
        }
        // Only the dispatcher that chose the listener clears it.
        if (this.entered)
        {
            this.entered = false;
            DropHost.setActive(this.host, null);
        }
    }

    public void dragOver(DropTargetDragEvent event)
    {
        if (DropHost.getActive(this.host) != null)
        {
            DropHost.getActive(this.host).dragOver(event);
        }
    }

    public void drop(DropTargetDropEvent event)
    {
        if (DropHost.getActive(this.host) != null)
        {
            DropHost.getActive(this.host).drop(event);
            // Cleared so the next dragEnter chooses afresh.
            DropHost.setActive(this.host, null);
            if (!NodeView.enabled)
            {
                return;
            }
        }
        event.dropComplete(false);
    }

    public void dropActionChanged(DropTargetDragEvent event)
    {
        if (DropHost.getActive(this.host) != null)
        {
            DropHost.getActive(this.host).dropActionChanged(event);
            if (!NodeView.enabled)
            {
                return;
            }
        }
        event.rejectDrag();
    }

    /**
     * Prefers the file listener when the host's file rule accepts the drag, then the string
     * listener when its string rule does, then the first offered flavor with a registered
     * listener; null if none. With NodeView.enabled true only the first offered flavor is tried.
     */
    private DropTargetListener findListener(DropTargetDragEvent event)
    {
        final boolean enabled = NodeView.enabled;
        if (DropHost.getFileDropRule(this.host)
                .accepts(event))
        {
            DropTargetListener listener = listenerFor(DropHost.getFileFlavor());
            if (listener != null)
            {
                return listener;
            }
        }
        if (DropHost.getStringDropRule(this.host)
                .accepts(event))
        {
            DropTargetListener listener = listenerFor(DropHost.getStringFlavor());
            if (listener != null)
            {
                return listener;
            }
        }
        DataFlavor[] flavors = event.getCurrentDataFlavors();
        for (int i = 0; i < flavors.length; i++)
        {
            DropTargetListener listener = listenerFor(flavors[i]);
            if (listener != null)
            {
                return listener;
            }
            if (enabled)
            {
                break;
            }
        }
        return null;
    }

    private DropTargetListener listenerFor(DataFlavor flavor)
    {
        return (DropTargetListener)this.listeners.get(flavor);
    }
}
