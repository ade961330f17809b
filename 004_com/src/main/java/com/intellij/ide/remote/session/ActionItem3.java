package com.intellij.ide.remote.session;

/** An action of the licence and ticket panels. */
public class ActionItem3 {
}
