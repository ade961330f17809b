package com.intellij.ide.licensing.remote;

import com.intellij.ide.remote.Provider;

/** The kinds of remote action proxies; the constants are reached only through the hidden member table. */
public enum ProxyKind implements Provider {
}
