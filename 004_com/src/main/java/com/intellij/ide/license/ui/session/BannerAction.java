package com.intellij.ide.license.ui.session;

/** An action of a banner: its title and what it does with the action result. */
public interface BannerAction {
  String title();

  Handler handler();

  @FunctionalInterface
  interface Handler {
    /**
     * Called with whatever result the action produced.
     */
    void handle(Object result);
  }
}
