/*
 * Adapts a PainterHost to NodePainter: each render overload passes its graphics, options and
 * realizer or view straight to the host, and create is the only way to build one.
 */
package app.ui;

import java.awt.Graphics2D;

final class ForwardingPainter
        implements NodePainter
{
    private final PainterHost host;

    private ForwardingPainter(PainterHost host)
    {
        this.host = host;
    }

    static ForwardingPainter create(PainterHost host)
    {
        return new ForwardingPainter(host);
    }

    public void render(Graphics2D gfx, int options, NodeRealizer realizer)
    {
        this.host.render(gfx, options, realizer);
    }

    public void render(Graphics2D gfx, int options, NodeView view)
    {
        this.host.render(gfx, options, view);
    }
}
