package com.jetbrains.rd.platform.util

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Walks trees given by a children or a parent function. */
object TreeTraverse {
  /** The root and all its descendants, depth first, parents before children. */
  fun <T> descendantsDfs(root: T, children: (T) -> Sequence<T>): Sequence<T> = sequence {
    // An explicit stack instead of recursion, so deep trees cannot overflow the call stack.
    val stack = ArrayDeque<T>()
    stack.addLast(root)
    while (stack.isNotEmpty()) {
      val node = stack.removeLast()
      yield(node)
      // Pushed in reverse so the first child is popped first. Children a, b, c are yielded as a,
      // b, c.
      children(node).toList().asReversed().forEach { stack.addLast(it) }
    }
  }

  /** The node and its ancestors up to the root. */
  fun <T : Any> pathToRoot(node: T, parent: (T) -> T?): Sequence<T> = generateSequence(node, parent)
}

/** Completes after [duration]. */
fun delayFuture(duration: Duration): CompletableFuture<Unit> =
  CompletableFuture.supplyAsync({ }, CompletableFuture.delayedExecutor(duration.toMillis(), TimeUnit.MILLISECONDS))

/**
 * Null when the context has no project.
 */
fun DataContext.getProject(): Project? = getData(CommonDataKeys.PROJECT)

/**
 * A property kept in the user data of its holder, under a key of its own. Reading it before it is set gives null,
 * also where the property's type is not nullable.
 */
@Suppress("UNCHECKED_CAST")
fun <T> userData(name: String? = null): ReadWriteProperty<UserDataHolder, T> = object : ReadWriteProperty<UserDataHolder, T> {
  // Created from the first property name this delegate sees, so one delegate instance should back
  // one property.
  private var key: Key<Any>? = null

  // Created once, under the delegate's lock. Reads after that skip the lock.
  private fun key(property: KProperty<*>): Key<Any> =
    key ?: synchronized(this) { key ?: Key.create<Any>(name ?: "userData.${property.name}").also { key = it } }

  override fun getValue(thisRef: UserDataHolder, property: KProperty<*>): T = thisRef.getUserData(key(property)) as T

  override fun setValue(thisRef: UserDataHolder, property: KProperty<*>, value: T) {
    thisRef.putUserData(key(property), value as Any?)
  }
}
