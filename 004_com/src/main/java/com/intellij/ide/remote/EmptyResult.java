package com.intellij.ide.remote;

/** The result of a request that returns nothing. */
public class EmptyResult {
}
