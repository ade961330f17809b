/*
 * Shared logger filed under FlowEventSource's logging category.
 */
package com.intellij.platform.split.connection.buffered

import com.intellij.openapi.diagnostic.Logger

val flowLog: Logger = Logger.getInstance(FlowEventSource::class.java)
