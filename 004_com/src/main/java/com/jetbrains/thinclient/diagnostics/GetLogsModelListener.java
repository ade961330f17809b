package com.jetbrains.thinclient.diagnostics;

/**
 * Listens to the host's requests for the client's logs (the class its file's logger is named after; it declares no
 * members of its own here).
 */
public final class GetLogsModelListener {
}
