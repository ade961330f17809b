package com.intellij.ide.remote;

/** A product entry of the start-up checks. */
public class ProductEntry {
}
