package com.intellij.ide.remote2;

/** A request for consent. */
public class ConsentRequest {
}
