package com.intellij.ide.remote2;

/** The project session a deferred client action belongs to. */
public class ProjectSession {
}
