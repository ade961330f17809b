// Stand-in for the host platform's API: a list optimised for zero or one element (a plain ArrayList here).
package com.intellij.util;

import java.util.ArrayList;

public class SmartList<E> extends ArrayList<E> {
  public SmartList() {
  }
}
