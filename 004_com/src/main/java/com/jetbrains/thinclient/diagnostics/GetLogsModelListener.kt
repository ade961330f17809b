package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.diagnostic.Logger

private val logger = Logger.getInstance(GetLogsModelListener::class.java)

/**
 * Listens to the host's requests for the client's logs (the class this file's logger is named after; it declares no
 * members of its own here).
 */
class GetLogsModelListener
