// Stand-in for the host platform's API: a view that can select (show) a file or element ("Select In" target).
package com.intellij.ide;

public interface SelectInTarget {
  boolean canSelect(SelectInContext context);

  void selectIn(SelectInContext context, boolean requestFocus);
}
