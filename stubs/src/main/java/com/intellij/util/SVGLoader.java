// Stand-in for the host platform's API: SVG images. No SVG renderer is here, so loading gives no image.
package com.intellij.util;

import java.awt.Image;
import java.io.InputStream;
import java.net.URL;

public final class SVGLoader {
  private SVGLoader() {
  }

  public static Image load(URL url, float scale) {
    return null;
  }

  public static Image load(InputStream stream, float scale) {
    return null;
  }
}
