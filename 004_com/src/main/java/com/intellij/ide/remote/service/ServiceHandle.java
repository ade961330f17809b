package com.intellij.ide.remote.service;

/** A handle of the start-up service. */
public class ServiceHandle {
}
