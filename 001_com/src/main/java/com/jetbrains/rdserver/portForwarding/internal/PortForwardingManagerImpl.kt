/*
 * Keeps the server-side list of forwarded ports and creates, lists and removes entries in it.
 * Direct and reverse ports are built by ForwardedPortImpl.create and checked by
 * ForwardedPortValidator against a snapshot of the list. Only after that check are they appended
 * to a ViewableList, which readers see through forwardedPorts. Reverse ports must also be
 * confirmed by the client over the controller session first. Creation needs the event dispatch
 * thread and portForwardingEnabled set to true. Log and error texts are stored encoded in a
 * companion table and decoded into a cache the first time each one is needed.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

/**
 * Subclasses reach the two creation paths through the protected createDirectPort and
 * createReversePort. Removal, the enabled flag and reads of the port list are public through
 * PortForwardingManager.
 */
abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {
  companion object {
    private val logger: Logger = Logger.getInstance(PortForwardingManagerImpl::class.java)

    // Encoded string table, built once when the class is loaded
    private val encodedStrings: Array<String?> = decodeStringTable()

    // The string table, read by ForwardedPortsFilter
    internal val sharedStrings get() = encodedStrings

    // Cache of strings already decoded from the table
    private val decodedStrings = arrayOfNulls<String>(36)

    /**
     * Reads the table in two blocks. The first uses key 36 and a first chunk length of 6. The
     * second uses key 14 and a first chunk length of '/'.code, which is 47. Each chunk goes
     * through decodeChunk into the next free slot. Only 36 slots exist, so both blocks together
     * must hold at most 36 chunks.
     */
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(36)
      var count = 0
      var data = ""
      var chunkLength = 6
      var position = -1
      var key = 36
      var lastBlock = false
      while (true) {
        // Moves past the length character read on the previous round. On the first round, position
        // goes from -1 to 0.
        position++
        table[count++] = decodeChunk(data.substring(position, position + chunkLength), key)
        position += chunkLength
        if (position < data.length) {
          // The character after each chunk holds the length of the next one
          chunkLength = data[position].code
          continue
        }
        // lastBlock is set when the switch to the second block happens, so the loop ends once the
        // second block's chunks are used up.
        if (lastBlock) {
          break
        }
        data = ""
        chunkLength = '/'.code
        position = -1
        key = 14
        lastBlock = true
      }
      return table
    }

    /**
     * XORs every character with key xor a mask that repeats every 7 positions. For example,
     * position 8 gives 8 % 7 = 1, so mask 109. Interning makes equal decoded strings share one
     * instance.
     */
    private fun decodeChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      var i = 0
      // A do-while, so the body runs before the size is first checked.
      do {
        val mask = when (i % 7) {
          0 -> 85
          1 -> 109
          2 -> 18
          3 -> 55
          4 -> 122
          5 -> 52
          else -> 83
        }
        chars[i] = (chars[i].code xor (key xor mask)).toChar()
        i++
      }
      while (i < chars.size)
      return String(chars).intern()
    }

    /**
     * Returns the cached text for one slot, decoding it on first request. Callers pass seed as a
     * Long cut to its low 32 bits by toInt().
     */
    private fun decodeString(selector: Int, key: Int, seed: Int): String {
      // Masked to 16 bits. For the array lookups to work, each caller's selector and seed must
      // combine to give a slot from 0 to 35.
      val slot = (selector xor seed xor 0xffff8628.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The offset comes from the low byte of the first encoded character, read before that
        // character is changed below.
        val offset = when (chars[0].code and 0xff) {
          0 -> 124; 1 -> 5; 2 -> 222; 3 -> 33; 4 -> 104; 5 -> 215; 6 -> 168; 7 -> 171; 8 -> 28; 9 -> 253
          10 -> 20; 11 -> 41; 12 -> 111; 13 -> 210; 14 -> 56; 15 -> 17; 16 -> 245; 17 -> 82; 18 -> 32; 19 -> 196
          20 -> 85; 21 -> 200; 22 -> 10; 23 -> 120; 24 -> 77; 25 -> 212; 26 -> 152; 27 -> 63; 28 -> 118; 29 -> 238
          30 -> 66; 31 -> 99; 32 -> 240; 33 -> 203; 34 -> 26; 35 -> 198; 36 -> 57; 37 -> 129; 38 -> 175; 39 -> 151
          40 -> 98; 41 -> 70; 42 -> 157; 43 -> 130; 44 -> 50; 45 -> 31; 46 -> 73; 47 -> 160; 48 -> 29; 49 -> 134
          50 -> 72; 51 -> 97; 52 -> 252; 53 -> 131; 54 -> 142; 55 -> 59; 56 -> 254; 57 -> 36; 58 -> 177; 59 -> 105
          60 -> 112; 61 -> 179; 62 -> 170; 63 -> 145; 64 -> 132; 65 -> 25; 66 -> 125; 67 -> 214; 68 -> 13; 69 -> 42
          70 -> 95; 71 -> 161; 72 -> 106; 73 -> 24; 74 -> 236; 75 -> 7; 76 -> 243; 77 -> 169; 78 -> 207; 79 -> 206
          80 -> 251; 81 -> 208; 82 -> 84; 83 -> 44; 84 -> 234; 85 -> 183; 86 -> 144; 87 -> 205; 88 -> 54; 89 -> 195
          90 -> 117; 91 -> 187; 92 -> 138; 93 -> 40; 94 -> 75; 95 -> 88; 96 -> 22; 97 -> 67; 98 -> 247; 99 -> 202
          100 -> 127; 101 -> 216; 102 -> 219; 103 -> 92; 104 -> 248; 105 -> 223; 106 -> 156; 107 -> 60; 108 -> 211; 109 -> 61
          110 -> 235; 111 -> 103; 112 -> 250; 113 -> 83; 114 -> 225; 115 -> 47; 116 -> 220; 117 -> 185; 118 -> 43; 119 -> 218
          120 -> 46; 121 -> 18; 122 -> 228; 123 -> 6; 124 -> 102; 125 -> 231; 126 -> 150; 127 -> 94; 128 -> 184; 129 -> 232
          130 -> 178; 131 -> 55; 132 -> 241; 133 -> 110; 134 -> 135; 135 -> 90; 136 -> 19; 137 -> 113; 138 -> 122; 139 -> 80
          140 -> 255; 141 -> 244; 142 -> 79; 143 -> 189; 144 -> 239; 145 -> 197; 146 -> 96; 147 -> 115; 148 -> 52; 149 -> 74
          150 -> 133; 151 -> 3; 152 -> 148; 153 -> 8; 154 -> 190; 155 -> 48; 156 -> 116; 157 -> 11; 158 -> 58; 159 -> 209
          160 -> 2; 161 -> 159; 162 -> 109; 163 -> 45; 164 -> 34; 165 -> 51; 166 -> 89; 167 -> 163; 168 -> 176; 169 -> 201
          170 -> 87; 171 -> 182; 172 -> 9; 173 -> 217; 174 -> 143; 175 -> 53; 176 -> 192; 177 -> 35; 178 -> 224; 179 -> 86
          180 -> 246; 181 -> 81; 182 -> 199; 183 -> 173; 184 -> 21; 185 -> 39; 186 -> 242; 187 -> 237; 188 -> 14; 189 -> 69
          190 -> 1; 191 -> 71; 192 -> 167; 193 -> 230; 194 -> 141; 195 -> 15; 196 -> 213; 197 -> 154; 198 -> 146; 199 -> 76
          200 -> 181; 201 -> 12; 202 -> 188; 203 -> 78; 204 -> 174; 205 -> 65; 206 -> 147; 207 -> 101; 208 -> 126; 209 -> 249
          210 -> 172; 211 -> 162; 212 -> 38; 213 -> 108; 214 -> 93; 215 -> 164; 216 -> 136; 217 -> 16; 218 -> 165; 219 -> 140
          220 -> 91; 221 -> 123; 222 -> 49; 223 -> 0; 224 -> 68; 225 -> 191; 226 -> 166; 227 -> 233; 228 -> 149; 229 -> 128
          230 -> 158; 231 -> 121; 232 -> 204; 233 -> 153; 234 -> 227; 235 -> 119; 236 -> 27; 237 -> 107; 238 -> 226; 239 -> 30
          240 -> 155; 241 -> 229; 242 -> 114; 243 -> 180; 244 -> 4; 245 -> 64; 246 -> 193; 247 -> 37; 248 -> 23; 249 -> 221
          250 -> 194; 251 -> 137; 252 -> 62; 253 -> 186; 254 -> 100
          else -> 139
        }
        val mixed = key xor seed
        // Each starting key is one byte of key xor seed minus the offset, wrapped into 0..255. For
        // example, a low byte of 10 with offset 20 gives -10, and adding 256 makes it 246.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each have their own running key. After each character, that key
        // is rotated right by 3 bits within a byte and XORed with the character just decoded, so
        // every character depends on the earlier ones of the same parity. For example, rotating 9
        // gives (9 ushr 3) or (288 and 0xff) = 1 or 32 = 33.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Stored so that later calls for the same slot skip decoding.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * Starts false. While it is false, both creation paths fail in assertPortForwardingEnabled
   * before any port is built.
   */
  val portForwardingEnabled: Property<Boolean> = Property(false)

  override fun isPortForwardingEnabled(): Boolean = portForwardingEnabled.value

  /**
   * toList returns a snapshot, so later adds and removes do not change a list the caller already
   * holds.
   */
  @RequiresEdt
  override fun getPorts(): List<ForwardedPort> = mutableForwardedPortsList.toList()

  /**
   * Returns the forwarded ports marked with the given label.
   */
  @RequiresEdt
  override fun getPorts(label: String): List<ForwardedPort> = mutableForwardedPortsList.filter { it.labels.contains(label) }

  /**
   * Keeps only DIRECT ports whose target port number equals hostPortNumber.
   */
  @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
  @RequiresEdt
  override fun getPorts(hostPortNumber: Int): List<ForwardedPort> =
    ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(forwardedPorts, PortDirectionType.DIRECT, hostPortNumber)

  /**
   * A read-only view of the live list, not a copy. Observers of the viewable list see every add
   * and remove.
   */
  internal val forwardedPorts: IViewableList<ForwardedPortImpl>
    get() = mutableForwardedPortsList

  private fun assertPortForwardingEnabled() {
    val seed = 31566240672115L
    // require throws IllegalArgumentException when forwarding is disabled.
    require(isPortForwardingEnabled()) {
      decodeString(1768920720 + 55486, -1768920720 - 27394, seed.toInt())
    }
  }

  /**
   * Converts createDirectPort's result into a return value or an exception. Success returns the
   * port. PortAlreadyForwarded throws PortAlreadyForwardedException carrying the clashing port.
   * Any other error throws IllegalStateException with the result's message.
   */
  @Deprecated("Please use tryCreatePort() method instead.")
  protected fun createPort(
    portNumber: Int,
    labels: Set<String>,
    configuration: PortConfiguration,
    presentation: PortPresentation
  ): ForwardedPort {
    val result = createDirectPort(portNumber, configuration, presentation, labels)
    if (result is PortForwardingResult.Success) {
      return result.port
    }
    // Any result that is not Success must be an Error, otherwise this cast throws
    // ClassCastException.
    result as PortForwardingResult.Error
    if (result is PortForwardingResult.PortAlreadyForwarded) {
      // A per-client reversed port clashes with ports on the frontend side, and every other kind
      // clashes with ports on the backend side. The lookup follows that split. single() throws if
      // the lookup finds no match or more than one.
      val isPerClient = configuration.isPerClientReversedForwardedPort()
      val filteredPorts = if (isPerClient) {
        ForwardedPortsFilter.filterFrontendForwardedPorts(forwardedPorts, portNumber)
      }
      else {
        ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
      }
      // We expect the ports list to have only one single port
      throw PortAlreadyForwardedException(result.message, filteredPorts.single())
    }
    error(result.message)
  }

  /**
   * Steps, in order: assert the EDT and the enabled flag, build the port, validate it against a
   * snapshot of the list, log, then add. A port that fails validation is returned as the
   * validator's result and never enters the list.
   */
  protected fun createDirectPort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = emptySet()
  ): PortForwardingResult {
    val seed = 114779335121126L
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()

    val forwardedPort = ForwardedPortImpl.create(
      portNumber,
      labels,
      configuration,
      presentation
    )

    // A non-null validation result means the port cannot be created.
    ForwardedPortValidator.validatePort(forwardedPorts.toList(), forwardedPort)?.let {
      return it
    }

    // Records the port number, the configuration class name, the moniker from getMoniker and the
    // labels. getMoniker throws for a configuration that is neither UrlExposure nor TcpForwarding,
    // and that happens before the add.
    logger.info(decodeString(-629136000 + 47433, -629136000 + 34697, seed.toInt()) + portNumber +
                decodeString(-629136000 + 47430, 629136000 - 51827, seed.toInt()) + forwardedPort.configuration::class.java.simpleName +
                decodeString(-629136000 + 47431, -629136000 + 29639, seed.toInt()) + getMoniker(configuration) +
                decodeString(-629136000 + 47428, 629136000 - 38076, seed.toInt()) + labels)
    mutableForwardedPortsList.add(forwardedPort)
    logger.info(decodeString(-629136000 + 47429, -629136000 + 28232, seed.toInt()) + portNumber)

    return PortForwardingResult.Success(forwardedPort)
  }

  /**
   * Follows the same steps as createDirectPort, with one addition. After validation it suspends
   * until the client answers the confirmation request. A decline returns DeclinedByUsers and
   * leaves the list unchanged.
   */
  protected suspend fun createReversePort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = emptySet()
  ): PortForwardingResult {
    val seed = 103163689772869L
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()

    val forwardedPort = ForwardedPortImpl.create(
      portNumber,
      labels,
      configuration,
      presentation
    )

    // A non-null validation result means the port cannot be created.
    ForwardedPortValidator.validatePort(forwardedPorts.toList(), forwardedPort)?.let {
      return it
    }

    // Throws IllegalStateException instead of returning when there is no controller session.
    if (!isForwardingConfirmed(portNumber)) {
      return PortForwardingResult.DeclinedByUsers(portNumber)
    }

    mutableForwardedPortsList.add(forwardedPort)
    logger.info(decodeString(1424599830 + 63050, -1424730900 + 52364, seed.toInt()) + portNumber)

    return PortForwardingResult.Success(forwardedPort)
  }

  @RequiresEdt
  override fun removePort(port: ForwardedPort): Boolean {
    val seed = 133881437888802L
    logger.info(decodeString(1282651020 - 3185, -1282651020 + 3320, seed.toInt()) + port.targetPortNumber)

    return if (mutableForwardedPortsList.contains(port)) {
      (port as ForwardedPortImpl).isValid = false
      mutableForwardedPortsList.remove(port)
    }
    else {
      logger.debug {
        decodeString(1282651020 - 3188, -1282651020 - 1135, seed.toInt()) + port.targetPortNumber +
        decodeString(1282651020 - 3187, 1282651020 + 5740, seed.toInt())
      }
      false
    }
  }

  /**
   * Gives a short label for the log line: the exposed URL for UrlExposure, or the type's text for
   * TcpForwarding. Any other configuration kind raises IllegalStateException through error().
   */
  private fun getMoniker(configuration: PortConfiguration): String {
    val seed = 52047497351581L
    return when (configuration) {
      is PortConfiguration.UrlExposure -> configuration.exposedUrl
      is PortConfiguration.TcpForwarding -> configuration.type.toString()
      else -> error(decodeString(-1083686760 + 38667, 1083686760 - 26816, seed.toInt()) + configuration::class.java)
    }
  }

  /**
   * The target port must be in the valid range. After that, the first matching branch decides the
   * check. A global port checked as not per-client only needs no clashing backend port. Per-client
   * TCP and reversed TCP configurations, checked as per-client, also need their preferred port
   * number in range. Exposed ports pass. Every other combination fails with IllegalStateException.
   */
  private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
    val seed = 52812684388344L
    check(port.targetPortNumber in PortForwardingConfiguration.validPortsRange) {
      decodeString(-1766561460 + 63611, 1766561460 - 52282, seed.toInt()) + port.targetPortNumber +
      decodeString(-1766561460 + 63612, 1766561460 - 62866, seed.toInt())
    }

    val configuration = port.configuration
    val isBackendForwardedPort = configuration.isGlobalForwardedPort()

    if (isBackendForwardedPort && !isPerClient) {
      assertPortNotForwarded(port.targetPortNumber)
      return
    }

    if (configuration is PerClientTcpForwardingConfigurationImpl && isPerClient) {
      assertPortNumber(configuration.attributes.preferredPortNumber)
      assertPortNotForwarded(port.targetPortNumber)
      return
    }

    if (configuration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient) {
      assertPortNumber(configuration.attributes.preferredPortNumber)
      assertPortNotForwarded(port.targetPortNumber)
      return
    }

    if (configuration.isExposedPort()) {
      return
    }

    check(false) { decodeString(-1766561460 + 63613, 1766430390 + 62645, seed.toInt()) + configuration::class.java.name }
  }

  private fun assertPortNumber(portNumber: Int) {
    val seed = 123359946302328L
    // check throws IllegalStateException with the number appended when it is outside
    // validPortsRange.
    check(portNumber in PortForwardingConfiguration.validPortsRange) {
      decodeString(104331720 + 60290, -104331720 - 34483, seed.toInt()) + portNumber
    }
  }

  private fun assertPortNumberInRange(portNumber: Int) {
    val seed = 91377514973832L
    // Same range test as assertPortNumber. The message includes both the allowed range and the
    // rejected number.
    check(portNumber in PortForwardingConfiguration.validPortsRange) {
      decodeString(-2085716910 - 61335, 2085716910 + 33266, seed.toInt()) + PortForwardingConfiguration.validPortsRange +
      decodeString(-2085716910 - 61334, -2085716910 - 49600, seed.toInt()) + portNumber
    }
  }

  /**
   * Looks only at backend-side ports with the same target number. When there are several, the
   * exception carries the first one.
   */
  private fun assertPortNotForwarded(portNumber: Int) {
    val seed = 120718904538947L
    val backendDirectPorts = ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)

    if (backendDirectPorts.isNotEmpty()) {
      throw PortAlreadyForwardedException(
        decodeString(-258732180 - 24054, -258732180 - 28703, seed.toInt()) + portNumber +
        decodeString(-258732180 - 24055, 258732180 + 22798, seed.toInt()),
        backendDirectPorts.first()
      )
    }
  }

  /**
   * Sends the port number to the client through the portForwardingModel's
   * askReverseForwardingConfirmation call and suspends until the answer comes back. The answer is
   * logged and returned unchanged.
   */
  private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
    val seed = 127632854986438L
    val session = checkNotNull(application.getControllerSessionOrNull()) {
      decodeString(688117500 + 20981, 688117500 + 25146, seed.toInt()) + portNumber
    }

    val confirmed = session.protocol.portForwardingModel.askReverseForwardingConfirmation.startSuspending(portNumber)

    logger.info(decodeString(688117500 + 20946, -688117500 - 34306, seed.toInt()) + portNumber +
                decodeString(688117500 + 20947, 688117500 + 26169, seed.toInt()) + confirmed)
    return confirmed
  }

  /**
   * The only store of forwarded ports. createDirectPort and createReversePort add to it,
   * removePort removes from it, and every reader goes through it.
   */
  private val mutableForwardedPortsList = ViewableList<ForwardedPortImpl>()
}
