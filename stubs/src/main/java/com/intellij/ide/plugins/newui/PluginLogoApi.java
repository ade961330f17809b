// Stand-in for the host platform's API: plug-in logos. No logos are here: every plug-in has the default icon.
package com.intellij.ide.plugins.newui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import java.awt.Component;
import javax.swing.Icon;

public final class PluginLogoApi {
  private PluginLogoApi() {
  }

  public static Icon getIcon(IdeaPluginDescriptor descriptor, int width, int height, Component component) {
    return AllIcons.Plugins.PluginLogo;
  }
}
