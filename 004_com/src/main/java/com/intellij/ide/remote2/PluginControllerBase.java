package com.intellij.ide.remote2;

/** Base of the client-session proxies: made with the codec configuration and the local id. */
public abstract class PluginControllerBase {
  /**
   * Protected and final, so subclasses can read both values but cannot replace them.
   */
  protected final CodecConfig codecConfig;
  protected final String localId;

  protected PluginControllerBase(CodecConfig codecConfig, String localId) {
    this.codecConfig = codecConfig;
    this.localId = localId;
  }
}
