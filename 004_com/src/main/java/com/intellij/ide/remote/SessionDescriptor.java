package com.intellij.ide.remote;

/** Describes a session of a deferred client action. */
public class SessionDescriptor {
}
