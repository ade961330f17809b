package com.intellij.ide.remote.session.model;

/** Handles the session of the telemetry consent panel. */
public class SessionHandler {
}
