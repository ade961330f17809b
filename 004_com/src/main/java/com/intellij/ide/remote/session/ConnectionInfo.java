package com.intellij.ide.remote.session;

/** What is known about a connection. */
public class ConnectionInfo {
}
