package com.intellij.ide.remote2;

/** The state of a client session. */
public class ClientState {
}
