// Stand-in for the host platform's API: a node of a project view tree, holding a value; subclasses give its children.
package com.intellij.ide.util.treeView;

import com.intellij.openapi.project.Project;
import java.util.Collection;

public abstract class AbstractTreeNode<T> {
  private final Project project;
  private final T value;

  protected AbstractTreeNode(Project project, T value) {
    this.project = project;
    this.value = value;
  }

  public final T getValue() {
    return value;
  }

  public final Project getProject() {
    return project;
  }

  public abstract Collection<? extends AbstractTreeNode<?>> getChildren();
}
