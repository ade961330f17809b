// The host's part of the start: creates services, extensions and listeners by class name, passing constructor
// arguments by type from what the container offers (application, project, client session, a coroutine scope).
package launcher

import kotlinx.coroutines.CoroutineScope
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

object Instantiator {
  /**
   * Loads (and initialises) [className] and creates it with the constructor taking the most arguments that can be
   * served from [injectables] (a CoroutineScope parameter gets [scope]). A Kotlin object yields its instance.
   * Errors of the class's own code (static initialiser, constructor) propagate unwrapped.
   */
  fun create(className: String, classLoader: ClassLoader, injectables: List<Any>, scope: () -> CoroutineScope): Any {
    val cls = Class.forName(className, true, classLoader)
    cls.declaredFields.firstOrNull { it.name == "INSTANCE" && Modifier.isStatic(it.modifiers) && it.type == cls }?.let {
      it.isAccessible = true
      return it.get(null)
    }
    val constructors = cls.declaredConstructors.filter { !it.isSynthetic }.sortedByDescending { it.parameterCount }
    candidates@ for (constructor in constructors) {
      val args = ArrayList<Any>()
      for (type in constructor.parameterTypes) {
        args.add(
          when {
            type == CoroutineScope::class.java -> scope()
            else -> injectables.firstOrNull { type.isInstance(it) } ?: continue@candidates
          }
        )
      }
      constructor.isAccessible = true
      try {
        return constructor.newInstance(*args.toTypedArray())
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }
    throw IllegalStateException("$className has no constructor that can be served from ${injectables.map { it.javaClass.simpleName }}")
  }
}
