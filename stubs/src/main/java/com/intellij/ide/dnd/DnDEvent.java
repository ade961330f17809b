// Stand-in for the host platform's API: a drag and drop in progress, as its source and targets see it.
package com.intellij.ide.dnd;

import java.awt.Point;

public interface DnDEvent {
  Object getAttachedObject();

  DnDAction getAction();

  /** Where the pointer is, in the target component. */
  Point getPoint();

  void setDropPossible(boolean possible);

  boolean isDropPossible();
}
