// Stand-in for the host platform's API: a document held in memory; line starts are computed from the text.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.util.UserDataHolderBase;
import java.util.ArrayList;
import java.util.List;

public class DocumentImpl extends UserDataHolderBase implements Document {
  private String text;
  private int[] lineStarts;
  private boolean readOnly;

  public DocumentImpl(CharSequence text) {
    this(text, false);
  }

  /**
   * The thread flag is ignored here, unlike the platform, where it turns off thread checks.
   */
  public DocumentImpl(CharSequence text, boolean forUseInNonAWTThread) {
    setTextInternal(text);
  }

  private void setTextInternal(CharSequence text) {
    this.text = text.toString();
    List<Integer> starts = new ArrayList<>();
    starts.add(0);
    for (int i = 0; i < this.text.length(); i++) {
      if (this.text.charAt(i) == '\n') starts.add(i + 1);
    }
    lineStarts = starts.stream().mapToInt(Integer::intValue).toArray();
  }

  @Override
  public String getText() {
    return text;
  }

  @Override
  public int getTextLength() {
    return text.length();
  }

  @Override
  public int getLineCount() {
    return lineStarts.length;
  }

  @Override
  public int getLineNumber(int offset) {
    // Offsets outside the text are not checked here; the platform throws
    // IndexOutOfBoundsException.
    int line = 0;
    while (line + 1 < lineStarts.length && lineStarts[line + 1] <= offset) line++;
    return line;
  }

  @Override
  public int getLineStartOffset(int line) {
    return lineStarts[line];
  }

  @Override
  public int getLineEndOffset(int line) {
    return line + 1 < lineStarts.length ? lineStarts[line + 1] - 1 : text.length();
  }

  @Override
  public void setText(CharSequence text) {
    if (readOnly) throw new IllegalStateException("document is read-only");
    setTextInternal(text);
  }

  @Override
  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  @Override
  public boolean isWritable() {
    return !readOnly;
  }
}
