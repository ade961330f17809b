package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import org.apache.commons.cli.HelpFormatter
import org.apache.commons.cli.Options
import java.io.PrintWriter
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * Options of the host starter. They include the common remote-mode options, since the starter hands its
 * option set to [UnattendedStarterUtil.start] in their place; the starter's own option names are hidden.
 */
internal fun buildNoLobbyStarterCliOptions(): Options = UnattendedStarterUtil.buildCommonRemoteModeCliOptions()

/**
 * Prints [message] and the usage of [options] to the error stream; the non-zero result makes the host exit.
 */
internal fun printHelpAndExitWithError(message: String, options: Options): CliResult {
  val writer = PrintWriter(System.err)
  writer.println(message)
  HelpFormatter().printHelp(writer, HelpFormatter.DEFAULT_WIDTH, UnattendedHostStarter.canonicalCommandName, null, options,
                            HelpFormatter.DEFAULT_LEFT_PAD, HelpFormatter.DEFAULT_DESC_PAD, null)
  // System.err is wrapped without autoflush, so without this flush the message and usage can stay
  // buffered when the host exits.
  writer.flush()
  return CliResult(1, message)
}

/**
 * Prints the join links to the standard output, followed by the notes on values that were worked out.
 */
internal fun prettyPrintLinks(directLink: String, httpLink: String?, protocolLink: String?, errors: List<String>) {
  // The direct link is always present, so maxOf never meets an empty list; absent links are
  // dropped.
  val lines = listOfNotNull(directLink, httpLink, protocolLink)
  val width = lines.maxOf { it.length }
  // The border is four more than the longest link, to fit "* " and " *": a 30-character link gives
  // 34 stars.
  val border = "*".repeat(width + 4)
  println(border)
  for (line in lines) {
    println("* " + line.padEnd(width) + " *")
  }
  println(border)
  for (error in errors) {
    println(error)
  }
}

/**
 * Name of this machine as clients reach it over SSH.
 */
internal fun getSshHostAddress(): String {
  try {
    return InetAddress.getLocalHost().canonicalHostName
  }
  catch (e: UnknownHostException) {
    throw IllegalStateException("Host name unknown: ${e.message}", e)
  }
}

/**
 * Name of the user the host runs as.
 */
internal fun getUserName(): String = checkNotNull(System.getProperty("user.name")) { "User name unknown" }
