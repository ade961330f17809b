package com.intellij.ide.remote.session;

/** The server side of a shared session. */
public class ServerSession {
}
