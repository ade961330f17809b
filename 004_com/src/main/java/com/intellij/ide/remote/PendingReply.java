package com.intellij.ide.remote;

/** A reply that has not arrived yet. */
public class PendingReply {
}
