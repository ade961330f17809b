/*
 * An Action that, when performed, sets the controller's zoomer to the zoom value fixed at
 * construction.
 */
package app.ui;

class ZoomAction extends Action {
    private final double newZoom;
    private final GraphController owner;

    ZoomAction(GraphController controller, double zoom) {
        owner = controller;
        newZoom = zoom;
    }

    public void perform() {
        owner.zoomer.setZoom(newZoom);
    }
}
