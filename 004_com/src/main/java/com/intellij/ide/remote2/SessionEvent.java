package com.intellij.ide.remote2;

/** An event of an account session. */
public class SessionEvent {
}
