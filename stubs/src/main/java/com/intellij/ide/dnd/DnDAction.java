// Stand-in for the host platform's API: the kind of a drag and drop operation.
package com.intellij.ide.dnd;

public enum DnDAction {
  ADD, COPY, MOVE, LINK
}
