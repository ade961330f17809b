package com.intellij.ide.remote.session;

/** Panel information with a subtitle. */
public interface SubtitleInfo extends PanelInfo {
}
