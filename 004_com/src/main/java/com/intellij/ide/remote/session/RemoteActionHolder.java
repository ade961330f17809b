package com.intellij.ide.remote.session;

/** Something that holds remote actions. */
public interface RemoteActionHolder {
}
