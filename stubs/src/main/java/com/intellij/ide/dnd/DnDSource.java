// Stand-in for the host platform's API: a component things can be dragged from.
package com.intellij.ide.dnd;

import java.awt.Point;
import java.awt.dnd.DragSourceDropEvent;

public interface DnDSource {
  boolean canStartDragging(DnDAction action, Point dragOrigin);

  DnDDragStartBean startDragging(DnDAction action, Point dragOrigin);

  /** The drag ended ([dropEvent] tells whether a drop happened). */
  default void dragDropEnd(DnDEvent dragEvent, DragSourceDropEvent dropEvent) {
  }
}
