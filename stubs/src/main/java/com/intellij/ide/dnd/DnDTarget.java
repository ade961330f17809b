// Stand-in for the host platform's API: a component things can be dropped on.
package com.intellij.ide.dnd;

public interface DnDTarget {
  /** Checks the drag over the target (sets whether a drop is possible); true when the event was fully handled. */
  boolean update(DnDEvent event);

  void drop(DnDEvent event);
}
