// Stand-in for the Java runtime's own API (a runtime-specific extension): its services; the font metrics accessor
// here measures with java.awt.font.
package com.jetbrains;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.FontRenderContext;

public final class JBR {
  private JBR() {
  }

  private static final class ContextFontMetrics extends FontMetrics {
    private final FontRenderContext context;

    ContextFontMetrics(Font font, FontRenderContext context) {
      super(font);
      this.context = context;
    }

    @Override
    public FontRenderContext getFontRenderContext() {
      return context;
    }
  }

  private static final FontMetricsAccessor FONT_METRICS_ACCESSOR = new FontMetricsAccessor() {
    @Override
    public FontMetrics getMetrics(Font font, FontRenderContext context) {
      // Unlike the runtime, which gives its own full metrics for the context, this overrides only
      // the render context.
      return new ContextFontMetrics(font, context);
    }

    @Override
    public float codePointWidth(FontMetrics metrics, int codePoint) {
      return (float)metrics.getFont().getStringBounds(new String(Character.toChars(codePoint)), metrics.getFontRenderContext()).getWidth();
    }
  };

  public static FontMetricsAccessor getFontMetricsAccessor() {
    return FONT_METRICS_ACCESSOR;
  }
}
