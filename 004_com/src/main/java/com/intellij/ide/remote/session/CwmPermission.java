package com.intellij.ide.remote.session;

/** A permission of a shared session shown by the telemetry consent panel. */
public class CwmPermission {
}
