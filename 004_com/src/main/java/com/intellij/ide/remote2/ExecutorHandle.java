package com.intellij.ide.remote2;

/** A handle of a task the account store runs. */
public class ExecutorHandle {
}
