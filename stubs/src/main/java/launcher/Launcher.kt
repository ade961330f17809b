// The host's part of the start: loads every plugin.xml on the classpath into a fresh application, finds the app
// starter whose id is the first argument and runs it as the host would — premain(args), then start(args)
// (a classic starter: main(args)) — and reports what it returned or threw; exit code 0 / 1.
package launcher

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.io.PrintStream
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.system.exitProcess

object Launcher {
  @JvmStatic
  fun main(args: Array<String>) {
    exitProcess(run(args.toList()) { code -> exitProcess(code) })
  }

  /**
   * Reads the plugin.xml files visible to [classLoader] into a new application and makes it the running one
   * (a previous one made here is disposed).
   */
  @JvmStatic
  @JvmOverloads
  fun loadPlugins(classLoader: ClassLoader = Thread.currentThread().contextClassLoader ?: Launcher::class.java.classLoader): HostApplication {
    (ApplicationManager.getApplication() as? HostApplication)?.let { Disposer.dispose(it) }
    val application = HostApplication(PluginRegistry(classLoader).loadAll())
    ApplicationManager.setApplication(application)
    return application
  }

  /** Runs the starter named by args[0] with all of [args]; returns the exit code. [exitHandler] serves application exit. */
  @JvmStatic
  @JvmOverloads
  fun run(args: List<String>, out: PrintStream = System.out, exitHandler: ((Int) -> Unit)? = null): Int {
    val application = loadPlugins()
    application.exitHandler = exitHandler
    val id = args.firstOrNull()
    if (id == null) {
      out.println("Usage: launcher.Launcher <app starter id> [arguments]; registered starters: ${application.registry.starterIds}")
      return 1
    }
    try {
      val starter = application.registry.findStarter(id)
      if (starter == null) {
        out.println("No app starter is registered with id '$id'; registered starters: ${application.registry.starterIds}")
        return 1
      }
      application.headless = application.headless || starter.isHeadless
      starter.premain(args)
      runBlocking(contextFor(starter.requiredModality)) {
        if (starter is ModernApplicationStarter) starter.start(args) else starter.main(args)
      }
      out.println("App starter '$id' (${starter.javaClass.name}) returned normally")
      return 0
    }
    catch (t: Throwable) {
      out.println("App starter '$id' threw:")
      t.printStackTrace(out)
      return 1
    }
  }

  private fun contextFor(requiredModality: Int): CoroutineContext = when (requiredModality) {
    ApplicationStarter.NOT_IN_EDT -> EmptyCoroutineContext
    ApplicationStarter.ANY_MODALITY -> Dispatchers.EDT + ModalityState.any().asContextElement()
    else -> Dispatchers.EDT
  }
}
