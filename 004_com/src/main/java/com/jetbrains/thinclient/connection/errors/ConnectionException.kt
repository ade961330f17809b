package com.jetbrains.thinclient.connection.errors

/** A connection attempt failed for a reason that retrying won't mend. */
class ConnectionException(message: String, cause: Throwable? = null) : Exception(message, cause)
