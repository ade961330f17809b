package com.intellij.ide.remote.session;

/** A component of a remote client model. */
public class RemoteComponent {
}
