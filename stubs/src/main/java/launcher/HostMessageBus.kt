// The host's part of the start: the application message bus. A publisher forwards each call to the listeners
// declared in plugin.xml for the topic (created once) and to the handlers subscribed through connections.
package launcher

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.util.messages.MessageBus
import com.intellij.util.messages.MessageBusConnection
import com.intellij.util.messages.Topic
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

open class HostMessageBus(private val registry: PluginRegistry?) : MessageBus {
  private class Subscription(val topic: Topic<*>, val handler: Any, val connection: MessageBusConnection)

  private val subscriptions = CopyOnWriteArrayList<Subscription>()
  private val declaredListeners = HashMap<String, List<Any>>()

  override fun connect(): MessageBusConnection = object : MessageBusConnection {
    override fun <L> subscribe(topic: Topic<L>, handler: L) {
      subscriptions.add(Subscription(topic, handler as Any, this))
    }

    override fun disconnect() {
      subscriptions.removeIf { it.connection === this }
    }

    override fun dispose() = disconnect()
  }

  override fun connect(parentDisposable: Disposable): MessageBusConnection = connect().also { Disposer.register(parentDisposable, it) }

  private fun handlers(topic: Topic<*>): List<Any> {
    val listenerClass = topic.listenerClass
    val declared = synchronized(declaredListeners) {
      declaredListeners.getOrPut(listenerClass.name) {
        registry?.applicationListeners?.get(listenerClass.name).orEmpty().map { registry!!.createAtAppLevel(it) }
      }
    }
    return declared + subscriptions.filter { it.topic.listenerClass == listenerClass }.map { it.handler }
  }

  @Suppress("UNCHECKED_CAST")
  override fun <L> syncPublisher(topic: Topic<L>): L {
    val listenerClass = topic.listenerClass
    return Proxy.newProxyInstance(listenerClass.classLoader, arrayOf(listenerClass)) { proxy, method, args ->
      when {
        method.declaringClass == Any::class.java -> when (method.name) {
          "equals" -> proxy === args?.get(0)
          "hashCode" -> System.identityHashCode(proxy)
          else -> "publisher($topic)"
        }
        else -> {
          // The first handler that throws ends delivery and its exception reaches the caller, so
          // later handlers never get the call, unlike the platform's message bus, which still
          // delivers to the remaining handlers.
          for (handler in handlers(topic)) {
            try {
              method.invoke(handler, *(args ?: emptyArray()))
            }
            catch (e: InvocationTargetException) {
              throw e.targetException
            }
          }
          null
        }
      }
    } as L
  }
}
