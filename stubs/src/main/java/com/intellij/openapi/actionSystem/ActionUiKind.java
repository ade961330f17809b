// Stand-in for the host platform's API: where an action is shown (NONE: invoked from code).
package com.intellij.openapi.actionSystem;

public interface ActionUiKind {
  ActionUiKind NONE = new ActionUiKind() {
  };

  ActionUiKind TOOLBAR = new ActionUiKind() {
  };
}
