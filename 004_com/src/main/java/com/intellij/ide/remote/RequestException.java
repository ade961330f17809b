package com.intellij.ide.remote;

/** A request of the browser launcher was refused. */
public class RequestException extends RuntimeException {
}
