// Stand-in for the host platform's API: the settings dialog as pages see it: the groups of pages, selecting a page, initialized components.
package com.intellij.openapi.options.ex;

import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurableGroup;
import java.util.List;
import javax.swing.JComponent;
import org.jetbrains.concurrency.Promise;

public abstract class Settings {
  public static final DataKey<Settings> KEY = DataKey.create("settings.editor");

  private final List<? extends ConfigurableGroup> groups;

  protected Settings(List<? extends ConfigurableGroup> groups) {
    this.groups = groups;
  }

  public List<? extends ConfigurableGroup> getGroups() {
    return groups;
  }

  /** The page of [id] among the groups, if there is one. */
  public Configurable find(String displayName) {
    // Pages are matched by display name here; the platform's Settings.find matches the page id.
    for (ConfigurableGroup group : groups) {
      for (Configurable configurable : group.getConfigurables()) {
        if (configurable.getDisplayName().equals(displayName)) return configurable;
      }
    }
    return null;
  }

  public final Promise<? super Object> select(Configurable configurable) {
    return selectImpl(configurable);
  }

  protected abstract Promise<? super Object> selectImpl(Configurable configurable);

  protected void checkModified(Configurable configurable) {
  }

  public JComponent getConfigurableWithInitializedUiComponent(Configurable configurable, boolean initializeUiComponentIfNotYet) {
    return null;
  }
}
