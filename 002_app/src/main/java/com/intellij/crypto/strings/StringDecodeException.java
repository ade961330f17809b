/*
 * Declares a checked exception type with no members of its own.
 */
package com.intellij.crypto.strings;

public class StringDecodeException extends Exception {
}
