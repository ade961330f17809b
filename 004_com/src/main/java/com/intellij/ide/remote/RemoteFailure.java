package com.intellij.ide.remote;

/** A remote request of the browser launcher failed. */
public class RemoteFailure extends RuntimeException {
}
