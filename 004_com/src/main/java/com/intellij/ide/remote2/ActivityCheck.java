package com.intellij.ide.remote2;

/** A query of a licence payload for whether it is active. */
public class ActivityCheck {
}
