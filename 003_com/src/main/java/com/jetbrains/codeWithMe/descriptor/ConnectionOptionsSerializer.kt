/*
 * Reads and writes ConnectionOptions as its raw JSON element.
 */
package com.jetbrains.codeWithMe.descriptor

object ConnectionOptionsSerializer : JsonValueSerializer<ConnectionOptions>(::ConnectionOptions, ConnectionOptions::json)
