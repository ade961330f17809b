package com.intellij.ide.remote2;

import com.intellij.ide.licensing.ClientSession;
import com.intellij.ide.licensing.ServiceItem;

/** The licensing service handler that reports errors (the browser launcher's browser source). */
public class ErrorHandler extends ServiceItem {
  /**
   * The key is not used; session and codec configuration go straight to ServiceItem.
   */
  public ErrorHandler(ClientSession session, CodecConfig codecConfig, long key) {
    super(session, codecConfig);
  }
}
