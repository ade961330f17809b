// Stand-in for the host platform's API: a content added, removed or selected.
package com.intellij.ui.content;

public class ContentManagerEvent {
  private final Object source;
  private final Content content;
  private final int index;

  public ContentManagerEvent(Object source, Content content, int index) {
    this.source = source;
    this.content = content;
    this.index = index;
  }

  public Object getSource() {
    return source;
  }

  public Content getContent() {
    return content;
  }

  public int getIndex() {
    return index;
  }
}
