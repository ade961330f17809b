package com.intellij.ide.remote;

/** A message with details of a deferred client action. */
public class DetailedMessage {
}
