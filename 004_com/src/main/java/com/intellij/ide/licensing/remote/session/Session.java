package com.intellij.ide.licensing.remote.session;

/** The model of a free licence ticket. */
public class Session {
}
