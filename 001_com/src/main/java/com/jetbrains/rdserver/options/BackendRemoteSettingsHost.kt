/*
 * Serves the backend's settings pages to a remote client through a shared protocol model, one
 * session entry per host key. bind first runs refreshRemoteSettingsModel on the EDT, then requests
 * another refresh whenever a plugin is loaded or unloaded. A refresh either stores a fresh session
 * or marks the current one for disposal and waits until the client reports it can be disposed.
 * createNewSession builds the configurables, a Settings object that records touched configurables,
 * and per-configurable handlers for apply, reset, modification checks and transferred Swing
 * components. Log texts and message keys come from a string table that the companion decodes when
 * the class is first initialized.
 */
package com.jetbrains.rdserver.options

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.DataManager
import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.ConfigurableCardPanel
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.options.newEditor.SettingsTreeView
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.codeWithMe.model.RemoteSettingsModel
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import java.awt.Component
import java.lang.reflect.InvocationTargetException
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.SwingUtilities

/**
 * Every subscription and coroutine started by an instance is bound to lifetime; project may be
 * null, and then the session key is built from a null project id.
 */
class BackendRemoteSettingsHost(
    private val lifetime: Lifetime,
    private val project: Project?,
    private val session: ClientAppSession
) {
  /**
   * Shared by every instance: the state tag, the window key and the decoded string table with its
   * cache.
   */
  companion object {
    /**
     * Read and written only through getStateTag and setStateTag; all hosts in the process see the
     * same value.
     */
    private var currentStateTag: String? = null

    /**
     * Both arrays are indexed by the value decryptString computes: encryptedStrings holds the
     * unpacked entries and decryptedStrings caches each decoded result at the same index.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // unpacks the encrypted string table: chunks of xor-masked chars, each followed by the next chunk's length
    init {
      // position starts at -1 because each pass pre-increments it past the length char; with
      // chunkLength 8 the first chunk is chars 0..7, char 8 gives the next length and the next
      // chunk starts at 9.
      val unpacked = arrayOfNulls<String>(30)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var position = -1
      var xorBase = 108
      // Set when the loop switches to the second literal, so the loop ends as soon as that
      // literal's chars run out.
      var lastLiteral = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask for a char is xorBase xor unpackMask(index % 7), so masks repeat every seven
          // chars; index 9 uses unpackMask(2).
          chars[index] = (chars[index].code xor (xorBase xor unpackMask(index % 7))).toChar()
          index++
        } while (index < chars.size)
        // count must stay below 30, the size of unpacked; one more chunk would throw
        // ArrayIndexOutOfBoundsException during class initialization.
        unpacked[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (lastLiteral) break
        // the table goes on in a second literal with its own first chunk length and xor base
        data = ""
        dataLength = data.length
        chunkLength = 11
        position = -1
        xorBase = 2
        lastLiteral = true
      }
      encryptedStrings = unpacked
      decryptedStrings = arrayOfNulls(30)
    }

    /**
     * The name passed to Key.create is decoded from the table, so the init block must stay above
     * this property: companion properties and init blocks run in textual order. createComponent
     * puts true under this key on the root pane of a dialog that holds a transferred configurable
     * component.
     */
    val SETTINGS_HOST_WINDOW_KEY: Key<Boolean> =
      Key.create(decryptString(760468140 - 49228, 760468140 - 25272, 140659418498564L.toInt()))

    private val LOG = logger<BackendRemoteSettingsHost>()

    @JvmStatic
    fun getStateTag(): String? {
      return currentStateTag
    }

    @JvmStatic
    fun setStateTag(value: String?) {
      currentStateTag = value
    }

    /**
     * Seven-entry cycle; else covers only position 6, because callers pass index % 7.
     */
    private fun unpackMask(position: Int): Int = when (position) {
      0 -> 13
      1 -> 109
      2 -> 69
      3 -> 81
      4 -> 68
      5 -> 38
      else -> 92
    }

    // decrypts one entry of the string table and caches it
    private fun decryptString(selector: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits of selector xor salt xor the constant are kept, and the result must
      // fall in 0..29, or the array access throws.
      val index = (selector xor salt xor 0xffff947f.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first char's low byte picks a shift from keyShift; the same shift is subtracted from
        // both key bytes below.
        val shift = keyShift(chars[0].code and 0xff)
        val mixed = seed xor salt
        // Even positions start from the low byte of seed xor salt and odd positions from its
        // second byte, each minus shift and wrapped into 0..255; for example, a low byte of 10
        // with shift 226 gives 10 - 226 + 256 = 40.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each char is decoded, its key rotates right by 3 within 8 bits and is xored
            // with the decoded char, so each output char depends on every earlier char at the same
            // parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Cached and interned, so each later call with the same index returns the stored string
        // without decoding it again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }

    /**
     * Maps each byte 0..254 through the listed cases and everything else to the else value;
     * decryptString masks its argument with 0xff before calling.
     */
    private fun keyShift(code: Int): Int = when (code) {
      0 -> 226; 1 -> 169; 2 -> 34; 3 -> 33; 4 -> 122; 5 -> 20; 6 -> 87; 7 -> 100
      8 -> 241; 9 -> 223; 10 -> 203; 11 -> 67; 12 -> 99; 13 -> 121; 14 -> 156; 15 -> 24
      16 -> 199; 17 -> 12; 18 -> 15; 19 -> 187; 20 -> 49; 21 -> 4; 22 -> 58; 23 -> 66
      24 -> 77; 25 -> 188; 26 -> 9; 27 -> 65; 28 -> 17; 29 -> 232; 30 -> 75; 31 -> 84
      32 -> 209; 33 -> 72; 34 -> 76; 35 -> 47; 36 -> 137; 37 -> 158; 38 -> 133; 39 -> 143
      40 -> 195; 41 -> 51; 42 -> 63; 43 -> 253; 44 -> 155; 45 -> 147; 46 -> 218; 47 -> 248
      48 -> 129; 49 -> 222; 50 -> 194; 51 -> 1; 52 -> 30; 53 -> 249; 54 -> 231; 55 -> 94
      56 -> 98; 57 -> 105; 58 -> 70; 59 -> 0; 60 -> 251; 61 -> 200; 62 -> 227; 63 -> 236
      64 -> 102; 65 -> 161; 66 -> 36; 67 -> 225; 68 -> 8; 69 -> 61; 70 -> 153; 71 -> 111
      72 -> 216; 73 -> 197; 74 -> 198; 75 -> 23; 76 -> 152; 77 -> 246; 78 -> 148; 79 -> 73
      80 -> 173; 81 -> 18; 82 -> 39; 83 -> 48; 84 -> 162; 85 -> 221; 86 -> 64; 87 -> 25
      88 -> 166; 89 -> 35; 90 -> 62; 91 -> 211; 92 -> 81; 93 -> 108; 94 -> 125; 95 -> 89
      96 -> 101; 97 -> 107; 98 -> 128; 99 -> 124; 100 -> 185; 101 -> 78; 102 -> 138; 103 -> 245
      104 -> 154; 105 -> 157; 106 -> 243; 107 -> 86; 108 -> 92; 109 -> 13; 110 -> 68; 111 -> 104
      112 -> 238; 113 -> 210; 114 -> 135; 115 -> 206; 116 -> 3; 117 -> 140; 118 -> 252; 119 -> 170
      120 -> 208; 121 -> 172; 122 -> 213; 123 -> 31; 124 -> 123; 125 -> 74; 126 -> 21; 127 -> 22
      128 -> 233; 129 -> 126; 130 -> 229; 131 -> 114; 132 -> 244; 133 -> 16; 134 -> 178; 135 -> 190
      136 -> 205; 137 -> 69; 138 -> 82; 139 -> 164; 140 -> 186; 141 -> 149; 142 -> 230; 143 -> 146
      144 -> 106; 145 -> 60; 146 -> 215; 147 -> 219; 148 -> 79; 149 -> 43; 150 -> 204; 151 -> 97
      152 -> 214; 153 -> 93; 154 -> 109; 155 -> 144; 156 -> 255; 157 -> 54; 158 -> 212; 159 -> 193
      160 -> 167; 161 -> 27; 162 -> 32; 163 -> 85; 164 -> 184; 165 -> 234; 166 -> 165; 167 -> 29
      168 -> 42; 169 -> 239; 170 -> 119; 171 -> 151; 172 -> 191; 173 -> 181; 174 -> 19; 175 -> 37
      176 -> 40; 177 -> 2; 178 -> 250; 179 -> 139; 180 -> 134; 181 -> 11; 182 -> 38; 183 -> 91
      184 -> 247; 185 -> 130; 186 -> 110; 187 -> 182; 188 -> 159; 189 -> 176; 190 -> 117; 191 -> 115
      192 -> 112; 193 -> 28; 194 -> 196; 195 -> 56; 196 -> 183; 197 -> 44; 198 -> 168; 199 -> 59
      200 -> 237; 201 -> 6; 202 -> 240; 203 -> 160; 204 -> 71; 205 -> 179; 206 -> 10; 207 -> 26
      208 -> 83; 209 -> 120; 210 -> 103; 211 -> 220; 212 -> 45; 213 -> 52; 214 -> 57; 215 -> 88
      216 -> 145; 217 -> 41; 218 -> 174; 219 -> 5; 220 -> 142; 221 -> 90; 222 -> 201; 223 -> 202
      224 -> 150; 225 -> 254; 226 -> 217; 227 -> 242; 228 -> 192; 229 -> 235; 230 -> 141; 231 -> 171
      232 -> 131; 233 -> 136; 234 -> 228; 235 -> 132; 236 -> 175; 237 -> 163; 238 -> 127; 239 -> 116
      240 -> 46; 241 -> 224; 242 -> 7; 243 -> 180; 244 -> 80; 245 -> 14; 246 -> 95; 247 -> 53
      248 -> 113; 249 -> 189; 250 -> 118; 251 -> 177; 252 -> 207; 253 -> 55; 254 -> 96
      else -> 50
    }
  }

  // encrypted strings used while creating a new settings session
  private object CreateSessionStrings {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val unpacked = arrayOfNulls<String>(2)
      var count = 0
      val data = ""
      val dataLength = data.length
      var chunkLength = 29
      var position = -1
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // As in the companion, the mask cycles every seven chars, here from 32 xor
          // unpackMask(index % 7).
          chars[index] = (chars[index].code xor (32 xor unpackMask(index % 7))).toChar()
          index++
        } while (index < chars.size)
        unpacked[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        break
      }
      encryptedStrings = unpacked
      decryptedStrings = arrayOfNulls(2)
    }

    private fun unpackMask(position: Int): Int = when (position) {
      0 -> 85
      1 -> 10
      2 -> 60
      3 -> 87
      4 -> 27
      5 -> 113
      else -> 59
    }

    fun decrypt(selector: Int, seed: Int, salt: Int): String {
      // The index must come out as 0 or 1, the only slots in the table.
      val index = (selector xor salt xor 0xffffcb62.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The decoding steps match the companion's decryptString but take their shifts from this
        // object's keyShift table.
        val shift = keyShift(chars[0].code and 0xff)
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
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
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }

    private fun keyShift(code: Int): Int = when (code) {
      0 -> 81; 1 -> 171; 2 -> 107; 3 -> 100; 4 -> 207; 5 -> 145; 6 -> 133; 7 -> 84
      8 -> 234; 9 -> 44; 10 -> 204; 11 -> 163; 12 -> 176; 13 -> 120; 14 -> 117; 15 -> 199
      16 -> 102; 17 -> 29; 18 -> 203; 19 -> 17; 20 -> 135; 21 -> 90; 22 -> 73; 23 -> 70
      24 -> 101; 25 -> 111; 26 -> 19; 27 -> 195; 28 -> 144; 29 -> 246; 30 -> 4; 31 -> 220
      32 -> 58; 33 -> 38; 34 -> 166; 35 -> 225; 36 -> 45; 37 -> 109; 38 -> 226; 39 -> 130
      40 -> 47; 41 -> 13; 42 -> 198; 43 -> 153; 44 -> 25; 45 -> 196; 46 -> 136; 47 -> 212
      48 -> 49; 49 -> 173; 50 -> 239; 51 -> 158; 52 -> 180; 53 -> 150; 54 -> 156; 55 -> 193
      56 -> 219; 57 -> 205; 58 -> 214; 59 -> 80; 60 -> 165; 61 -> 169; 62 -> 245; 63 -> 69
      64 -> 230; 65 -> 23; 66 -> 113; 67 -> 126; 68 -> 132; 69 -> 92; 70 -> 74; 71 -> 0
      72 -> 22; 73 -> 253; 74 -> 174; 75 -> 217; 76 -> 209; 77 -> 11; 78 -> 215; 79 -> 240
      80 -> 108; 81 -> 187; 82 -> 1; 83 -> 98; 84 -> 124; 85 -> 79; 86 -> 236; 87 -> 210
      88 -> 110; 89 -> 127; 90 -> 103; 91 -> 189; 92 -> 39; 93 -> 86; 94 -> 224; 95 -> 164
      96 -> 134; 97 -> 27; 98 -> 106; 99 -> 34; 100 -> 30; 101 -> 62; 102 -> 161; 103 -> 20
      104 -> 61; 105 -> 244; 106 -> 77; 107 -> 154; 108 -> 227; 109 -> 85; 110 -> 175; 111 -> 116
      112 -> 5; 113 -> 48; 114 -> 229; 115 -> 40; 116 -> 197; 117 -> 66; 118 -> 78; 119 -> 68
      120 -> 183; 121 -> 94; 122 -> 172; 123 -> 7; 124 -> 46; 125 -> 242; 126 -> 185; 127 -> 192
      128 -> 152; 129 -> 105; 130 -> 247; 131 -> 201; 132 -> 37; 133 -> 96; 134 -> 26; 135 -> 142
      136 -> 147; 137 -> 211; 138 -> 228; 139 -> 179; 140 -> 112; 141 -> 235; 142 -> 221; 143 -> 36
      144 -> 233; 145 -> 218; 146 -> 151; 147 -> 16; 148 -> 57; 149 -> 24; 150 -> 213; 151 -> 72
      152 -> 208; 153 -> 91; 154 -> 10; 155 -> 82; 156 -> 64; 157 -> 155; 158 -> 43; 159 -> 89
      160 -> 51; 161 -> 67; 162 -> 170; 163 -> 250; 164 -> 241; 165 -> 181; 166 -> 140; 167 -> 251
      168 -> 188; 169 -> 95; 170 -> 231; 171 -> 255; 172 -> 159; 173 -> 254; 174 -> 148; 175 -> 141
      176 -> 157; 177 -> 216; 178 -> 60; 179 -> 168; 180 -> 97; 181 -> 128; 182 -> 182; 183 -> 200
      184 -> 190; 185 -> 232; 186 -> 115; 187 -> 14; 188 -> 114; 189 -> 42; 190 -> 178; 191 -> 121
      192 -> 87; 193 -> 118; 194 -> 59; 195 -> 238; 196 -> 12; 197 -> 177; 198 -> 206; 199 -> 71
      200 -> 54; 201 -> 146; 202 -> 50; 203 -> 52; 204 -> 18; 205 -> 248; 206 -> 75; 207 -> 184
      208 -> 162; 209 -> 249; 210 -> 93; 211 -> 53; 212 -> 21; 213 -> 104; 214 -> 202; 215 -> 194
      216 -> 35; 217 -> 138; 218 -> 191; 219 -> 9; 220 -> 88; 221 -> 15; 222 -> 222; 223 -> 131
      224 -> 237; 225 -> 119; 226 -> 149; 227 -> 2; 228 -> 63; 229 -> 125; 230 -> 186; 231 -> 139
      232 -> 252; 233 -> 167; 234 -> 243; 235 -> 41; 236 -> 31; 237 -> 160; 238 -> 56; 239 -> 99
      240 -> 76; 241 -> 3; 242 -> 129; 243 -> 223; 244 -> 8; 245 -> 122; 246 -> 28; 247 -> 33
      248 -> 143; 249 -> 65; 250 -> 137; 251 -> 55; 252 -> 83; 253 -> 123; 254 -> 6
      else -> 32
    }
  }

  /**
   * Refreshes read and replace only the model entry stored under this key, so hosts with different
   * project ids do not touch each other's sessions.
   */
  private val key = RemoteSettingsSessionKey(project?.rdProjectId)
  /**
   * Coalesces refresh requests; while a refresh coroutine is queued but has not started, further
   * requests return at once.
   */
  private val isRefreshRequested = AtomicBoolean(false)

  /**
   * Looked up through session.protocol on every access rather than stored.
   */
  private val model: RemoteSettingsModel get() = session.protocol.remoteSettingsModel

  /**
   * Keyed by instance identity, not equals; a value is null when creating the configurable's
   * component returned null.
   */
  private val initializedConfigurables: MutableMap<Configurable, JComponent?> = IdentityHashMap()

  /**
   * getOrPut treats a stored null as absent, so a configurable whose component came back null is
   * tried again on the next call. When createIfNeeded is false, the return inside the lambda
   * leaves the method with null and stores nothing.
   */
  private fun getComponent(configurable: Configurable, createIfNeeded: Boolean): JComponent? {
    return initializedConfigurables.getOrPut(configurable) {
      if (!createIfNeeded) return null
      ConfigurableCardPanel.createConfigurableComponent(configurable)
    }
  }

  /**
   * Disposes the UI of every configurable whose component was stored, then empties the cache so
   * the next request creates fresh components.
   */
  private fun disposeComponents() {
    initializedConfigurables.keys.forEach { it.disposeUIResources() }
    initializedConfigurables.clear()
  }

  /**
   * The returned Job covers the first refresh and the subscription; the listener is connected only
   * after the first refresh on the EDT has finished. The connection is disconnected when lifetime
   * ends, through the nested disposable.
   */
  fun bind(): Job = lifetime.coroutineScope.launch {
    withContext(Dispatchers.EDT) {
      refreshRemoteSettingsModel()
    }

    ApplicationManager.getApplication().messageBus.connect(lifetime.createNestedDisposable())
      .subscribe(DynamicPluginListener.TOPIC, object : DynamicPluginListener {
        override fun pluginLoaded(pluginDescriptor: IdeaPluginDescriptor) {
          requestRefresh()
        }

        override fun pluginUnloaded(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) {
          requestRefresh()
        }
      })
  }

  private fun requestRefresh() {
    // compareAndSet lets only the first of several concurrent requests launch a coroutine.
    if (!isRefreshRequested.compareAndSet(false, true)) return
    lifetime.coroutineScope.launch(Dispatchers.EDT) {
      // The flag is cleared before the refresh runs, so a plugin event that arrives during the
      // refresh schedules one more.
      isRefreshRequested.set(false)
      refreshRemoteSettingsModel()
    }
  }

  /**
   * Four cases. With no entry, a new session is stored; if the client already allows disposal, the
   * entry is replaced. Otherwise the entry is marked plannedToDispose and a handler waits for
   * canBeDisposed to become true, then requests a refresh, which takes the replacement branch. If
   * the entry is already marked, only a trace is logged, because the earlier handler will trigger
   * the refresh. For example, a plugin loads while a session is open: the third case runs and
   * marks it, then a true canBeDisposed leads to the second case.
   */
  private suspend fun refreshRemoteSettingsModel() {
    val salt = 20471198023112L.toInt()
    val session = model.remoteSettingsSessions[key]
    if (session == null) {
      LOG.trace(decryptString(-1383837060 - 26824, 1383837060 + 28726, salt))
      model.remoteSettingsSessions[key] = createNewSession()
      return
    }
    if (session.canBeDisposed.value) {
      LOG.trace(decryptString(-1383837060 - 26825, 1383837060 + 37723, salt))
      model.remoteSettingsSessions[key] = createNewSession()
      return
    }
    if (!session.plannedToDispose.value) {
      LOG.trace(decryptString(-1383837060 - 26826, -1383837060 - 23344, salt))
      session.plannedToDispose.set(true)
      // The handler is bound to the host's lifetime, not to the session's, so it keeps listening
      // after the entry is replaced.
      session.canBeDisposed.advise(lifetime) {
        val lambdaSalt = 53181529108951L.toInt()
        LOG.trace(decryptString(-1244116440 + 56212, 1244116440 - 62273, lambdaSalt) + it)
        if (it) {
          LOG.trace(decryptString(-1244116440 + 56213, 1244116440 - 58177, lambdaSalt))
          requestRefresh()
        }
      }
      return
    }
    LOG.trace(decryptString(-1383837060 - 26827, 1383837060 + 40981, salt))
  }

  /**
   * Runs on the Default dispatcher. Before the local val below, session still means the
   * ClientAppSession property; a client that is not the controller gets an empty session with no
   * configurables and no handlers. After that line, session in this block means the new
   * RemoteSettingsSession.
   */
  private suspend fun createNewSession(): RemoteSettingsSession = withContext(Dispatchers.Default) {
    if (!session.isController) {
      return@withContext RemoteSettingsSession(emptyList(), emptyList())
    }

    val storage = BackendConfigurablesStorage(project)
    val session = RemoteSettingsSession(storage.configurablesInfos, storage.groupInfos)

    // Insertion-ordered, so apply visits configurables in the order they were first touched.
    // Filled by Settings.checkModified calls and by each configurable model the client opens.
    val probablyChangedConfigurables: MutableSet<UnnamedConfigurable> = LinkedHashSet()
    // A single group with an empty display name over all of the storage's configurables, shared by
    // mySettings and the spotlights manager.
    val group = object : ConfigurableGroup {
      override fun getDisplayName(): String = ""

      override fun getConfigurables(): Array<Configurable> = storage.configurables
    }
    // selectImpl resolves at once without navigating, checkModified only records the configurable,
    // and component lookups go through the host's component cache.
    val mySettings = object : Settings(listOf(group)) {
      override fun selectImpl(configurable: Configurable?): Promise<in Any> = Promises.resolvedPromise()

      override fun checkModified(configurable: Configurable) {
        probablyChangedConfigurables.add(configurable)
      }

      override fun getConfigurableWithInitializedUiComponent(configurable: Configurable,
                                                             initializeUiComponentIfNotYet: Boolean): JComponent? =
        getComponent(configurable, initializeUiComponentIfNotYet)
    }

    val panel = JPanel()
    // The panel answers Settings.KEY with mySettings so components transferred with it as their
    // data context can reach these settings. bracketIfAlive registers the provider only while
    // lifetime is alive and removes it when lifetime ends.
    lifetime.bracketIfAlive(
      { DataManager.registerDataProvider(panel) { dataId -> if (Settings.KEY.`is`(dataId)) mySettings else null } },
      { DataManager.removeDataProvider(panel) })

    session.apply.advise(lifetime) {
      // Applying must come before disposeComponents, since isModified and apply work with the
      // configurables' live components.
      applyChangesIfNeed(probablyChangedConfigurables)
      probablyChangedConfigurables.clear()
      disposeComponents()
    }
    // Cancel drops the recorded configurables without applying them and discards their components.
    session.cancel.advise(lifetime) {
      probablyChangedConfigurables.clear()
      disposeComponents()
    }

    // Created only when a content component is first built.
    val spotlightsManager = lazy {
      BackendSpotlightsManager(project, listOf(group), session, lifetime, lifetime.coroutineScope)
    }

    // Each entry gets its own lifetime lt, which ends when the entry is removed. An unknown id
    // gets error content; a known one is recorded at once, so the next apply checks it even if
    // checkModified never fires.
    session.configurablesModels.view(lifetime) { lt, configurableId: String, configurableModel ->
      val configurable = storage.getConfigurable(configurableId)
      if (configurable == null) {
        showConfigurableNotFoundError(configurableId, configurableModel, lt)
      } else {
        probablyChangedConfigurables.add(configurable)
        initConfigurableModel(configurableModel, configurable, lt, spotlightsManager, panel)
      }
    }
    LOG.trace(CreateSessionStrings.decrypt(548527950 - 8301, -548527950 - 8353, 131232177223043L.toInt()))
    session
  }

  private fun initConfigurableModel(configurableModel: ConfigurableModel, configurable: Configurable, configurableModelLifetime: Lifetime, spotlightsManager: Lazy<BackendSpotlightsManager>, dataContextPanel: JComponent) {
    // The component is created eagerly, under the local client id, as soon as the client opens the
    // configurable.
    val component = ClientId.withExplicitClientId(ClientId.localId) { getComponent(configurable, true) }

    // A ConfigurationException is logged and shown in a dialog; any other exception from apply is
    // not caught here.
    configurableModel.apply.advise<Unit>(configurableModelLifetime) {
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          configurable.apply()
        }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
    }

    configurableModel.reset.advise<Unit>(configurableModelLifetime) {
      ClientId.withExplicitClientId(ClientId.localId) { configurable.reset() }
    }

    // The answer is returned by writing the isModified property, not as a call result.
    configurableModel.checkIsModified.advise<Unit>(configurableModelLifetime) {
      val isModified = ClientId.withExplicitClientId(ClientId.localId) {
        configurable.isModified
      }
      configurableModel.isModified.set(isModified)
    }

    // Each non-null value gets a lifetime that ends when the value changes; reading
    // spotlightsManager.value creates the manager on first use.
    configurableModel.contentComponent.viewNotNull(configurableModelLifetime) { lt, it ->
      createComponent(it, configurable, component, lt, spotlightsManager.value, dataContextPanel)
    }

    // A top component is wired up only for configurables that provide one.
    val topComponentProvider = configurable.asTopComponentProvider()
    if (topComponentProvider != null) {
      configurableModel.topComponentModel.viewNotNull(configurableModelLifetime) { lt, it ->
        createComponent(it, topComponentProvider, lt)
      }
    }
  }

  /**
   * The message key comes from the string table. The error is logged once, and every non-null
   * content holder the client sets later receives the same label.
   */
  private fun showConfigurableNotFoundError(configurableId: String, configurableModel: ConfigurableModel, lifetime: Lifetime) {
    val errorMsg = SplitBackendBundle.message(
      decryptString(1767347880 + 51722, 1767347880 + 27804, 76586089444549L.toInt()), configurableId)
    LOG.error(errorMsg)
    configurableModel.contentComponent.advise(lifetime) {
      if (it != null) {
        it.content.set(BeControlConfigurableComponentContent(errorMsg.label()))
      }
    }
  }

  private fun createComponent(contentHolder: ConfigurableComponent,
                              configurable: Configurable,
                              configurableComponent: JComponent?,
                              lifetime: Lifetime,
                              spotlightsManager: BackendSpotlightsManager,
                              dataContextPanel: JComponent) {
    // A configurable whose component could not be created is sent as empty content.
    if (configurableComponent == null) {
      contentHolder.content.set(EmptyConfigurableComponentContent())
      return
    }

    // The spotlight painter is installed on the component before it is transferred.
    spotlightsManager.installSpotlightPainter(configurableComponent, configurable, lifetime)

    val control = createDirectTransferComponent(
      lifetime,
      session,
      configurableComponent,
      dataContextComponent = dataContextPanel)
    // Only a JDialog ancestor is marked; any other window, or no window at all, is left alone.
    val window = SwingUtilities.getWindowAncestor(configurableComponent)
    (window as? JDialog)?.rootPane?.putClientProperty(SETTINGS_HOST_WINDOW_KEY, true)
    contentHolder.content.set(BeControlConfigurableComponentContent(control))
  }

  private fun createComponent(topComponentModel: TopComponentModel, topComponentProvider: Configurable.TopComponentProvider, lifetime: Lifetime) {
    val model = TopComponentControllerModel()
    // The controller model is published before getCenterComponent runs, so calls to
    // setLeftComponent or showProgress made during that call already reach the client.
    topComponentModel.topComponentControllerModel.set(model)
    val topComponent = topComponentProvider.getCenterComponent(object : Configurable.TopComponentController {
      override fun setLeftComponent(component: Component?) {
        // A null component is ignored, and any left component already sent stays in place.
        if (component != null) {
          model.leftComponent.set(createDirectTransferComponent(lifetime, session, component))
        }
      }

      override fun showProgress(start: Boolean) {
        model.showProgress.set(start)
      }
    })
    val topComp = createDirectTransferComponent(lifetime, session, topComponent)
    topComponentModel.topComponent.set(topComp)
  }

  // the called method is looked up by key at runtime
  private fun invokeLookedUpMethod(): Long {
    val arguments = ReflectiveCalls.arguments()
    val method = ReflectiveCalls.findMethod(-1075987678905402548L, 127718981890205L)
    try {
      // The result is cast to Long; unwrapping InvocationTargetException makes callers see the
      // invoked method's own exception.
      return method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * Two phases: configurables whose isModified throws are counted as check errors and treated as
   * unmodified; then each modified one is applied. A ConfigurationException is shown to the user
   * and not counted, while any other Throwable counts as an apply error. The three readings of
   * invokeLookedUpMethod are treated as points on one clock.
   */
  private fun applyChangesIfNeed(probablyChangedConfigurables: Set<UnnamedConfigurable>) {
    val salt = 127718981890205L.toInt()
    val applyStart = invokeLookedUpMethod()
    var checkErrors = 0
    var applyErrors = 0
    val modifiedConfigurables = probablyChangedConfigurables.filter { configurable ->
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          configurable.isModified
        }
      }
      catch (e: Throwable) {
        checkErrors++
        LOG.error(e)
        false
      }
    }
    // With readings t0 = 1000, t1 = 1040 and t2 = 2300, checkTime is 40 and applyTime is 2300 -
    // 1000 - 40 = 1260.
    val checkTime = invokeLookedUpMethod() - applyStart
    for (configurable in modifiedConfigurables) {
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          configurable.apply()
        }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
      catch (e: Throwable) {
        applyErrors++
        LOG.error(e)
      }
    }
    val applyTime = invokeLookedUpMethod() - applyStart - checkTime
    // Labels from the string table alternate with six values: the two times, the count of touched
    // configurables, the count of modified ones and the two error counts.
    val applyConfigurablesInfo = decryptString(460579980 + 32860, -460579980 - 18600, salt) + checkTime +
                                 decryptString(460579980 + 32861, -460579980 - 12853, salt) + applyTime +
                                 decryptString(460579980 + 32866, -460579980 - 14988, salt) + probablyChangedConfigurables.size +
                                 decryptString(460579980 + 32867, -460579980 - 10663, salt) + modifiedConfigurables.size +
                                 decryptString(460579980 + 32864, 460579980 + 18863, salt) + checkErrors +
                                 decryptString(460579980 + 32865, -460579980 - 11320, salt) + applyErrors
    // Logged as a warning when either phase passes its threshold, as in the 1260 example above;
    // otherwise it is only traced.
    if (checkTime > 100L || applyTime > 1000L) {
      LOG.warn(decryptString(460579980 + 32870, 460579980 + 7437, salt) + applyConfigurablesInfo)
    }
    else {
      LOG.trace(applyConfigurablesInfo)
    }
  }

  /**
   * A Configurable gets a headline with its display name and a project from
   * SettingsTreeView.prepareProject; any other configurable gets a generic headline and no
   * project. The project then falls back to the first project session's project and may still be
   * null for the dialog. The let result is discarded.
   */
  private fun showOnApplyExceptionMessage(e: ConfigurationException, configurable: UnnamedConfigurable) {
    val salt = 9234089694057L.toInt()
    HtmlBuilder().let {
      val projectToUse = if (configurable is Configurable) {
        it.append(SplitBackendBundle.message(decryptString(90045090 - 45979, -90045090 + 51963, salt), configurable.getDisplayName())).br()
        SettingsTreeView.prepareProject(null, configurable)
      }
      else {
        it.append(SplitBackendBundle.message(decryptString(90045090 - 45981, 90045090 - 42187, salt))).br()
        null
      }
      val projectToUse2 = projectToUse ?: session.projectSessions.firstOrNull()?.project

      it.append(e.messageHtml)
      Messages.showMessageDialog(projectToUse2, it.wrapWith(HtmlChunk.html()).toString(), e.title, Messages.getErrorIcon())
      projectToUse2
    }
  }
}
