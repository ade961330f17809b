package com.intellij.ide.collaboration.consent;

/** A permission of a participant of a shared session. */
public class Permission {
}
