package com.intellij.ide.remote;

/** A browser launch could not connect. */
public class ConnectionException extends RuntimeException {
}
