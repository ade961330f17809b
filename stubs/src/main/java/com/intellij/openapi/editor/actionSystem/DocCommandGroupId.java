// Stand-in for the host platform's API: the command group of edits of one document, merged into one undo step
// (only recognised by type here).
package com.intellij.openapi.editor.actionSystem;

public final class DocCommandGroupId {
  private DocCommandGroupId() {
  }
}
