package com.intellij.platform.split.connection.buffered

/** Source of flow events; names the flow log. */
class FlowEventSource
