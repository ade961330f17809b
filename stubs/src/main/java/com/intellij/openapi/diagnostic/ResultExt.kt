// Stand-in for the host platform's API: logging the failure of a Result.
package com.intellij.openapi.diagnostic

/** The value, or null after logging the failure to [logger]. */
fun <T> Result<T>.getOrLogException(logger: Logger): T? = onFailure { logger.error(it) }.getOrNull()
