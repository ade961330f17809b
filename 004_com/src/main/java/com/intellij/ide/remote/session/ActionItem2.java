package com.intellij.ide.remote.session;

import com.intellij.ide.license.ui.session.BannerAction;

/** A banner action: its title and what it does with the action result. */
public record ActionItem2(String title, BannerAction.Handler handler) implements BannerAction {
}
