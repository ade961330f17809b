package com.intellij.ide.remote2;

/** A licence entry that only marks a state. */
public interface InfoMarker {
}
