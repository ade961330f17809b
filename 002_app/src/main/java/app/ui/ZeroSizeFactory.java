/*
 * Stateless singleton serving both layout creator interfaces with trivial results: each state is
 * an Anchors built from one point used twice, toPoint builds a new Point from that state's anchor,
 * and every createList returns an empty NodeList.
 */
package app.ui;

import app.lookup.NodeList;

final class ZeroSizeFactory
        implements app.layout.SizeCreator, app.layout.LabelCreator
{
    /**
     * Shared instance; the private constructor allows no other.
     */
    static final ZeroSizeFactory INSTANCE = new ZeroSizeFactory();

    private ZeroSizeFactory()
    {
    }

    public Object createState(app.geom.Point point, app.layout.Provider owner, app.layout.Context caller, app.layout.Context context)
    {
        return new Anchors(point, point);
    }

    public Object createInitialState()
    {
        app.geom.Point point = new app.geom.Point(0.0, 0.0, 0.0, 0.0);
        return new Anchors(point, point);
    }

    public app.geom.Point toPoint(app.geom.Source source, app.layout.Provider owner, app.layout.Context caller, app.layout.Context context, Object state)
    {
        // The state must be an Anchors, such as createState returns, or the cast throws
        // ClassCastException.
        return new app.geom.Point(((Anchors)state).anchor);
    }

    public NodeList createList(app.layout.Node provider, app.layout.Provider owner, app.layout.Context caller, app.layout.Context context)
    {
        return new NodeList();
    }

    public Object createState(app.geom.Point point, app.layout.Context context)
    {
        return new Anchors(point, point);
    }

    public app.geom.Point toPoint(app.geom.Source source, app.layout.Context context, Object state)
    {
        return new app.geom.Point(((Anchors)state).anchor);
    }

    public NodeList createList(app.layout.NodeLabelModel model, app.layout.Context context)
    {
        return new NodeList();
    }
}
