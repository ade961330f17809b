package com.intellij.ide.remote2;

/** A group of nodes of a client session. */
public class NodeGroup {
}
