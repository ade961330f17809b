package com.intellij.ide.remote.session;

/** Information shown by the invitation panel. */
public interface PanelInfo {
}
