/*
 * A Paintable that also receives node events through handleEvent.
 */
package app.ui;

public interface NodeEventHandler
        extends Paintable {
    void handleEvent(NodeEvent event);
}
