package com.intellij.ide.remote.session.model;

/** An option of the telemetry consent. */
public class ConsentOption {
}
