package com.intellij.platform.split.connection.buffered

/** On/off signal of a buffered connection (not the reactive framework's Signal). */
internal data class Signal(val value: Boolean)
