package com.intellij.ide.remote.session;

/** The access a participant of a shared session has; the constants are reached only through the hidden table. */
public enum AccessRole {
}
