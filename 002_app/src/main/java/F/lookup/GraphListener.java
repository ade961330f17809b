package F.lookup;

/**
 * Receives the events of the layout graphs it is added to.
 */
public interface GraphListener {
    /**
     * Graph calls this synchronously for each change, in firing order.
     */
    void onGraphEvent(GraphEvent event);
}
