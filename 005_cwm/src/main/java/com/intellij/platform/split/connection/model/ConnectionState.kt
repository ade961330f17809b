package com.intellij.platform.split.connection.model

/** State of a [SplitConnection]. */
interface ConnectionState
