// Stand-in for the host platform's API: a pointer that gives its object back later (null when it is gone).
package com.intellij.model

interface Pointer<T> {
  fun dereference(): T?
}
