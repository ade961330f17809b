package com.intellij.ide.remote.session;

/** An entry of the invitation panel that runs an action. */
public interface ActionItem extends ListEntry {
}
