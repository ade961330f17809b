package com.intellij.ide.remote2;

/** The properties read from the system's management interface; the constants are reached only through the hidden table. */
public enum WmiProperty {
}
