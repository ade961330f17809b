package com.jetbrains.thinclient.connection

/** How a thin-client connection ended; the exit code is what the client process exits with. */
enum class ConnectionCode(private val code: Int) {
  NORMAL(0),
  CONNECTION_DECLINED(1),
  GUEST_LIMIT_REACHED(2),
  OTHER_CONTROLLER_LAUNCHED(3),
  HOST_EXIT(4),
  BACKOFF_PERIOD_MET(5),
  CHECKSUM(6),
  BASIC_AUTH(7),
  SESSION_NOT_FOUND(8),
  CWM_CONNECTION_DECLINED(9),
  CWM_FREE_SESSION_ENDED(10),
  CWM_GUEST_KICKED_BY_HOST(11),
  CWM_SESSION_ENDED_BY_HOST(12),
  CWM_HOST_EXITING(13),
  CWM_NETWORK_ERROR(14),
  CWM_LICENSE_ERROR(15);

  /**
   * Renumbering a constant changes what the process exits with, not just its order.
   */
  fun exitCode(): Int = code
}
