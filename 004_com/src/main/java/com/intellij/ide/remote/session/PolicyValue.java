package com.intellij.ide.remote.session;

/** A value of a session policy. */
public class PolicyValue {
}
