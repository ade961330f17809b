package com.intellij.ide.remote.session;

/** An entry of the invitation panel. */
public interface ListEntry {
}
