// Stand-in for the host platform's API: a pane of the project view: a tree of the project with its selection, its
// data for actions, and selecting elements in it.
package com.intellij.ide.projectView.impl;

import com.intellij.ide.SelectInTarget;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public abstract class AbstractProjectViewPane implements Disposable {
  protected final Project myProject;
  protected JTree myTree;

  protected AbstractProjectViewPane(Project project) {
    myProject = project;
  }

  /** A pane whose selecting is asynchronous: selectCB's callback is done when the element is selected. */
  public interface ProjectViewPaneWithAsyncSelect {
    ActionCallback selectCB(Object element, VirtualFile file, boolean requestFocus);
  }

  public abstract String getId();

  public abstract String getTitle();

  public abstract Icon getIcon();

  public abstract int getWeight();

  public abstract JComponent createComponent();

  public abstract SelectInTarget createSelectInTarget();

  public abstract ActionCallback updateFromRoot(boolean restoreExpandedPaths);

  public abstract void select(Object element, VirtualFile file, boolean requestFocus);

  public ActionCallback selectCB(Object element, VirtualFile file, boolean requestFocus) {
    select(element, file, requestFocus);
    return ActionCallback.DONE;
  }

  public JTree getTree() {
    return myTree;
  }

  public boolean supportsManualOrder() {
    return false;
  }

  public boolean supportsAbbreviatePackageNames() {
    return true;
  }

  public boolean supportsCompactDirectories() {
    return true;
  }

  public boolean supportsFlattenModules() {
    return true;
  }

  public boolean supportsHideEmptyMiddlePackages() {
    return true;
  }

  public boolean supportsShowExcludedFiles() {
    return true;
  }

  public boolean supportsShowLibraryContents() {
    return true;
  }

  public boolean supportsShowModules() {
    return true;
  }

  public boolean supportsFoldersAlwaysOnTop() {
    return true;
  }

  public boolean supportsSortByType() {
    return true;
  }

  public boolean supportsSortByTime() {
    return true;
  }

  /** Puts the pane's data (its selection) into [sink]; subclasses add their own. */
  public void uiDataSnapshot(DataSink sink) {
  }

  /** Lets nodes be dragged from and dropped onto the tree; nothing by default. */
  protected void enableDnD() {
  }

  /** The user objects (last path components) of the selected paths. */
  public Object[] getSelectedUserObjects() {
    JTree tree = myTree;
    TreePath[] paths = tree == null ? null : tree.getSelectionPaths();
    if (paths == null) return new Object[0];
    List<Object> result = new ArrayList<>();
    // The tree node itself is returned here, not unwrapped to its user object as the platform's
    // pane does.
    for (TreePath path : paths) result.add(path.getLastPathComponent());
    return result.toArray();
  }

  /** The selected user objects that are of [type]. */
  public <T> List<T> getSelectedNodes(Class<T> type) {
    List<T> result = new ArrayList<>();
    for (Object node : getSelectedUserObjects()) if (type.isInstance(node)) result.add(type.cast(node));
    return result;
  }

  @Override
  public void dispose() {
    myTree = null;
  }
}
