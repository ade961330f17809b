/*
 * Prepares and launches an IDE host in unattended remote-development mode. premain runs first: it
 * reads a configured value through a static method found by ReflectionHelper, falls back to a
 * marker file in the config directory, and may override the new-UI setting for one session,
 * recording that in needsToStoreNewUiInStart before switching the mode manager to unattended.
 * start later runs the initial configuration, applies that stored UI override on the EDT, parses
 * port and host options, records restart arguments and initializes the mode manager inside a
 * telemetry span. All text constants come from decryptString, which decodes entries of the table
 * filled by the init block and caches each result.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.ports.PortNumber
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Files
import java.util.concurrent.CancellationException

internal object UnattendedStarterUtil {
  /**
   * Filled by the init loop in chunk order; there are 32 slots, so more chunks than that would
   * overflow the array.
   */
  private val encryptedStrings = arrayOfNulls<String>(32)
  /**
   * Lazy cache used by decryptString; a null entry means that slot has not been decoded yet.
   */
  private val decryptedStrings = arrayOfNulls<String>(32)

  // Fills the table of encoded string constants from two packed segments
  init {
    var count = 0
    var data = ""
    var dataLength = data.length
    // Only the first chunk of a segment has a fixed length; each later length is read from the
    // character just before that chunk.
    var chunkLength = 0x19
    var position = -1
    var mask = 36
    var secondSegment = false
    while (true) {
      // The increment steps past the length character read at the end of the previous pass; on the
      // first pass it moves position from -1 to 0.
      position++
      val chars = data.substring(position, position + chunkLength).toCharArray()
      for (index in chars.indices) {
        // The salt repeats every 7 positions, so character k of a chunk is XORed with mask xor
        // salt(k mod 7).
        val salt = when (index % 7) {
          0 -> 66
          1 -> 73
          2 -> 3
          3 -> 78
          4 -> 71
          5 -> 6
          else -> 100
        }
        chars[index] = (chars[index].code xor (mask xor salt)).toChar()
      }
      // count grows by one per chunk across both segments, so a chunk's table index is its overall
      // position in the sequence.
      encryptedStrings[count++] = String(chars).intern()
      position += chunkLength
      // When more data remains, the code of the character at position gives the next chunk's
      // length.
      if (position < dataLength) {
        chunkLength = data[position].code
        continue
      }
      // The loop ends only after the second segment is used up; the first segment's end resets the
      // state below and continues.
      if (secondSegment) {
        break
      }
      data = ""
      dataLength = data.length
      // The second segment restarts from position -1 with its own first chunk length and mask.
      chunkLength = 4
      position = -1
      mask = 14
      secondSegment = true
    }
  }

  private val logger: Logger = Logger.getInstance(UnattendedStarterUtil::class.java)
  /**
   * Only premain sets this, and only when the override would change the current UI; start reads it
   * to apply the override once the EDT is usable.
   */
  private var needsToStoreNewUiInStart: Boolean = false

  internal fun premain() {
    val seed = 32642115904752L
    val lookupArguments = ReflectionHelper.packArguments(decryptString(364460445, -364445987, seed.toInt()))
    val lookupTarget = ReflectionHelper.findMethod(2744219133017497244L, seed)
    val configuredValue = try {
      lookupTarget.invoke(null, *lookupArguments) as String?
    }
    catch (e: InvocationTargetException) {
      // Unwraps the reflection wrapper so the caller sees the exception the target method threw.
      throw e.targetException
    }
    // A null here means no usable configured value, which enables the marker-file fallback below.
    var needToOverrideNewUI: Boolean? = UnattendedModeManagerImpl.toBooleanWithNumerics(configuredValue)

    if (needToOverrideNewUI != null) {
      logger.info(decryptString(364460444, -364465404, seed.toInt()) + needToOverrideNewUI + decryptString(364460447, -364447905, seed.toInt()))
    }
    else {
      val markerFile = PathManager.getConfigDir().resolve(decryptString(364460446, -364455561, seed.toInt()))
      val fileExist: Boolean = Files.exists(markerFile)

      // With no configured value, a missing marker file forces the override to true; an existing
      // file leaves it null, so nothing is overridden.
      if (!fileExist) {
        logger.info(decryptString(364460440, 364459834, seed.toInt()))
        needToOverrideNewUI = true
      }
    }

    // The override happens only when it changes something: for example, true while
    // ExperimentalUI.isNewUI() already returns true leaves the flag false.
    if (needToOverrideNewUI != null && needToOverrideNewUI != ExperimentalUI.isNewUI()) {
      NewUiValue.overrideNewUiForOneRemDevSession(needToOverrideNewUI)
      needsToStoreNewUiInStart = true
    }

    // Unattended mode is switched on whatever the UI decision was.
    UnattendedModeManagerImpl.getInstance().setUnattendedMode(true)
  }

  /**
   * Makes up to three reflective calls to the method that ReflectionHelper finds for one id, each
   * with its own pair of packed string arguments.
   */
  private fun setupInitialConfiguration() {
    val seed = 61464755400233L
    logger.info(decryptString(-521571518, 521597776, seed.toInt()))

    // The first call happens only when shouldTrustAllProjects is set; the other two always run in
    // order, and an exception from any target stops the rest and propagates out of start.
    if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
      val trustArguments = ReflectionHelper.packArguments(decryptString(-521571517, 521583266, seed.toInt()),
                                                          decryptString(-521571508, -521575713, seed.toInt()))
      val trustTarget = ReflectionHelper.findMethod(7741117104643951014L, seed)
      try {
        trustTarget.invoke(null, *trustArguments)
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }

    val firstArguments = ReflectionHelper.packArguments(decryptString(-521571507, -521578762, seed.toInt()),
                                                        decryptString(-521571506, 521575527, seed.toInt()))
    val firstTarget = ReflectionHelper.findMethod(7741117104643951014L, seed)
    try {
      firstTarget.invoke(null, *firstArguments)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }

    val secondArguments = ReflectionHelper.packArguments(decryptString(-521571505, -521595984, seed.toInt()),
                                                         decryptString(-521571512, -521595588, seed.toInt()))
    val secondTarget = ReflectionHelper.findMethod(7741117104643951014L, seed)
    try {
      secondTarget.invoke(null, *secondArguments)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * stopAtNonOption is true, so parsing stops at the first token that is not a known option; that
   * token and all following ones are returned, while the recognized options and their values are
   * dropped.
   */
  internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
    val parser = DefaultParser()
    val parsed = parser.parse(buildCommonRemoteModeCliOptions(), args.toTypedArray(), true)
    return parsed.args
  }

  /**
   * When overrideOptionSet is given it replaces the common options and parsing runs with
   * stopAtNonOption false, so an unknown option makes parse throw instead of being passed through.
   */
  internal suspend fun start(defaultPort: PortNumber, args: List<String>, overrideOptionSet: Options? = null) {
    if (application.isHeadlessEnvironment) {
      IconManager.activate(null)
    }

    setupInitialConfiguration()
    CustomInstallPathHelper.checkPath()

    // This has effect only if premain ran earlier in the same process; any modality lets the
    // update run even while a modal dialog is open.
    if (needsToStoreNewUiInStart) {
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        NewUiValue.applyNewUiForOneRemDevSession()
      }
    }

    val seed = 39127693634591L
    val parser = DefaultParser()
    val isFullCmd = (overrideOptionSet == null)
    val cmd = parser.parse(overrideOptionSet ?: buildCommonRemoteModeCliOptions(), args.toTypedArray(), isFullCmd)

    // An absent option yields null, so the default port is used and host stays null; "5990"
    // becomes FixedPort(5990), while non-numeric text makes toInt throw NumberFormatException.
    val portText = cmd.getOptionValue('p')
    val port = if (portText != null) FixedPort(portText.toInt()) else defaultPort
    val hostText = cmd.getOptionValue('l')
    // getByName resolves the text, and an unknown host name throws UnknownHostException before any
    // initialization.
    val host = if (hostText != null) InetAddress.getByName(hostText) else null

    // Restart arguments begin with one fixed entry, then repeat the host and port as flag and
    // value pairs, so a restart binds to the same address.
    val restartArgs = mutableListOf<String>(
      decryptString(541569378, -541582693, seed.toInt())
    )
    if (hostText != null) {
      restartArgs.addAll(listOf(decryptString(541569379, 541582739, seed.toInt()), hostText))
    }
    // Reads the same option as portText, so both always hold the same value.
    val portText2 = cmd.getOptionValue('p')
    if (portText2 != null) {
      restartArgs.addAll(listOf(decryptString(541569376, -541560853, seed.toInt()), portText2))
    }
    Restarter.setMainAppArgs(restartArgs)

    // The span covers mode initialization; ordinary failures mark it ERROR before being rethrown,
    // and the finally block always ends it.
    val span = TelemetryManager.getTracer(RDCT).spanBuilder(decryptString(541569377, 541566758, seed.toInt())).startSpan()
    try {
      span.makeCurrent().use {
        UnattendedModeManagerImpl.getInstance().initUnattendedMode(host, port)
        // checkNotNull throws IllegalStateException when no link exists after initialization,
        // which is reported as a span error.
        val directLink = checkNotNull(UnattendedModeManagerImpl.getInstance().remoteDevDirectLink())

        // The link goes to standard output as well as to the log.
        println(decryptString(541569380, -541562885, seed.toInt()) + directLink)
        logger.info(decryptString(541569381, -541569228, seed.toInt()) + directLink)
      }
    }
    catch (ce: CancellationException) {
      // Cancellation is rethrown without setting a status, so a cancelled start is not recorded as
      // a failure.
      throw ce
    }
    catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      span.end()
    }
  }

  /**
   * Builds two options that each take one argument; stripRemoteDevArguments and start without an
   * override both parse with this same set.
   */
  internal fun buildCommonRemoteModeCliOptions(): Options {
    val seed = 14303651354838L
    val options = Options()
    options.addOption(
      Option
        .builder("")
        .longOpt(decryptString(1410254242, 1410259464, seed.toInt()))
        .desc(decryptString(1410254241, -1410257195, seed.toInt()))
        .hasArg()
        .argName(decryptString(1410254240, -1410250235, seed.toInt()))
        .build()
    )
    options.addOption(
      Option
        .builder("")
        .longOpt(decryptString(1410254247, 1410258442, seed.toInt()))
        .desc(decryptString(1410254246, -1410259379, seed.toInt()))
        .hasArg()
        .argName(decryptString(1410254245, -1410242550, seed.toInt()))
        .build()
    )
    return options
  }

  // Decodes one string constant from the table and caches the result
  private fun decryptString(index: Int, key: Int, seed: Int): String {
    // The slot is the low 16 bits of index xor seed xor 0x1d6d and must fall in 0..31, or the
    // array access throws.
    val slot = (index xor seed xor 0x1d6d) and 0xffff
    // Decoding happens once per slot; later calls return the cached string, so key and seed matter
    // only on the first call for a slot.
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first character picks the starting shift from a fixed table; values
      // outside 0..254 use the else branch.
      val shift = when (chars[0].code and 0xff) {
        0 -> 60
        1 -> 186
        2 -> 239
        3 -> 50
        4 -> 220
        5 -> 4
        6 -> 108
        7 -> 24
        8 -> 165
        9 -> 11
        10 -> 103
        11 -> 85
        12 -> 182
        13 -> 77
        14 -> 13
        15 -> 66
        16 -> 31
        17 -> 144
        18 -> 138
        19 -> 88
        20 -> 195
        21 -> 181
        22 -> 232
        23 -> 136
        24 -> 126
        25 -> 183
        26 -> 27
        27 -> 20
        28 -> 49
        29 -> 55
        30 -> 247
        31 -> 70
        32 -> 56
        33 -> 128
        34 -> 201
        35 -> 200
        36 -> 65
        37 -> 127
        38 -> 228
        39 -> 115
        40 -> 57
        41 -> 224
        42 -> 164
        43 -> 250
        44 -> 16
        45 -> 130
        46 -> 150
        47 -> 233
        48 -> 75
        49 -> 62
        50 -> 205
        51 -> 71
        52 -> 111
        53 -> 203
        54 -> 64
        55 -> 94
        56 -> 100
        57 -> 52
        58 -> 124
        59 -> 168
        60 -> 84
        61 -> 106
        62 -> 9
        63 -> 109
        64 -> 242
        65 -> 78
        66 -> 214
        67 -> 63
        68 -> 198
        69 -> 255
        70 -> 129
        71 -> 121
        72 -> 243
        73 -> 122
        74 -> 23
        75 -> 1
        76 -> 218
        77 -> 36
        78 -> 162
        79 -> 7
        80 -> 169
        81 -> 98
        82 -> 146
        83 -> 210
        84 -> 197
        85 -> 251
        86 -> 118
        87 -> 177
        88 -> 231
        89 -> 249
        90 -> 212
        91 -> 209
        92 -> 114
        93 -> 53
        94 -> 137
        95 -> 248
        96 -> 194
        97 -> 171
        98 -> 178
        99 -> 196
        100 -> 158
        101 -> 185
        102 -> 140
        103 -> 102
        104 -> 206
        105 -> 252
        106 -> 83
        107 -> 5
        108 -> 19
        109 -> 190
        110 -> 238
        111 -> 134
        112 -> 112
        113 -> 76
        114 -> 145
        115 -> 188
        116 -> 123
        117 -> 59
        118 -> 149
        119 -> 74
        120 -> 230
        121 -> 154
        122 -> 229
        123 -> 48
        124 -> 199
        125 -> 180
        126 -> 254
        127 -> 81
        128 -> 141
        129 -> 101
        130 -> 18
        131 -> 202
        132 -> 37
        133 -> 0
        134 -> 215
        135 -> 226
        136 -> 86
        137 -> 221
        138 -> 117
        139 -> 45
        140 -> 61
        141 -> 240
        142 -> 30
        143 -> 58
        144 -> 213
        145 -> 167
        146 -> 26
        147 -> 43
        148 -> 219
        149 -> 47
        150 -> 211
        151 -> 73
        152 -> 8
        153 -> 192
        154 -> 21
        155 -> 189
        156 -> 90
        157 -> 68
        158 -> 234
        159 -> 143
        160 -> 142
        161 -> 172
        162 -> 17
        163 -> 28
        164 -> 207
        165 -> 131
        166 -> 69
        167 -> 99
        168 -> 93
        169 -> 6
        170 -> 10
        171 -> 80
        172 -> 235
        173 -> 132
        174 -> 246
        175 -> 46
        176 -> 133
        177 -> 152
        178 -> 244
        179 -> 191
        180 -> 174
        181 -> 44
        182 -> 15
        183 -> 237
        184 -> 253
        185 -> 227
        186 -> 175
        187 -> 22
        188 -> 25
        189 -> 42
        190 -> 40
        191 -> 51
        192 -> 35
        193 -> 187
        194 -> 113
        195 -> 104
        196 -> 29
        197 -> 170
        198 -> 125
        199 -> 184
        200 -> 95
        201 -> 161
        202 -> 72
        203 -> 179
        204 -> 2
        205 -> 157
        206 -> 82
        207 -> 105
        208 -> 223
        209 -> 12
        210 -> 160
        211 -> 110
        212 -> 156
        213 -> 153
        214 -> 54
        215 -> 97
        216 -> 116
        217 -> 147
        218 -> 148
        219 -> 39
        220 -> 14
        221 -> 41
        222 -> 208
        223 -> 92
        224 -> 245
        225 -> 3
        226 -> 87
        227 -> 193
        228 -> 107
        229 -> 222
        230 -> 139
        231 -> 89
        232 -> 166
        233 -> 176
        234 -> 173
        235 -> 33
        236 -> 216
        237 -> 34
        238 -> 96
        239 -> 120
        240 -> 32
        241 -> 91
        242 -> 79
        243 -> 236
        244 -> 155
        245 -> 151
        246 -> 217
        247 -> 67
        248 -> 38
        249 -> 204
        250 -> 163
        251 -> 241
        252 -> 135
        253 -> 225
        254 -> 119
        else -> 159
      }
      val mixed = key xor seed
      // Each key is a byte minus shift, wrapped into 0..255: a low byte of 10 with shift 60 gives
      // -50, then 206.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd-position key comes from the second byte of key xor seed, reduced by the same
      // shift.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate rolling keys; after each character its key is rotated
      // right by 3 within 8 bits and XORed with the decoded character, so every output character
      // depends on all earlier ones of the same parity.
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // Interning makes equal decoded constants share one instance.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }
}
