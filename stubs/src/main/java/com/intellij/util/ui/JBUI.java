// Stand-in for the host platform's API: UI scaling, borders, insets, fonts and theme colours (scale factor 1 here).
package com.intellij.util.ui;

import com.intellij.ui.JBColor;
import java.awt.Color;
import java.awt.Insets;
import java.util.function.IntSupplier;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

public final class JBUI {
  private JBUI() {
  }

  /**
   * The platform multiplies by the user scale factor, so 10 gives 20 on a 200% screen, but here
   * the value comes back unchanged.
   */
  public static int scale(int value) {
    return value;
  }

  public static JBInsets insets(int top, int left, int bottom, int right) {
    return new JBInsets(top, left, bottom, right);
  }

  public static JBInsets insets(int vertical, int horizontal) {
    return new JBInsets(vertical, horizontal, vertical, horizontal);
  }

  public static JBInsets insetsTop(int top) {
    return new JBInsets(top, 0, 0, 0);
  }

  public static JBInsets insetsBottom(int bottom) {
    return new JBInsets(0, 0, bottom, 0);
  }

  public static JBInsets emptyInsets() {
    return JBInsets.emptyInsets();
  }

  public static final class Borders {
    private Borders() {
    }

    public static JBEmptyBorder empty() {
      return new JBEmptyBorder(0, 0, 0, 0);
    }

    public static JBEmptyBorder empty(int offsets) {
      return new JBEmptyBorder(offsets, offsets, offsets, offsets);
    }

    public static JBEmptyBorder empty(int vertical, int horizontal) {
      return new JBEmptyBorder(vertical, horizontal, vertical, horizontal);
    }

    public static JBEmptyBorder empty(int top, int left, int bottom, int right) {
      return new JBEmptyBorder(top, left, bottom, right);
    }

    public static JBEmptyBorder empty(Insets insets) {
      return new JBEmptyBorder(insets);
    }

    public static JBEmptyBorder emptyTop(int top) {
      return new JBEmptyBorder(top, 0, 0, 0);
    }

    public static JBEmptyBorder emptyRight(int right) {
      return new JBEmptyBorder(0, 0, 0, right);
    }

    public static Border customLine(Color color, int top, int left, int bottom, int right) {
      return new MatteBorder(top, left, bottom, right, color);
    }

    public static Border customLine(Color color) {
      return customLine(color, 1, 1, 1, 1);
    }

    public static Border compound(Border outside, Border inside) {
      return new CompoundBorder(outside, inside);
    }
  }

  public static final class Fonts {
    private Fonts() {
    }

    public static JBFont smallFont() {
      return JBFont.regular().lessOn(2f);
    }
  }

  public static final class CurrentTheme {
    private CurrentTheme() {
    }

    public static final class MainToolbar {
      private MainToolbar() {
      }

      public static final class Dropdown {
        private Dropdown() {
        }

        public static java.awt.Insets borderInsets() {
          return insets(3, 8);
        }
      }

      public static final class Button {
        private Button() {
        }

        public static JBValue hoverArc() {
          return () -> 12;
        }
      }
    }

    public static final class StatusBar {
      private StatusBar() {
      }

      public static final class Widget {
        private Widget() {
        }

        /** The name of the border of status bar widgets. */
        public static String borderName() {
          return "StatusBar.Widget.border";
        }

        /** The name of the border of icon-only status bar widgets. */
        public static String iconBorderName() {
          return "StatusBar.Widget.iconBorder";
        }
      }
    }

    public static final class LicenseDialog {
      private LicenseDialog() {
      }

      public static Color getSeparatorColor() {
        return JBColor.border();
      }

      public static final class LicenseList {
        private LicenseList() {
        }

        public static Color getSeparatorColor() {
          return JBColor.border();
        }
      }

      public static final class LicenseServer {
        private LicenseServer() {
        }

        public static Color getSeparatorColor() {
          return JBColor.border();
        }
      }
    }

    public static final class Popup {
      private Popup() {
      }

      public static final class Selection {
        /**
         * These values are fixed and unscaled here, while the platform reads them from the theme's
         * Popup.Selection arc and inset keys, using 8 and 12 only as defaults, and then scales
         * them.
         */
        public static final JBValue ARC = () -> 8;
        public static final JBValue LEFT_RIGHT_INSET = () -> 12;

        private Selection() {
        }
      }
    }
  }

  /** A scaled int value of the theme. */
  @FunctionalInterface
  public interface JBValue extends IntSupplier {
    int get();

    @Override
    default int getAsInt() {
      return get();
    }

    default float getFloat() {
      return get();
    }
  }

  public static JBDimension size(int width, int height) {
    return new JBDimension(width, height);
  }
}
