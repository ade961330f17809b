// Stand-in for the host platform's API: a settings page with a name; it may give a top component too.
package com.intellij.openapi.options;

import java.awt.Component;

public interface Configurable extends UnnamedConfigurable {
  String getDisplayName();

  /** A page with an id of its own. */
  interface WithId {
    String getId();
  }

  /** Controls the top component of a page: a component at its left, a progress indicator. */
  interface TopComponentController {
    void setLeftComponent(Component component);

    void showProgress(boolean start);

    /** Whether the page's project is shown in the top component. */
    default void showProject(boolean show) {
    }
  }

  /** A page that shows a component above its content. */
  interface TopComponentProvider {
    default boolean isAvailable() {
      return true;
    }

    Component getCenterComponent(TopComponentController controller);
  }

  /** A page that is project-level or application-level depending on the instance. */
  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  /** A page that scrolls its content itself. */
  interface NoScroll {
  }

  /** A page shown without margins. */
  interface NoMargin {
  }

  /** A page that tells whether it stands for a page of the given class. */
  interface ClassCastChecker {
    <T> boolean tryToCast(Class<T> type);
  }
}
