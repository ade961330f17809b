// The host's part of the start: one extension of a plugin.xml (tag attributes), instantiated once on first use.
package launcher

class ExtensionDescriptor(
  /** full extension point name: defaultExtensionNs + "." + tag */
  val extensionPoint: String,
  val attributes: Map<String, String>,
  val pluginId: String,
  private val create: (String) -> Any,
) {
  /** The class named by the extension (implementation / implementationClass / instance / class / factoryClass), if any. */
  val implementationClass: String?
    get() = attributes["implementation"] ?: attributes["implementationClass"] ?: attributes["instance"] ?: attributes["class"]
            ?: attributes["factoryClass"]

  private var created: Any? = null

  /** The extension object; creating it may throw (e.g. a class whose static initialiser fails). */
  @get:Synchronized
  val instance: Any
    get() = created ?: create(implementationClass ?: throw IllegalStateException("Extension of $extensionPoint names no class: $attributes"))
      .also { created = it }

  override fun toString(): String = "$extensionPoint$attributes ($pluginId)"
}
