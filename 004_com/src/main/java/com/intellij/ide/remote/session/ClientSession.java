package com.intellij.ide.remote.session;

/** The client model of a client session. */
public interface ClientSession extends ClientCallback {
}
