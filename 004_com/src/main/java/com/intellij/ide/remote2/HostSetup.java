package com.intellij.ide.remote2;

/** The setup of the licensing host, made once when the plug-in bridge starts. */
public class HostSetup {
}
