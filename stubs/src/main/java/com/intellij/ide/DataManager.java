// Stand-in for the host platform's API: the data context of a UI component (the project it belongs to, when a
// component says so through its client property "project").
package com.intellij.ide;

import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import java.awt.Component;
import javax.swing.JComponent;

public class DataManager {
  private static final DataManager INSTANCE = new DataManager();

  public static DataManager getInstance() {
    return INSTANCE;
  }

  private static final String DATA_PROVIDER_KEY = "DataManager.dataProvider";

  /** Makes [provider] give data for [component] and the components within it. */
  public static void registerDataProvider(JComponent component, com.intellij.openapi.actionSystem.DataProvider provider) {
    component.putClientProperty(DATA_PROVIDER_KEY, provider);
  }

  public static void removeDataProvider(JComponent component) {
    component.putClientProperty(DATA_PROVIDER_KEY, null);
  }

  public DataContext getDataContext(Component component) {
    return dataId -> {
      for (Component c = component; c != null; c = c.getParent()) {
        if (c instanceof JComponent jc && jc.getClientProperty(DATA_PROVIDER_KEY) instanceof com.intellij.openapi.actionSystem.DataProvider provider) {
          Object data = provider.getData(dataId);
          if (data != null) return data;
        }
      }
      if (!CommonDataKeys.PROJECT.getName().equals(dataId)) return null;
      for (Component c = component; c != null; c = c.getParent()) {
        if (c instanceof JComponent jc && jc.getClientProperty(dataId) != null) return jc.getClientProperty(dataId);
      }
      return null;
    };
  }
}
