package com.intellij.ide.licensing2;

import com.intellij.ide.remote.ReflectiveInvoker;

/**
 * The texts of one release channel (its name is the channel's type). The channel's message templates are not
 * here: a template or key stands for itself, and nothing is looked up.
 */
public class ChannelConfig extends ReflectiveInvoker {
  private final String channelName;

  public ChannelConfig(String channelName, long keyHigh, short keyLow) {
    this.channelName = channelName;
  }

  @Override
  public String lookupString(long salt, short token) {
    // Returns null for every salt and token; no string is looked up.
    return null;
  }

  @Override
  public String invokeTemplate(String configurationKey, long firstArg) {
    // The key is returned as is, and firstArg is ignored.
    return configurationKey;
  }

  @Override
  public String lookupTemplate(String configurationKey, long firstArg) {
    return configurationKey;
  }

  @Override
  public String formatMessage(String str, String message, long mask, String str2) {
    // Returns the message unformatted; the other arguments have no effect.
    return message;
  }

  @Override
  public String getType() {
    return channelName;
  }

  @Override
  public String getVersion() {
    // No version is known, so callers get null.
    return null;
  }

  @Override
  public String buildKey(String actionId, long mask) {
    return actionId;
  }

  @Override
  public String getSummary(long mask) {
    return channelName;
  }
}
