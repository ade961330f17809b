/*
 * Callback interface whose single method receives a Graph2DEvent.
 */
package app.ui;

public interface Graph2DListener
{
    void onGraph2DEvent(Graph2DEvent event);
}
