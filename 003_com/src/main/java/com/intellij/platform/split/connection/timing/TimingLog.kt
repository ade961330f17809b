/*
 * Shared logger filed under SplitConnectionService's logging category.
 */
package com.intellij.platform.split.connection.timing

import com.intellij.openapi.diagnostic.Logger

val timingLog: Logger = Logger.getInstance(SplitConnectionService::class.java)
