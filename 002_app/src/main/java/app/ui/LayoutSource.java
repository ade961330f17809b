/*
 * Supplies a starting layout state and a final layout state.
 */
package app.ui;

import diagram.anim.LayoutState;

public interface LayoutSource {
    LayoutState getInitialLayout();
    LayoutState getFinalLayout();
}
