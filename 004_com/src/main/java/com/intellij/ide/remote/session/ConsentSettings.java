package com.intellij.ide.remote.session;

/** The consent settings of a client model. */
public class ConsentSettings {
}
