package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

/**
 * State of the server socket behind a forwarded port, as reported to listeners.
 */
interface ServerSocketPortState
