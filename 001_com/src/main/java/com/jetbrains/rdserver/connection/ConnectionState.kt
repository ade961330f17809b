package com.jetbrains.rdserver.connection

/** What came of asking whether a client may connect. */
enum class ConnectionState { USER_DECLINED, GUEST_LIMIT_REACHED, CONFIRMED, AUTH_REQUIRED }
