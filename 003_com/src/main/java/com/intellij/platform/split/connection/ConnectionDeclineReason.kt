package com.intellij.platform.split.connection

/** Why a host declined a connection (carried by ConnectionStateKind.Declined). */
enum class ConnectionDeclineReason {
  UserDeclined,
  GuestLimitReached,
  OtherControllerLaunched,
  HostExit,
}
