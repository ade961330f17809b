package com.intellij.ide.remote;

/** The dialogs shown when the consent matches. */
public class RemoteDialogs {
}
