package com.intellij.ide.remote.config;

/** The configuration of a deferred client action's target. */
public class TargetConfig {
}
