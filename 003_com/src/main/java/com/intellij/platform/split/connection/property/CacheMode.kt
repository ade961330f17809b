package com.intellij.platform.split.connection.property

/** Value held by a [SynchronizedProperty]; the property allows only certain transitions between these. */
sealed class CacheMode

/**
 * EmptyValue and DisconnectedState are singletons. Each of the other modes is a new instance,
 * compared by identity.
 */
object EmptyValue : CacheMode()

object DisconnectedState : CacheMode()

class ChangingValue : CacheMode()

class ErrorValue : CacheMode()

class ClosedState : CacheMode()
