package com.intellij.ide.remote;

/** Helps the licence-server settings panel talk to the server. */
public class ServerHelper {
}
