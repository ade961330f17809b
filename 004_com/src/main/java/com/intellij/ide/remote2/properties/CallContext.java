package com.intellij.ide.remote2.properties;

/** The context of a counted call. */
public class CallContext {
}
