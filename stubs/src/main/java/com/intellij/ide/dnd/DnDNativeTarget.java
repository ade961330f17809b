// Stand-in for the host platform's API: a drop target that accepts drags from outside the application.
package com.intellij.ide.dnd;

import java.awt.datatransfer.Transferable;

public interface DnDNativeTarget extends DnDTarget {
  /** What a drag from outside carries. */
  interface EventInfo {
    Transferable getTransferable();
  }
}
