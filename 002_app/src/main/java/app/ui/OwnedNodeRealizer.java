/*
 * Realizer bound to a RealizerOwner, whose location moveTo updates.
 */
package app.ui;

public class OwnedNodeRealizer
        extends RealizerBase
{
    private RealizerOwner owner;

    public OwnedNodeRealizer(RealizerOwner owner, app.geom.Bounds bounds, byte branch)
    {
        super(bounds, branch);
        this.owner = owner;
    }

    public RealizerOwner getOwner()
    {
        return this.owner;
    }

    /**
     * Picks the realizer's primary view when it belongs to this owner and NodeView.enabled is
     * false, else its secondary view, then stores the transformed point as an offset from that
     * view's x and y.
     */
    public void moveTo(double x, double y)
    {
        NodeRealizer realizer = this.owner.getRealizer();
        NodeView view;
        if (realizer.getOwner() == this.owner)
        {
            view = realizer.getPrimaryView();
            if (NodeView.enabled)
            {
                view = realizer.getSecondaryView();
            }
        }
        else
        {
            view = realizer.getSecondaryView();
        }
        double sx = view.getX();
        double sy = view.getY();
        this.owner.setLocation(transformX(x) - sx, transformY(y) - sy);
    }
}
