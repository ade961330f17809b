package com.jetbrains.rdserver.unattendedHost

/**
 * A command-line value, given or worked out; [error] tells why a worked-out value may be wrong.
 */
data class OptionWithError(val value: String, val error: String? = null)
