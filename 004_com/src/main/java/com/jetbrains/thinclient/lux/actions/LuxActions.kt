/*
 * Declares one empty class in the Lux actions package.
 */
package com.jetbrains.thinclient.lux.actions

/**
 * Kotlin makes it final, with only the implicit no-argument constructor.
 */
class LuxActions
