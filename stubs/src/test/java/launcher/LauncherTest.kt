package launcher

import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.components.service
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.ByteArrayOutputStream
import java.io.PrintStream

class TestGreeter {
  fun greet(args: List<String>) = "hello ${args.drop(1)}"
}

class TestStarter : ModernApplicationStarter() {
  override fun premain(args: List<String>) {
    calls += "premain $args"
  }

  override suspend fun start(args: List<String>) {
    check("fail" !in args) { "asked to fail" }
    calls += service<TestGreeter>().greet(args)
  }

  companion object {
    val calls = mutableListOf<String>()
  }
}

class LauncherTest {
  private fun launch(vararg args: String): Pair<Int, String> {
    val out = ByteArrayOutputStream()
    return Launcher.run(args.toList(), PrintStream(out, true)) to out.toString()
  }

  @Test
  fun `runs the starter named by the first argument, registered with its service in plugin xml`() {
    TestStarter.calls.clear()
    val (code, output) = launch("testStarter", "x")
    assertEquals(0, code, output)
    assertEquals(listOf("premain [testStarter, x]", "hello [x]"), TestStarter.calls)
  }

  @Test
  fun `reports what the starter threw, or an unknown id, with exit code 1`() {
    val (code, output) = launch("testStarter", "fail")
    assertEquals(1, code)
    assertTrue("IllegalStateException: asked to fail" in output, output)
    assertEquals(1, launch("noSuchStarter").first)
  }
}
