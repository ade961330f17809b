package com.intellij.ide.remote.session;

/** Provides remote client models. */
public class RemoteProvider {
}
