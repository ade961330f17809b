/*
 * Animates a square frame centred on (centerX, centerY) over 500 ms. When growing, its side runs
 * from 50 toward 100; when shrinking, from 100 toward 50. start attaches a FramePaintable for the
 * frame to the target, setProgress resizes the frame and stores the eased progress, and finish
 * detaches the paintable and clears the owner's active animation.
 */
package app.ui;

import F.anim.Animation;

import java.awt.geom.AffineTransform;

class ScaleAnimation implements Animation {
   boolean shrinking;
   PaintableHost target;
   ScaleFrame frame;
   double size;
   double centerX;
   double centerY;
   Paintable paintable;
   private final ScaleEffectView owner;
   AffineTransform transform;

    ScaleAnimation(ScaleEffectView owner, PaintableHost target, boolean shrinking) {
        this.owner = owner;
        this.frame = new ScaleFrame(this);
        this.target = target;
        this.shrinking = shrinking;
    }

    @Override
    public void setProgress(double progress) {
        // ease out
        if(progress > 0.0D) {
            // Eases by 1 - 1/(1+p)^4. At p = 0.5 this gives 1 - 1/5.0625 ≈ 0.80. At p = 1 it gives
            // 0.9375, so a growing frame ends at 96.875 rather than 100.
            progress = 1.0D - 1.0D / ((1.0D + progress) * (1.0D + progress) * (1.0D + progress) * (1.0D + progress));
        }

        double extent = this.shrinking?50.0D * (1.0D - progress) + 50.0D:progress * 50.0D + 50.0D;
        // Subtracting half the extent keeps the square centred on the stored centre point.
        this.frame.setFrame(this.centerX - extent * 0.5D, this.centerY - extent * 0.5D, extent, extent);
        this.frame.progress = progress;
    }

    /**
     * Removes the paintable that start created, so finish depends on start having run first.
     */
    @Override
    public void finish() {
        this.target.removePaintable(this.paintable);
        ScaleEffectView.setActiveAnimation(this.owner, null);
    }

    @Override
    public void start() {
        this.paintable = new FramePaintable(this.target, this.frame);
        this.target.addPaintable(this.paintable);
    }

    @Override
    public long getDuration() {
        return 500L;
    }

   static ScaleEffectView getOwner(ScaleAnimation animation) {
      return animation.owner;
   }
}
