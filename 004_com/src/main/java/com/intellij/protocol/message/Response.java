package com.intellij.protocol.message;

/** A response to a request of the browser launcher. */
public class Response {
}
