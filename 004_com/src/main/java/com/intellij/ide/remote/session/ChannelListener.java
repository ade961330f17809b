package com.intellij.ide.remote.session;

/** The client model of an invitation (a channel of a shared session). */
public interface ChannelListener extends ClientCallback {
}
