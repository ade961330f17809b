package com.intellij.ide.remote2;

/** A plug-in entry of a client session. */
public class PluginEntry {
}
