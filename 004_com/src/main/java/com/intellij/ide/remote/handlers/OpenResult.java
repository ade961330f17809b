package com.intellij.ide.remote.handlers;

/** The result of opening a URL. */
public class OpenResult {
}
