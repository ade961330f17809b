// Stand-in for the host platform's API: the platform's icons (plain empty 16x16 icons here).
package com.intellij.icons;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public final class AllIcons {
  private AllIcons() {
  }

  private static Icon icon() {
    return new Icon() {
      @Override
      public void paintIcon(Component c, Graphics g, int x, int y) {
      }

      @Override
      public int getIconWidth() {
        return 16;
      }

      @Override
      public int getIconHeight() {
        return 16;
      }
    };
  }

  public static final class Actions {
    public static final Icon Back = icon();
    public static final Icon Preview = icon();

    private Actions() {
    }
  }

  public static final class General {
    public static final Icon ArrowDown = icon();
    public static final Icon ContextHelp = icon();
    public static final Icon NotificationWarning = icon();
    public static final Icon SuccessLogin = icon();

    private General() {
    }
  }

  public static final class Ide {
    public static final Icon External_link_arrow = icon();

    private Ide() {
    }
  }

  public static final class Plugins {
    public static final Icon Disabled = icon();
    public static final Icon PluginLogo = icon();

    private Plugins() {
    }
  }

  public static final class Debugger {
    public static final Icon Console = icon();

    private Debugger() {
    }
  }

  public static final class Toolwindows {
    public static final Icon ToolWindowProject = icon();

    private Toolwindows() {
    }
  }
}
