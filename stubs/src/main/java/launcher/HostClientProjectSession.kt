// The host's part of the start: a client's session in a project, holding its per-client project services.
package launcher

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolderBase

open class HostClientProjectSession(private val project: HostProject, private val appSession: HostClientAppSession) :
  UserDataHolderBase(), ClientProjectSession {
  val container: ServiceContainer = ServiceContainer(
    project.application.registry.classLoader,
    { project.application.registry.clientService(project.application.registry.clientProjectServices, it, appSession.type) },
    { listOf(this, appSession, project, project.application) },
    project.container.scope)

  init {
    Disposer.register(project, this)
  }

  override fun getClientId(): ClientId = appSession.clientId

  override fun getType(): ClientType = appSession.type

  override fun getProject(): Project = project

  override fun getAppSession(): ClientAppSession = appSession

  /** This client's instance of a per-client project service, else the project's service. */
  override fun <T> getService(serviceClass: Class<T>): T? =
    ClientId.withClientId(clientId) { container.getService(serviceClass) } ?: project.container.getService(serviceClass)

  override fun isDisposed(): Boolean = container.isDisposed

  override fun dispose() {
    project.projectSessions.remove(this)
    container.dispose()
  }

  override fun toString(): String = "ClientProjectSession(${clientId.value}, $project)"
}
