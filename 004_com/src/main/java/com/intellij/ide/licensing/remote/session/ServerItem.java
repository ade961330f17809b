package com.intellij.ide.licensing.remote.session;

/** A licence server entry. */
public class ServerItem {
}
