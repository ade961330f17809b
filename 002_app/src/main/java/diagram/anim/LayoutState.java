package diagram.anim;

/**
 * A snapshot of a layout that an animation starts from or ends at.
 */
public interface LayoutState {
}
