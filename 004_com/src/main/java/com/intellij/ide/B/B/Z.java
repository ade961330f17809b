package com.intellij.ide.B.B;

import java.io.File;

/** What a statistics entry was made from: the item, a label and a file. */
public class Z {
  private final F item;
  private final String label;
  private final File file;

  /**
   * Only the item, label and file are kept.
   */
  public Z(long key, F item, String label, File file) {
    this.item = item;
    this.label = label;
    this.file = file;
  }
}
