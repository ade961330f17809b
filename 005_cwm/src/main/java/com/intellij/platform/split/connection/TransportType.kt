package com.intellij.platform.split.connection

/** The kind of transport a split-mode connection runs over. */
interface TransportType
