package com.jetbrains.thinclient.editors;

/**
 * Hosts the client's text controls (the class its file's logger is named after; it declares no members of its own
 * here).
 */
public final class ThinClientTextControlHost {
}
