// Stand-in for the host platform's API: an editor over a document: caret, selection, its component in a scroll pane.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.CaretModel;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorKind;
import com.intellij.openapi.editor.LogicalPosition;
import com.intellij.openapi.editor.SelectionModel;
import com.intellij.openapi.editor.VisualPosition;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import java.awt.Point;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class EditorImpl extends UserDataHolderBase implements Editor {
  private final Document document;
  private final Project project;
  private final EditorKind kind;
  private final EditorComponentImpl contentComponent;
  private final JScrollPane scrollPane;
  private int caretOffset;
  private int selectionStart;
  private int selectionEnd;
  private boolean disposed;

  public EditorImpl(Document document, Project project, EditorKind kind) {
    this.document = document;
    this.project = project;
    this.kind = kind;
    contentComponent = new EditorComponentImpl(this);
    scrollPane = new JScrollPane(contentComponent);
  }

  @Override
  public Document getDocument() {
    return document;
  }

  @Override
  public Project getProject() {
    return project;
  }

  @Override
  public boolean isDisposed() {
    return disposed;
  }

  public void release() {
    disposed = true;
  }

  @Override
  public JComponent getComponent() {
    return scrollPane;
  }

  @Override
  public EditorComponentImpl getContentComponent() {
    return contentComponent;
  }

  public JScrollPane getScrollPane() {
    return scrollPane;
  }

  @Override
  public CaretModel getCaretModel() {
    return new CaretModel() {
      @Override
      public int getOffset() {
        return caretOffset;
      }

      @Override
      public void moveToOffset(int offset) {
        caretOffset = Math.max(0, Math.min(offset, document.getTextLength()));
      }
    };
  }

  @Override
  public SelectionModel getSelectionModel() {
    return new SelectionModel() {
      @Override
      public void setSelection(int startOffset, int endOffset) {
        selectionStart = startOffset;
        selectionEnd = endOffset;
      }

      @Override
      public int getSelectionStart() {
        return selectionStart;
      }

      @Override
      public int getSelectionEnd() {
        return selectionEnd;
      }
    };
  }

  @Override
  public EditorKind getEditorKind() {
    return kind;
  }

  @Override
  public LogicalPosition visualToLogicalPosition(VisualPosition visiblePos) {
    // Visual and logical positions are taken as equal here, unlike the platform, which maps
    // between them through folded regions and soft wraps.
    return new LogicalPosition(visiblePos.line, visiblePos.column, visiblePos.leansRight);
  }

  /** Lines and columns of one pixel each: this editor does not lay text out. */
  @Override
  public LogicalPosition xyToLogicalPosition(Point p) {
    return new LogicalPosition(Math.max(0, p.y), Math.max(0, p.x));
  }

  /** This editor paints nothing of its own, so there is nothing to suppress. */
  public void suppressPainting(boolean suppress) {
  }
}
