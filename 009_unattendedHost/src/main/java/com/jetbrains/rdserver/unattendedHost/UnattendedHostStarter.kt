/*
 * Starts the IDE as an unattended remote-development host. premain and start run
 * UnattendedStarterUtil setup before the base IdeStarter does its own. openProjectIfNeeded then
 * replays the launch arguments through processExternalCommandLine, which parses them with
 * commons-cli, initialises unattended mode on a listen address and port, and prints and logs the
 * direct link. When a project directory is given, it also builds SSH join links from a host, user
 * and port, publishes them, and either opens the project or postpones the welcome frame. A nonzero
 * CliResult makes the application exit. Text constants sit in a masked table in the companion
 * object and are rebuilt per index by decodeString, which caches each result.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.featureStatistics.fusCollectors.LifecycleUsageTriggerCollector
import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.impl.span
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ports.DefaultPortHolder
import com.jetbrains.rdserver.ports.PortNumber
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.links.LinkPublisher
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import com.jetbrains.rdserver.unattendedHost.status.UnattendedHostRecentTrackingHelper
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.apache.commons.cli.CommandLine
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Options
import org.apache.commons.cli.ParseException
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Paths
import java.util.concurrent.CancellationException

/**
 * Subclasses can hook in at three points: override legacyCommandName to get a warning at start,
 * getDefaultPort to change the fallback port, and onConnectionInitialized to act once the direct
 * link exists.
 */
open class UnattendedHostStarter : IdeStarter() {
  companion object {
    // Strings of this class are kept encoded and decoded on first use.
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(62).also { table ->
      val count = unpackStrings("", 4, 122, table, 0)
      unpackStrings("", 43, 45, table, count)
    }
    /**
     * Same size as encodedStrings. decodeString stores each result at the same index, so later
     * lookups skip the unmasking.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls<String>(62)

    @JvmField
    val cliPrefix: String = decodeString(-1561359268, 1561333599, 36965222186054L.toInt())
    @JvmField
    val canonicalCommandName: String = decodeString(-1561359267, -1561341944, 36965222186054L.toInt())
    @JvmStatic
    protected val logger: Logger = Logger.getInstance(UnattendedHostStarter::class.java)
    /**
     * Built once and shared by parsing in processExternalCommandLine, the help output and
     * UnattendedStarterUtil.start.
     */
    val cliOptions: Options = buildNoLobbyStarterCliOptions()

    /**
     * Null passes through unchanged. A relative path is resolved against the JVM working
     * directory, so "proj" started from /home/u becomes /home/u/proj.
     */
    private fun ensureAbsolutePath(path: String?): String? {
      if (path == null) return null
      val p = Paths.get(path)
      return p.toAbsolutePath().toString()
    }

    // Splits a packed string into length-prefixed chunks and unmasks each of them.
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Apart from the first chunk, whose length comes from firstLength, each chunk's length is
      // stored in the single char just before it.
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        var i = 0
        do {
          // The mask repeats every 7 positions within a chunk and is XORed with key before being
          // applied, so equal chars at different positions unmask differently.
          val mask = when (i % 7) {
            0 -> 13
            1 -> 64
            2 -> 87
            3 -> 49
            4 -> 65
            5 -> 48
            else -> 33
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
          i++
        } while (i < chars.size)
        // Interned, so equal decoded strings share one instance.
        target[count++] = String(chars).intern()
        position += length
        // The returned count is the next free slot, which the second unpack call uses as its
        // start.
        if (position >= packed.length) return count
        length = packed[position].code
        position++
      }
    }

