// The host's part of the start: the services of one level (application, project, client session), created on
// first request from their plugin.xml declarations and disposed (last created first) with the container.
package launcher

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class ServiceContainer(
  private val classLoader: ClassLoader,
  /** the declaration of a service interface at this level, or null */
  private val declaration: (String) -> ServiceDescriptor?,
  /** constructor arguments offered to the services (application, project, session …) */
  private val injectables: () -> List<Any>,
  parentScope: CoroutineScope?,
) {
  /** Cancelled when the container is disposed; services asking for a CoroutineScope get a child of it. */
  val scope: CoroutineScope = CoroutineScope(SupervisorJob(parentScope?.coroutineContext?.get(Job)) + Dispatchers.Default)

  private val instances = LinkedHashMap<String, Any>()
  private val creating = HashSet<String>()
  @Volatile
  var isDisposed: Boolean = false
    private set

  fun childScope(): CoroutineScope = CoroutineScope(SupervisorJob(scope.coroutineContext[Job]) + Dispatchers.Default)

  /** The service declared for [serviceClass] at this level (created on first request), or null if none is declared. */
  fun <T> getService(serviceClass: Class<T>): T? {
    val descriptor = declaration(serviceClass.name) ?: return null
    synchronized(this) {
      check(!isDisposed) { "Container is disposed; cannot get ${serviceClass.name}" }
      instances[serviceClass.name]?.let { return serviceClass.cast(it) }
      check(creating.add(serviceClass.name)) { "Cyclic service initialization: ${serviceClass.name}" }
      try {
        val instance = Instantiator.create(descriptor.serviceImplementation, classLoader, injectables(), ::childScope)
        instances[serviceClass.name] = instance
        return serviceClass.cast(instance)
      }
      finally {
        creating.remove(serviceClass.name)
      }
    }
  }

  fun dispose() {
    val created = synchronized(this) {
      if (isDisposed) return
      isDisposed = true
      instances.values.toList().also { instances.clear() }
    }
    for (instance in created.asReversed()) {
      if (instance is Disposable) Disposer.dispose(instance)
    }
    scope.cancel()
  }
}
