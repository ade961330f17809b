package com.intellij.ide.remote2;

/** The registry of projects a request is made for. */
public class ProjectRegistry {
}
