package com.intellij.ide.remote.session;

/** Panel information with a count. */
public interface CountedItem extends PanelInfo {
}
