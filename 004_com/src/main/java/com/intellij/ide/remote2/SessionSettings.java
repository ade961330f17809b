package com.intellij.ide.remote2;

/** The settings of an account session. */
public class SessionSettings {
}
