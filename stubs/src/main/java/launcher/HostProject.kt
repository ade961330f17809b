// The host's part of the start: an open project — project-level services, its client project sessions,
// and the post-startup activities run when it opens.
package launcher

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolderBase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import java.util.concurrent.CopyOnWriteArrayList

open class HostProject(val application: HostApplication, private val name: String, private val basePath: String?) :
  UserDataHolderBase(), Project {
  val container: ServiceContainer =
    ServiceContainer(application.registry.classLoader, { application.registry.projectServices[it] }, { listOf(this, application) },
                     application.container.scope)
  val projectSessions: MutableList<HostClientProjectSession> = CopyOnWriteArrayList()

  /** Completes when the post-startup activities have run; fails with the first error of one of them. */
  @Volatile
  var startupActivities: Deferred<Unit> = CompletableDeferred(Unit)
    private set

  init {
    Disposer.register(application, this)
  }

  override fun getName(): String = name

  override fun getBasePath(): String? = basePath

  override fun <T> getService(serviceClass: Class<T>): T? {
    container.getService(serviceClass)?.let { return it }
    if (application.registry.clientProjectServices.any { it.serviceInterface == serviceClass.name }) {
      val session = projectSessions.firstOrNull { it.clientId == ClientId.current }
                    ?: projectSessions.firstOrNull { it.clientId == ClientId.localId }
      return session?.getService(serviceClass)
    }
    return null
  }

  fun openProjectSession(appSession: HostClientAppSession): HostClientProjectSession =
    HostClientProjectSession(this, appSession).also { projectSessions.add(it) }

  internal fun runStartupActivities() {
    // an activity that cannot be created (e.g. its class fails to initialise) fails like one that throws: the others run
    val activities = application.registry.extensions["com.intellij.postStartupActivity"].orEmpty().filter { it.implementationClass != null }
    startupActivities = container.scope.async {
      var failure: Throwable? = null
      for (descriptor in activities) {
        try {
          (descriptor.instance as? ProjectActivity)?.execute(this@HostProject)
        }
        catch (t: Throwable) {
          LOG.error("Startup activity ${descriptor.implementationClass} failed", t)
          if (failure == null) failure = t
        }
      }
      failure?.let { throw it }
    }
  }

  override fun isDisposed(): Boolean = container.isDisposed

  override fun dispose() {
    application.projects.remove(this)
    for (session in projectSessions) Disposer.dispose(session)  // each removes itself from projectSessions
    container.dispose()
  }

  override fun toString(): String = "Project($name)"

  companion object {
    private val LOG = Logger.getInstance(HostProject::class.java)
  }
}
