// The host's part of the start: one <applicationService>/<projectService> declaration of a plugin.xml.
package launcher

import com.intellij.openapi.client.ClientKind

data class ServiceDescriptor(
  val serviceInterface: String,
  val serviceImplementation: String,
  val overrides: Boolean,
  /** null for a shared service; the kind of client sessions that each get their own instance otherwise */
  val client: ClientKind?,
  val pluginId: String,
)
