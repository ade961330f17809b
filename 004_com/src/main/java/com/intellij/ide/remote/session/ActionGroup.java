package com.intellij.ide.remote.session;

import com.intellij.ide.license.ui.session.BannerAction;

/** The content of a banner: its text, whether it can be closed, and its actions. */
public record ActionGroup(String text, boolean closable, BannerAction[] items) {
}
