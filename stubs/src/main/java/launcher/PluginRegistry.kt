// The host's part of the start: reads every META-INF/plugin.xml on the classpath and keeps what they declare —
// services (shared and per client), extensions by extension point name (app starters included), application
// listeners by topic, and actions by id. Extension point declarations are not kept: extensions are looked up by name.
package launcher

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientType
import org.w3c.dom.Element
import java.net.URL
import java.util.logging.Logger
import javax.xml.parsers.DocumentBuilderFactory

open class PluginRegistry(val classLoader: ClassLoader) {
  val pluginIds: MutableList<String> = ArrayList()
  val appServices: MutableMap<String, ServiceDescriptor> = LinkedHashMap()
  val projectServices: MutableMap<String, ServiceDescriptor> = LinkedHashMap()
  val clientAppServices: MutableList<ServiceDescriptor> = ArrayList()
  val clientProjectServices: MutableList<ServiceDescriptor> = ArrayList()
  val extensions: MutableMap<String, MutableList<ExtensionDescriptor>> = LinkedHashMap()
  /** listener interface (topic) name -> listener class names */
  val applicationListeners: MutableMap<String, MutableList<String>> = LinkedHashMap()
  /** action id -> action class name */
  val actions: MutableMap<String, String> = LinkedHashMap()

  private val createdActions = HashMap<String, Any>()

  /** The application built on this registry; objects created at application level get it as constructor argument. */
  @Volatile
  var application: HostApplication? = null

  fun loadAll(): PluginRegistry {
    for (url in classLoader.getResources("META-INF/plugin.xml")) load(url)
    return this
  }

  fun load(url: URL) {
    val document = url.openStream().use { input ->
      DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input)
    }
    val root = document.documentElement
    val pluginId = root.children("id").firstOrNull()?.textContent?.trim() ?: url.toString()
    pluginIds.add(pluginId)
    for (block in root.children("extensions")) {
      val ns = block.attr("defaultExtensionNs") ?: block.attr("xmlns")
      for (element in block.children()) {
        val epName = if (ns.isNullOrEmpty()) element.tagName else "$ns.${element.tagName}"
        when (epName) {
          "com.intellij.applicationService" -> addService(element, pluginId, appServices, clientAppServices)
          "com.intellij.projectService" -> addService(element, pluginId, projectServices, clientProjectServices)
          else -> extensions.getOrPut(epName) { ArrayList() }
            .add(ExtensionDescriptor(epName, element.attributeMap(), pluginId) { createAtAppLevel(it) })
        }
      }
    }
    for (block in root.children("applicationListeners")) {
      for (listener in block.children("listener")) {
        val cls = listener.attr("class") ?: continue
        val topic = listener.attr("topic") ?: continue
        applicationListeners.getOrPut(topic) { ArrayList() }.add(cls)
      }
    }
    for (block in root.children("actions")) collectActions(block)
  }

  private fun collectActions(element: Element) {
    for (child in element.children()) {
      if (child.tagName == "action") {
        val id = child.attr("id") ?: child.attr("class")?.substringAfterLast('.')
        val cls = child.attr("class")
        if (id != null && cls != null) actions[id] = cls
      }
      collectActions(child)
    }
  }

  private fun addService(element: Element, pluginId: String,
                         shared: MutableMap<String, ServiceDescriptor>, perClient: MutableList<ServiceDescriptor>) {
    val implementation = element.attr("serviceImplementation") ?: return
    val descriptor = ServiceDescriptor(
      serviceInterface = element.attr("serviceInterface") ?: implementation,
      serviceImplementation = implementation,
      overrides = element.attr("overrides") == "true",
      client = element.attr("client")?.let { ClientKind.valueOf(it.uppercase()) },
      pluginId = pluginId,
    )
    if (descriptor.client != null) {
      perClient.add(descriptor)
      return
    }
    val existing = shared[descriptor.serviceInterface]
    when {
      existing == null || (descriptor.overrides && !existing.overrides) -> shared[descriptor.serviceInterface] = descriptor
      existing.overrides && !descriptor.overrides -> {}
      else -> LOG.severe("Service ${descriptor.serviceInterface} is declared by both ${existing.pluginId} and ${descriptor.pluginId}; " +
                         "keeping ${existing.pluginId}")
    }
  }

  /** The per-client service declaration of [serviceInterface] for a session of [type] (an overriding one first). */
  fun clientService(perClient: List<ServiceDescriptor>, serviceInterface: String, type: ClientType): ServiceDescriptor? {
    val matching = perClient.filter { it.serviceInterface == serviceInterface && it.client!!.matches(type) }
    return matching.firstOrNull { it.overrides } ?: matching.firstOrNull()
  }

  fun createAtAppLevel(className: String): Any {
    val app = application
    return Instantiator.create(className, classLoader, listOfNotNull(app)) {
      app?.container?.childScope() ?: throw IllegalStateException("$className needs a coroutine scope but no application is running")
    }
  }

  /** Instances of every extension under [extensionPoint] that names a class, in registration order. */
  fun extensions(extensionPoint: String): List<Any> =
    extensions[extensionPoint].orEmpty().filter { it.implementationClass != null }.map { it.instance }

  val starterIds: List<String>
    get() = extensions[APP_STARTER].orEmpty().mapNotNull { it.attributes["id"] }

  /** The app starter registered with [id]; only that one is created. */
  fun findStarter(id: String): ApplicationStarter? =
    extensions[APP_STARTER].orEmpty().firstOrNull { it.attributes["id"] == id }?.instance as ApplicationStarter?

  /** defaultValue of a declared <registryKey key=…/>, or null. */
  fun registryDefault(key: String): String? =
    extensions["com.intellij.registryKey"].orEmpty().firstOrNull { it.attributes["key"] == key }?.attributes?.get("defaultValue")

  /** The action registered with [id] (created once), or null. */
  fun getAction(id: String): Any? = synchronized(createdActions) {
    createdActions[id] ?: actions[id]?.let { createAtAppLevel(it) }?.also { createdActions[id] = it }
  }

  /** The id of [action] if it was created here from its declaration, or null. */
  fun actionId(action: Any): String? = synchronized(createdActions) { createdActions.entries.firstOrNull { it.value === action }?.key }

  companion object {
    const val APP_STARTER: String = "com.intellij.appStarter"
    private val LOG = Logger.getLogger(PluginRegistry::class.java.name)

    /** The registry of the running application (null before one is loaded). */
    @JvmStatic
    val current: PluginRegistry?
      get() = (ApplicationManager.getApplication() as? HostApplication)?.registry

    private fun Element.children(): List<Element> {
      val nodes = childNodes
      return (0 until nodes.length).mapNotNull { nodes.item(it) as? Element }
    }

    private fun Element.children(tag: String): List<Element> = children().filter { it.tagName == tag }

    private fun Element.attr(name: String): String? = if (hasAttribute(name)) getAttribute(name) else null

    private fun Element.attributeMap(): Map<String, String> {
      val result = LinkedHashMap<String, String>()
      for (i in 0 until attributes.length) {
        val attribute = attributes.item(i)
        result[attribute.nodeName] = attribute.nodeValue
      }
      return result
    }
  }
}
