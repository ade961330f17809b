/*
 * Checks the round trip of console filtering through a project session's filterProviderModel. The
 * client side asks the host to apply filters to a text and gets hyperlink ranges back. It then
 * fires navigate with one of them, which runs that link on the host. TestFileLinkFilterProvider
 * supplies the link here and records the reference it navigated to.
 */
package com.jetbrains.rdserver.filters

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.FilterContext
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.FilterNavigateContext
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rdserver.core.protocolModel
import kotlinx.coroutines.runBlocking
import launcher.HostProject
import launcher.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities

class BackendConsoleFilterHostTest {
  @Test
  fun `a client's text gets the links of the console filters, and a link navigates on the host`() {
    val app = Launcher.loadPlugins()
    // opened without post-startup activities: the one of part 005 fails at first use (hidden strings)
    val project = HostProject(app, "console", null).also { app.projects.add(it) }
    val session = app.openClientSession(ClientId("guest-filters"), ClientType.GUEST)
    // The lookup relies on the project added to app.projects above; !! turns a missing project
    // session into an immediate failure.
    val projectSession = ClientSessionsManager.getProjectSession(project, session.clientId)!!
    // Requesting the service creates the host so that it can bind to the model; the instance
    // itself is not used afterwards.
    projectSession.service<BackendConsoleFilterHost>()
    SwingUtilities.invokeAndWait {} // the host binds to the model on the UI thread
    val model = projectSession.protocolModel.filterProviderModel
    val text = "failed\nat Main.kt:12 in main\n"

    val highlighters = runBlocking { model.applyFilter.startSuspending(FilterContext(text, FilterKind.Console)) }

    // single() also asserts there is exactly one highlighter, since the first line has no
    // reference.
    val link = highlighters.single() as FilterHyperlinkModel
    // The range is end-exclusive, so substring returns exactly the reference text.
    assertEquals("Main.kt:12", text.substring(link.start, link.end))
    model.navigate.fire(FilterNavigateContext(text, FilterKind.Console, link))
    assertEquals("Main.kt:12", TestFileLinkFilterProvider.navigated.get(10, TimeUnit.SECONDS))
  }
}
