// Stand-in for the host platform's API: a text editor.
package com.intellij.openapi.editor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import java.awt.Point;
import javax.swing.JComponent;

public interface Editor extends UserDataHolder {
  Document getDocument();

  Project getProject();

  boolean isDisposed();

  JComponent getComponent();

  JComponent getContentComponent();

  CaretModel getCaretModel();

  SelectionModel getSelectionModel();

  EditorKind getEditorKind();

  LogicalPosition visualToLogicalPosition(VisualPosition visiblePos);

  LogicalPosition xyToLogicalPosition(Point p);
}
