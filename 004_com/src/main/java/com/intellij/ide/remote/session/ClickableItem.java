package com.intellij.ide.remote.session;

/** An entry of the invitation panel that can be clicked. */
public interface ClickableItem extends ListEntry {
}
