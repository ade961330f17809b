package com.intellij.ide.remote.handlers;

import com.intellij.ide.remote2.Notice;
import java.util.function.Consumer;

/** A request of the browser launcher to open a URL; the callback gets the notice the opening produced. */
public class UrlRequest {
  private final String url;
  private final Consumer<Notice> callback;

  /**
   * Stores URL and callback as given; neither is checked for null.
   */
  public UrlRequest(String url, long keyHigh, Consumer<Notice> callback, short keyLow) {
    this.url = url;
    this.callback = callback;
  }
}
