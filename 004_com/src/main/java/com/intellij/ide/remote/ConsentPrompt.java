package com.intellij.ide.remote;

/** The prompt shown when the consent does not match. */
public class ConsentPrompt {
}
