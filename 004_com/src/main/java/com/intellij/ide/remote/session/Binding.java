package com.intellij.ide.remote.session;

/** A binding of a client-model property. */
public class Binding {
}
