package com.intellij.ide.remote.model;

/** The state of the browser service; the constants are reached only through the hidden member table. */
public enum ServiceState {
}
