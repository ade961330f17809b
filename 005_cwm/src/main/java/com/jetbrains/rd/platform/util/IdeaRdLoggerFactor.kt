package com.jetbrains.rd.platform.util

import com.jetbrains.rd.util.ILoggerFactory

/**
 * The logger factory that the lobby start-up pushes into the reactive protocol framework's `Statics`: a marker with no
 * members, as the framework's factory type (a stand-in) declares none; nothing is logged through it.
 */
object IdeaRdLoggerFactor : ILoggerFactory
