package com.jetbrains.rd.platform.util

import com.jetbrains.rd.util.ILoggerFactory

/** The reactive protocol framework's logger factory that logs through the host's logger. */
object IdeaRdLoggerFactor : ILoggerFactory