    /**
     * Looks up a text constant. The index is the low 16 bits of selector XOR key XOR a fixed
     * constant, and a cached value returns at once. Otherwise the first char's low byte picks an
     * offset via decodeOffset. The low byte and the second byte of mix XOR key, each minus that
     * offset, seed separate keys for even and odd positions. A negative difference wraps into
     * 0..255: a low byte of 5 with offset 10 gives -5, then 251.
     */
    private fun decodeString(selector: Int, mix: Int, key: Int): String {
      val index = (selector xor key xor 0x7026) and 0xffff
      decodedStrings[index]?.let { return it }
      // The double-bang throws if the index lands on a slot that unpackStrings left null.
      val chars = encodedStrings[index]!!.toCharArray()
      val offset = decodeOffset(chars[0].code and 0xff)
      val combined = mix xor key
      var evenKey = (combined and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((combined and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each even-position char is unmasked, its key is rotated right by 3 bits within a
          // byte and XORed with the plain char. Each char therefore depends on all earlier chars
          // of the same parity, so the loop must run strictly left to right. The odd branch does
          // the same with its own key.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }

    /**
     * The caller masks its argument with 0xff, so the input is always 0..255. Values 0..254 hit
     * explicit entries, and 255 takes the else branch.
     */
    private fun decodeOffset(value: Int): Int = when (value) {
      0 -> 203
      1 -> 7
      2 -> 48
      3 -> 98
      4 -> 153
      5 -> 222
      6 -> 95
      7 -> 23
      8 -> 208
      9 -> 107
      10 -> 174
      11 -> 106
      12 -> 140
      13 -> 31
      14 -> 166
      15 -> 129
      16 -> 244
      17 -> 43
      18 -> 235
      19 -> 165
      20 -> 66
      21 -> 3
      22 -> 224
      23 -> 105
      24 -> 89
      25 -> 88
      26 -> 76
      27 -> 134
      28 -> 96
      29 -> 209
      30 -> 34
      31 -> 9
      32 -> 168
      33 -> 211
      34 -> 92
      35 -> 108
      36 -> 68
      37 -> 38
      38 -> 205
      39 -> 233
      40 -> 230
      41 -> 123
      42 -> 131
      43 -> 231
      44 -> 175
      45 -> 255
      46 -> 17
      47 -> 70
      48 -> 100
      49 -> 86
      50 -> 75
      51 -> 227
      52 -> 10
      53 -> 167
      54 -> 67
      55 -> 120
      56 -> 79
      57 -> 84
      58 -> 173
      59 -> 162
      60 -> 109
      61 -> 226
      62 -> 126
      63 -> 206
      64 -> 97
      65 -> 125
      66 -> 102
      67 -> 112
      68 -> 148
      69 -> 221
      70 -> 204
      71 -> 250
      72 -> 99
      73 -> 113
      74 -> 150
      75 -> 219
      76 -> 190
      77 -> 45
      78 -> 56
      79 -> 232
      80 -> 58
      81 -> 117
      82 -> 158
      83 -> 50
      84 -> 141
      85 -> 160
      86 -> 187
      87 -> 124
      88 -> 139
      89 -> 200
      90 -> 215
      91 -> 152
      92 -> 83
      93 -> 246
      94 -> 213
      95 -> 0
      96 -> 178
      97 -> 207
      98 -> 19
      99 -> 186
      100 -> 71
      101 -> 21
      102 -> 254
      103 -> 197
      104 -> 170
      105 -> 93
      106 -> 247
      107 -> 18
      108 -> 39
      109 -> 44
      110 -> 155
      111 -> 116
      112 -> 196
      113 -> 63
      114 -> 57
      115 -> 179
      116 -> 163
      117 -> 60
      118 -> 135
      119 -> 169
      120 -> 210
      121 -> 122
      122 -> 114
      123 -> 157
      124 -> 77
      125 -> 201
      126 -> 61
      127 -> 237
      128 -> 69
      129 -> 24
      130 -> 62
      131 -> 12
      132 -> 110
      133 -> 87
      134 -> 176
      135 -> 136
      136 -> 103
      137 -> 182
      138 -> 172
      139 -> 143
      140 -> 137
      141 -> 212
      142 -> 94
      143 -> 159
      144 -> 181
      145 -> 73
      146 -> 119
      147 -> 239
      148 -> 32
      149 -> 13
      150 -> 37
      151 -> 252
      152 -> 229
      153 -> 132
      154 -> 5
      155 -> 147
      156 -> 26
      157 -> 253
      158 -> 188
      159 -> 156
      160 -> 27
      161 -> 80
      162 -> 2
      163 -> 35
      164 -> 4
      165 -> 14
      166 -> 91
      167 -> 228
      168 -> 199
      169 -> 6
      170 -> 118
      171 -> 1
      172 -> 185
      173 -> 191
      174 -> 217
      175 -> 40
      176 -> 216
      177 -> 161
      178 -> 64
      179 -> 149
      180 -> 223
      181 -> 214
      182 -> 20
      183 -> 51
      184 -> 25
      185 -> 202
      186 -> 130
      187 -> 59
      188 -> 101
      189 -> 46
      190 -> 234
      191 -> 133
      192 -> 242
      193 -> 177
      194 -> 138
      195 -> 198
      196 -> 194
      197 -> 72
      198 -> 11
      199 -> 41
      200 -> 47
      201 -> 220
      202 -> 29
      203 -> 184
      204 -> 240
      205 -> 82
      206 -> 30
      207 -> 90
      208 -> 251
      209 -> 245
      210 -> 111
      211 -> 164
      212 -> 15
      213 -> 115
      214 -> 238
      215 -> 22
      216 -> 189
      217 -> 33
      218 -> 154
      219 -> 193
      220 -> 28
      221 -> 180
      222 -> 8
      223 -> 142
      224 -> 248
      225 -> 55
      226 -> 183
      227 -> 104
      228 -> 243
      229 -> 218
      230 -> 78
      231 -> 52
      232 -> 144
      233 -> 42
      234 -> 145
      235 -> 36
      236 -> 121
      237 -> 241
      238 -> 225
      239 -> 74
      240 -> 53
      241 -> 249
      242 -> 65
      243 -> 85
      244 -> 127
      245 -> 146
      246 -> 195
      247 -> 128
      248 -> 171
      249 -> 236
      250 -> 54
      251 -> 16
      252 -> 49
      253 -> 81
      254 -> 151
      else -> 192
    }
  }

  /**
   * When a subclass returns non-null, start logs a warning that embeds this name.
   */
  protected open val legacyCommandName: String?
    get() = null

  /**
   * Final, so no subclass can run this starter headless.
   */
  final override val isHeadless: Boolean
    get() = false

  /**
   * The unattended preparation runs before the base premain.
   */
  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    super.premain(args)
  }

  /**
   * UnattendedStarterUtil.start receives getDefaultPort() and the shared options before
   * super.start runs.
   */
  override suspend fun start(args: List<String>) {
    val stringKey = 119315738479522L
    if (legacyCommandName != null) {
      logger.warn(decodeString(1546992517, 1546992969, stringKey.toInt()) + legacyCommandName +
                  decodeString(1546992518, 1546985002, stringKey.toInt()))
    }

    UnattendedStarterUtil.start(getDefaultPort(), args, cliOptions)
    super.start(args)
  }

  /**
   * Rather than opening a project itself, this hands the launch arguments to
   * processExternalCommandLine with no current directory.
   */
  protected override suspend fun openProjectIfNeeded(args: List<String>, app: Application, coroutineScope: CoroutineScope, publisher: AppLifecycleListener) {
    // The frame-created notification is wrapped in a telemetry span.
    span(decodeString(978840920, 978814692, 85195950103930L.toInt())) {
      publisher.appFrameCreated(args)
    }

    // Launched in the given scope so recording the start statistic does not hold up the rest of
    // this method.
    coroutineScope.launch {
      LifecycleUsageTriggerCollector.onIdeStart()
    }

    processExternalCommandLine(args, null).let { it ->
      if (it.exitCode == 0) {
        val joinLink = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
        onConnectionInitialized(application.lifetime, joinLink)
      }
      it.message?.let { message ->
        logger.info(message)
        println(message)
      }
      // invokeLater defers the exit until after this method returns, and then exits forced,
      // already confirmed and without restart.
      if (it.exitCode != 0) {
        application.invokeLater {
          application.exit(true, true, false)
        }
      }
    }
  }

  override val canProcessExternalCommandLine: Boolean
    get() = true

  /**
   * Returns CliResult.OK, a help result for bad arguments, or code 3 from reportStartupException.
   * A non-numeric port, an unresolvable listen host, or more than three positional arguments throw
   * before the span starts.
   */
  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    // Prints the error, framed by two fixed lines, to stderr, logs it via logStartupException, and
    // returns exit code 3 carrying the message plus the stack trace.
    fun reportStartupException(e: Throwable): CliResult {
      val reportKey = 134034085755278L
      val errorMessage = decodeString(1041353116, 1041361790, reportKey.toInt()) + e.message +
                         decodeString(1041353117, -1041335712, reportKey.toInt()) + e.stackTraceToString()
      System.err.println(decodeString(1041353118, 1041356713, reportKey.toInt()))
      System.err.println(errorMessage)
      System.err.println(decodeString(1041353119, -1041342994, reportKey.toInt()))
      logStartupException(e)
      return CliResult(3, errorMessage)
    }

    val stringKey = 96232894241542L
    val cmd: CommandLine
    try {
      cmd = DefaultParser().parse(cliOptions, args.toTypedArray())

    }
    catch (e: ParseException) {
      // Any parse failure returns the help text with an error, and nothing else runs.
      return printHelpAndExitWithError(decodeString(-142972122, 142980373, stringKey.toInt()), cliOptions)
    }
    // This option also ends processing with the help text.
    if (cmd.hasOption(decodeString(-142972121, -142998661, stringKey.toInt()))) {
      return printHelpAndExitWithError(decodeString(-142972120, 142977181, stringKey.toInt()), cliOptions)
    }
    logger.info(decodeString(-142972119, 142978414, stringKey.toInt()))

    val unattendedModeManager = UnattendedModeManagerImpl.getInstance()
    // A value for 'p' becomes a FixedPort. Without it, getDefaultPort() applies. Integer.parseInt
    // throws NumberFormatException for text such as "abc".
    val directLinkPort = cmd.getOptionValue('p')?.let { FixedPort(Integer.parseInt(it)) } ?: getDefaultPort()

    // Without 'l' this stays null and initUnattendedMode receives null.
    val listenHost = cmd.getOptionValue('l')?.let { InetAddress.getByName(it) }
    // Messages gathered here are shown by prettyPrintLinks next to the links.
    val errors = ArrayList<String>()

    // Each helper returns a value and an optional message, and only a present message is added.
    val sshHost = getSshLinkHost(cmd).also { it.error?.let(errors::add) }
    val sshUserName = getSshLinkUser(cmd).also { it.error?.let(errors::add) }

    val sshPortValue = cmd.getOptionValue(decodeString(-142972118, -142972018, stringKey.toInt()))?.let { Integer.parseInt(it) }
    // If the port option is missing, the message is recorded and the standard SSH port 22 is used.
    // Otherwise the port is parsed from a separate option lookup, and the double-bang throws if
    // that lookup yields nothing.
    val sshHostPort = if (sshPortValue == null) {
      val message = decodeString(-142972117, -142976877, stringKey.toInt())
      logger.trace(message)
      errors.add(message)
      22
    }
    else {
      cmd.getOptionValue(decodeString(-142972116, -142974148, stringKey.toInt()))?.let { Integer.parseInt(it) }!!
    }

    // True when the option is present or at most one positional argument exists. With args ["x"],
    // size 1 gives true even without the option.
    val externalLinkRequested
      = cmd.hasOption(decodeString(-142972115, 142985044, stringKey.toInt())) || cmd.args.size <= 1

    // error() throws IllegalStateException. Positional index 1 is the project directory, index 2
    // the output directory, and index 0 is not used here.
    if (cmd.args.size > 3) {
      error(decodeString(-142972114, -142985397, stringKey.toInt()))
    }
    val pathForProjectDir = ensureAbsolutePath(cmd.args.getOrNull(1))
    val pathForOutputDir = ensureAbsolutePath(cmd.args.getOrNull(2))

    // The span covers initialisation and link output. It gets ERROR status only when something
    // other than cancellation is thrown, and the finally block always ends it.
    val requestSpan = TelemetryManager.getTracer(RDCT)
      .spanBuilder(decodeString(-142972111, 142990609, stringKey.toInt()))
      .startSpan()
    try {
      requestSpan.makeCurrent().use {
        // An init failure returns code 3 from inside use. Because it returns rather than throws,
        // the span ends without ERROR status.
        val connectionDetails = try {
          unattendedModeManager.initUnattendedMode(listenHost, directLinkPort)
        }
        catch (e: Throwable) {
          return reportStartupException(e)
        }
        val processId = ProcessHandle.current().pid()

        println(decodeString(-142972108, 142973989, stringKey.toInt()) + processId)
        logger.info(decodeString(-142972107, 142996197, stringKey.toInt()) + processId)

        logger.info(decodeString(-142972106, -142971544, stringKey.toInt()) + connectionDetails.address.second)
        // Only a placeholder is logged for this value, never the value itself.
        logger.info(decodeString(-142972105, -142997021, stringKey.toInt()) + "<hidden>")

        val direct = unattendedModeManager.remoteDevDirectLink()!!
        logger.info(decodeString(-142972104, -142978400, stringKey.toInt()) + direct)

        val homePath = PathManager.getHomePath()
        logger.info(decodeString(-142972102, 142974629, stringKey.toInt()) + homePath)

        // The same parameter map feeds both the HTTP and the gateway URL, so both links describe
        // one target: home path, project path, SSH host, port and user.
        if (pathForProjectDir != null) {
          logger.info(decodeString(-142972101, -142968592, stringKey.toInt()) + pathForProjectDir)
          val details = SshLinkConnectionDetails(
            homePath,
            pathForProjectDir,
            sshHost.value,
            sshHostPort,
            sshUserName.value)

          val joinLinkHttp = RemoteDevProtocolUtil.createHttpUrl(details.toParams())
          logger.info(decodeString(-142972100, -142982466, stringKey.toInt()) + joinLinkHttp)

          val joinLinkProtocol = RemoteDevProtocolUtil.createGatewayUrl(details.toParams())
          logger.info(decodeString(-142972099, -142986677, stringKey.toInt()) + joinLinkProtocol)

          LinkPublisher.Companion.getInstance().publishLinks(
            joinLinkHttp,
            joinLinkProtocol)

          prettyPrintLinks(direct, joinLinkHttp, joinLinkProtocol, errors)
        }
        else {
          // With no project directory, only the direct link is printed, and no SSH links are built
          // or published.
          logger.info(decodeString(-142972098, 142985387, stringKey.toInt()))
          prettyPrintLinks(direct, null, null, errors)
        }
      }
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Throwable) {
      requestSpan.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      requestSpan.end()
    }

    // Any failure from here to the end is reported as exit code 3.
    try {
      // the flag value comes from a reflectively resolved static call
      val arguments = ReflectionHelper.argumentsOf(decodeString(-142972097, -142982196, stringKey.toInt()))
      val method = ReflectionHelper.methodFor(1865377512751997290L, stringKey)
      val flagValue = try {
        method.invoke(null, *arguments) as String?
      }
      catch (e: InvocationTargetException) {
        // Unwraps the reflective wrapper so reportStartupException sees the underlying throwable.
        throw e.targetException
      }
      // Null or anything the helper does not read as true leaves the dialog off.
      val showDialog = UnattendedModeManagerImpl.toBooleanWithNumerics(flagValue) == true

      if (showDialog) {
        // invokeAndWait blocks this coroutine until the dialog is dismissed on the event thread.
        application.invokeAndWait {
          val dialogKey = 82250235515933L
          MessagesService.getInstance().showMessageDialog(
            project = null,
            message = decodeString(1611817986, -1611807579, dialogKey.toInt()),
            title = decodeString(1611817985, 1611820525, dialogKey.toInt()),
            options = arrayOf(decodeString(1611817987, -1611824976, dialogKey.toInt())),
            icon = null,
            doNotAskOption = null)
        }
      }

      // No project is opened when an external link was requested or no directory was given.
      // Otherwise status renewal starts, the project opens, and the output path, possibly null, is
      // stored on it under the link key.
      if (externalLinkRequested || pathForProjectDir == null) {
        application.invokeLater { LuxHostService.getInstance().postponeWelcomeFrameShowing() }
      }
      else {
        UnattendedHostRecentTrackingHelper.startCommonStatusRenewal()
        val project = unattendedModeManager.openProject(pathForProjectDir)
        project.putUserData(UnattendedModeManagerImpl.UNATTENDED_HOST_PROJECT_LINK_KEY, pathForOutputDir)
        logger.info(decodeString(-142972160, -142995427, stringKey.toInt()) + pathForProjectDir +
                    decodeString(-142972159, -142980610, stringKey.toInt()) + project.basePath)
      }
    }
    catch (e: Throwable) {
      return reportStartupException(e)
    }
    return CliResult.OK
  }

  // Extension point for subclasses; does nothing by default.
  protected open fun onConnectionInitialized(lifetime: Lifetime, tcpLink: String) {
  }

  /**
   * Used both by start and when the 'p' option is absent.
   */
  open fun getDefaultPort(): PortNumber { return DefaultPortHolder.DEFAULT_PORT }

  /**
   * An explicit option value returns with no message. Otherwise the host is auto-detected, and on
   * success the message naming the detected host is traced and also returned, so it lands in the
   * caller's errors list. An IllegalStateException is only warned about, other throwables are
   * logged as errors, and a null host falls back to a constant.
   */
  private fun getSshLinkHost(cliResult: CommandLine): OptionWithError {
    val stringKey = 127164165596666L
    var sshHost: String? = cliResult.getOptionValue(decodeString(-1226091015, -1226106089, stringKey.toInt()))
    if (sshHost != null) {
      return OptionWithError(sshHost)
    }
    var error: String? = null
    try {
      sshHost = getSshHostAddress()
      error = decodeString(-1226091014, -1226097560, stringKey.toInt()) + sshHost +
              decodeString(-1226091013, -1226085730, stringKey.toInt())
      logger.trace(error)
    }
    catch (e: IllegalStateException) {
      logger.warn(decodeString(-1226091020, 1226092338, stringKey.toInt()) + e.message)
    }
    catch (e: Throwable) {
      logger.error(decodeString(-1226091019, -1226099142, stringKey.toInt()), e)
    }
    return OptionWithError(sshHost ?: decodeString(-1226091018, 1226105901, stringKey.toInt()), error)
  }

  /**
   * Mirrors getSshLinkHost for the user name, using getUserName() for auto-detection.
   */
  private fun getSshLinkUser(cliResult: CommandLine): OptionWithError {
    val stringKey = 113276343831127L
    var sshUser: String? = cliResult.getOptionValue(decodeString(876362330, -876349517, stringKey.toInt()))
    if (sshUser != null) {
      return OptionWithError(sshUser)
    }
    var error: String? = null
    try {
      sshUser = getUserName()
      error = decodeString(876362333, 876354612, stringKey.toInt()) + sshUser +
              decodeString(876362332, -876380095, stringKey.toInt())
      logger.trace(error)
    }
    catch (e: IllegalStateException) {
      logger.warn(decodeString(876362335, 876373322, stringKey.toInt()) + e.message)
    }
    catch (e: Throwable) {
      logger.error(decodeString(876362334, 876367636, stringKey.toInt()), e)
    }
    return OptionWithError(sshUser ?: decodeString(876362305, -876358309, stringKey.toInt()), error)
  }

  /**
   * ProcessCanceledException is itself a ControlFlowException in the platform, so it must be
   * checked first or its branch is unreachable. Both control-flow cases are logged without the
   * throwable, and everything else is logged with its stack trace.
   */
  private fun logStartupException(t: Throwable) {
    val stringKey = 5256657622124L
    when (t) {
      is ProcessCanceledException -> logger.error(decodeString(-382360453, 382366150, stringKey.toInt()))
      is ControlFlowException -> logger.error(decodeString(-382360456, -382358782, stringKey.toInt()))
      else -> logger.error(decodeString(-382360455, -382354538, stringKey.toInt()), t)
    }
  }
}
