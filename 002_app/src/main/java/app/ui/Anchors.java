package app.ui;

/**
 * A label model state: the anchor box and the box it was made from.
 */
final class Anchors {
    final app.geom.Point anchor;
    final app.geom.Point box;

    /**
     * Both points are kept as given, not copied.
     */
    Anchors(app.geom.Point anchor, app.geom.Point box) {
        this.anchor = anchor;
        this.box = box;
    }
}
