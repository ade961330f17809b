// Stand-in for the host platform's API: where a component puts the data of its current state (selection etc.).
package com.intellij.openapi.actionSystem

interface DataSink {
  operator fun <T : Any> set(key: DataKey<T>, data: T?)
}
