package com.intellij.ide.remote2;

import com.intellij.ide.licensing.ClientSession;
import com.intellij.ide.licensing.ServiceItem;

/** The licensing service handler that retries requests (the browser launcher uses it to open URLs). */
public class RetryHandler extends ServiceItem {
  /**
   * Takes the session last but passes it first to ServiceItem; the key is dropped.
   */
  public RetryHandler(CodecConfig codecConfig, long key, ClientSession session) {
    super(session, codecConfig);
  }
}
