package com.intellij.ide.remote;

/** What the browser launcher knows about a session. */
public class SessionInfo {
}
