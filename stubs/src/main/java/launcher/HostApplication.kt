// The host's part of the start: the running application — the app-level service container over a PluginRegistry,
// the client sessions (a local one always), the open projects, the message bus, and exit.
package launcher

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.messages.MessageBus
import java.awt.GraphicsEnvironment
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.SwingUtilities

open class HostApplication(val registry: PluginRegistry) : UserDataHolderBase(), Application {
  data class ExitRequest(val force: Boolean, val exitConfirmed: Boolean, val restart: Boolean)

  val container: ServiceContainer = ServiceContainer(registry.classLoader, { registry.appServices[it] }, { listOf(this) }, null)
  val appSessions: MutableList<HostClientAppSession> = CopyOnWriteArrayList()
  val projects: MutableList<HostProject> = CopyOnWriteArrayList()
  private val bus = HostMessageBus(registry)

  /** Headless unless a display is there and the starter asks for one. */
  @Volatile
  var headless: Boolean = GraphicsEnvironment.isHeadless()

  /** The last exit()/exit(…) call, recorded; then [exitHandler] (if any) runs with exit code 0. */
  @Volatile
  var exitRequest: ExitRequest? = null
    private set
  @Volatile
  var exitHandler: ((Int) -> Unit)? = null

  init {
    registry.application = this
    appSessions.add(HostClientAppSession(this, ClientId.localId, ClientType.LOCAL))
  }

  val localSession: HostClientAppSession get() = appSessions.first { it.type == ClientType.LOCAL }

  override fun <T> getService(serviceClass: Class<T>): T? {
    container.getService(serviceClass)?.let { return it }
    // a per-client service: the current client's instance
    if (registry.clientAppServices.any { it.serviceInterface == serviceClass.name }) {
      val session = appSessions.firstOrNull { it.clientId == ClientId.current } ?: localSession
      return session.getService(serviceClass)
    }
    return null
  }

  /** Opens a session for a client; every open project gets a project session for it. */
  fun openClientSession(clientId: ClientId, type: ClientType): HostClientAppSession {
    require(appSessions.none { it.clientId == clientId }) { "$clientId already has a session" }
    val session = HostClientAppSession(this, clientId, type)
    appSessions.add(session)
    for (project in projects) project.openProjectSession(session)
    return session
  }

  /** Opens a project (with project sessions for all client sessions) and starts its post-startup activities. */
  fun openProject(name: String, basePath: String? = null): HostProject {
    val project = HostProject(this, name, basePath)
    projects.add(project)
    for (session in appSessions) project.openProjectSession(session)
    project.runStartupActivities()
    return project
  }

  override fun isDisposed(): Boolean = container.isDisposed

  // projects and sessions remove themselves from the lists when disposed (Disposer.dispose(this) has done so already)
  override fun dispose() {
    for (project in projects) Disposer.dispose(project)
    for (session in appSessions) Disposer.dispose(session)
    container.dispose()
  }

  override fun invokeLater(runnable: Runnable) = SwingUtilities.invokeLater(runnable)

  /**
   * The modality state is ignored in this stub, unlike IntelliJ, which runs the runnable only when
   * that modality allows.
   */
  override fun invokeLater(runnable: Runnable, state: ModalityState) = invokeLater(runnable)

  override fun invokeAndWait(runnable: Runnable) {
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run()
      return
    }
    try {
      SwingUtilities.invokeAndWait(runnable)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  override fun invokeAndWait(runnable: Runnable, state: ModalityState) = invokeAndWait(runnable)

  override fun isDispatchThread(): Boolean = SwingUtilities.isEventDispatchThread()

  override fun isHeadlessEnvironment(): Boolean = headless

  override fun getMessageBus(): MessageBus = bus

  override fun exit() = exit(false, false, false)

  /**
   * This stub only records the request and calls exitHandler with 0, unlike IntelliJ, which shuts
   * the application down.
   */
  override fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean) {
    exitRequest = ExitRequest(force, exitConfirmed, restart)
    exitHandler?.invoke(0)
  }

  override fun toString(): String = "HostApplication(plugins=${registry.pluginIds})"
}
