// The host's part of the start: a client's application session, holding that client's per-client app services.
package launcher

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolderBase

open class HostClientAppSession(val application: HostApplication, private val clientId: ClientId, private val type: ClientType) :
  UserDataHolderBase(), ClientAppSession {
  val container: ServiceContainer = ServiceContainer(
    application.registry.classLoader,
    { application.registry.clientService(application.registry.clientAppServices, it, type) },
    { listOf(this, application) },
    application.container.scope)

  init {
    Disposer.register(application, this)
  }

  override fun getClientId(): ClientId = clientId

  override fun getType(): ClientType = type

  override fun getProjectSessions(): List<ClientProjectSession> =
    application.projects.mapNotNull { project -> project.projectSessions.firstOrNull { it.clientId == clientId } }

  /** This client's instance of a per-client service, else the application's service. */
  override fun <T> getService(serviceClass: Class<T>): T? =
    ClientId.withClientId(clientId) { container.getService(serviceClass) } ?: application.container.getService(serviceClass)

  override fun isDisposed(): Boolean = container.isDisposed

  override fun dispose() {
    application.appSessions.remove(this)
    for (session in getProjectSessions()) Disposer.dispose(session)
    container.dispose()
  }

  override fun toString(): String = "ClientAppSession(${clientId.value}, $type)"
}
