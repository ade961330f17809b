package com.intellij.ide.remote;

/** The configuration state of a client session. */
public class ConfigState {
}
