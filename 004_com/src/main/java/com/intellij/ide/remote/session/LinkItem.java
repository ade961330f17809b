package com.intellij.ide.remote.session;

/** Panel information with a link. */
public interface LinkItem extends PanelInfo {
}
