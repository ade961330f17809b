/*
 * Swaps in an error for mod commands that a guest client of a remote session can't run, and passes
 * everything else to the standard executor. Both the interactive and the batch entry points ask
 * whether the caller is a guest, then walk the command tree with a per-mode availability check. If
 * any part fails, the whole command is replaced by one shared error command. A companion object
 * holds an encoded string table, which it decodes lazily to get the message key and the registry
 * key.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModEditOptions
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModMoveFile
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

/**
 * Sometimes, a modcommand can't be executed on the guest side.
 *
 * If the command is suitable for execution, then it will be simply applied, otherwise, an error is shown instead
 */
class RemoteModCommandExecutor : ModCommandExecutorImpl() {
  /**
   * Created once per executor instance. It is passed to the superclass in place of the rejected
   * command, so the user sees this error and no part of the original runs.
   */
  private val commandIsNotAvailable: ModCommand =
    ModCommand.error(SplitBackendBundle.message(decrypt(-792842430 - -16250, -792842430 - -12535, 69467593872772L.toInt())))
  /**
   * A getter, not a stored value, so every check reads the registry again and sees the key's
   * current state.
   */
  private val canShowDialog: Boolean
    get() = Registry.`is`(decrypt(-642898350 - 30491, 642898350 + 42479, 10622097052685L.toInt()))

  /**
   * Hosts, and sessions with no client session, run the command unchanged. For a guest the check
   * is all-or-nothing: a composite holding one unsupported command is rejected whole and is never
   * applied partly.
   */
  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    if (!isGuest(editor) || isAvailableForInteractive(command)) return super.executeInteractively(context, command, editor)
    return super.executeInteractively(context, commandIsNotAvailable, editor)
  }

  /**
   * The when has no else branch, so as an expression it must list every command type. A new
   * command type then fails to compile until it is placed here. A composite passes only if all
   * children pass, and all() on an empty list returns true. For example, ModNavigate plus
   * ModUpdateSystemOptions gives false.
   */
  private fun isAvailableForInteractive(command: ModCommand): Boolean {
    return when (command) {
      is ModCompositeCommand -> command.commands().all(::isAvailableForInteractive)
      is ModUpdateSystemOptions -> false
      is ModShowConflicts,
      is ModEditOptions -> canShowDialog
      is ModChooseAction,
      is ModCopyToClipboard,
      is ModOpenUrl,
      is ModCreateFile,
      is ModDeleteFile,
      is ModMoveFile,
      is ModDisplayMessage,
      is ModHighlight,
      is ModNavigate,
      is ModNothing,
      is ModStartRename,
      is ModStartTemplate,
      is ModUpdateFileText,
      is ModUpdateReferences -> true
    }
  }

  /**
   * isGuest is called without an editor here, so the client is taken from ClientId.current and not
   * from an editor's owner.
   */
  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    if (!isGuest() || isAvailableForBatch(command)) return super.executeInBatch(context, command)
    return super.executeInBatch(context, commandIsNotAvailable)
  }

  /**
   * Same shape as the interactive check, except that ModShowConflicts and ModEditOptions pass
   * without consulting the registry. ModUpdateSystemOptions is still always rejected.
   */
  private fun isAvailableForBatch(command: ModCommand): Boolean {
    return when (command) {
      is ModCompositeCommand -> command.commands().all(::isAvailableForBatch)
      is ModUpdateSystemOptions -> false
      is ModShowConflicts,
      is ModChooseAction,
      is ModCopyToClipboard,
      is ModOpenUrl,
      is ModCreateFile,
      is ModDeleteFile,
      is ModMoveFile,
      is ModDisplayMessage,
      is ModHighlight,
      is ModNavigate,
      is ModNothing,
      is ModStartRename,
      is ModStartTemplate,
      is ModUpdateFileText,
      is ModEditOptions,
      is ModUpdateReferences -> true
    }
  }

  /**
   * When an editor is given, its owning client decides. Otherwise the thread's current client id
   * is used. A missing app session counts as not a guest, so the command runs normally.
   */
  private fun isGuest(editor: Editor? = null): Boolean {
    val clientId = editor?.let { ClientEditorManager.getClientId(it) }
    val session = ClientSessionsManager.getAppSession(clientId ?: ClientId.current)
    if (session == null) return false

    return session.isGuest
  }

  private companion object {
    // Strings are kept in encoded form and decoded on first use.
    private val encryptedStrings: Array<String?>
    /**
     * Same size as the encoded table and indexed the same way. Each slot stays null until decrypt
     * first fills it.
     */
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(11)
      var count = 0
      // The second call starts writing at the index the first one returned, so the two batches sit
      // one after another in the eleven slots.
      count = unpackSegments("", '\u001a'.code, 95, strings, count)
      unpackSegments("", '\u0013'.code, 118, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(11)
    }

    // Each segment is preceded by its length, except the first one whose length is given.
    private fun unpackSegments(packed: String, firstLength: Int, seed: Int, target: Array<String?>, start: Int): Int {
      var index = start
      var length = firstLength
      var offset = 0
      while (true) {
        // Each segment is cut by its length in chars. The char right after a segment gives the
        // next length and is skipped before reading.
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          // The mask repeats every seven chars and is combined with the seed. With seed 95 at
          // position 0, the char is XORed with 95 xor 54 = 105.
          val mask = when (j % 7) {
            0 -> 54
            1 -> 31
            2 -> 47
            3 -> 44
            4 -> 18
            5 -> 72
            else -> 107
          }
          chars[j] = (chars[j].code xor (seed xor mask)).toChar()
        }
        target[index++] = String(chars).intern()
        offset += length
        // Returns the next free slot so that a later call can go on from there.
        if (offset >= packed.length) return index
        length = packed[offset].code
        offset++
      }
    }

    private fun decrypt(first: Int, second: Int, seed: Int): String {
      // Only the low 16 bits of the mixed value pick the slot. A cached result returns at once,
      // and otherwise the slot must hold an encoded string or the !! throws.
      val index = (first xor seed xor 0xfffffb38.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first encoded char picks a shift from this 256-way table. The same
      // shift is taken off both starting keys.
      val shift = when (chars[0].code and 0xff) {
        0 -> 237
        1 -> 15
        2 -> 240
        3 -> 60
        4 -> 36
        5 -> 133
        6 -> 44
        7 -> 57
        8 -> 206
        9 -> 58
        10 -> 151
        11 -> 175
        12 -> 39
        13 -> 245
        14 -> 216
        15 -> 156
        16 -> 88
        17 -> 74
        18 -> 188
        19 -> 207
        20 -> 141
        21 -> 46
        22 -> 29
        23 -> 23
        24 -> 132
        25 -> 166
        26 -> 17
        27 -> 78
        28 -> 208
        29 -> 64
        30 -> 116
        31 -> 21
        32 -> 34
        33 -> 54
        34 -> 218
        35 -> 110
        36 -> 145
        37 -> 68
        38 -> 158
        39 -> 235
        40 -> 48
        41 -> 72
        42 -> 80
        43 -> 168
        44 -> 176
        45 -> 111
        46 -> 32
        47 -> 221
        48 -> 82
        49 -> 93
        50 -> 194
        51 -> 71
        52 -> 108
        53 -> 104
        54 -> 130
        55 -> 30
        56 -> 171
        57 -> 4
        58 -> 40
        59 -> 172
        60 -> 190
        61 -> 128
        62 -> 210
        63 -> 118
        64 -> 202
        65 -> 211
        66 -> 3
        67 -> 234
        68 -> 53
        69 -> 18
        70 -> 114
        71 -> 65
        72 -> 101
        73 -> 238
        74 -> 5
        75 -> 106
        76 -> 105
        77 -> 121
        78 -> 161
        79 -> 28
        80 -> 91
        81 -> 143
        82 -> 164
        83 -> 10
        84 -> 139
        85 -> 59
        86 -> 1
        87 -> 75
        88 -> 197
        89 -> 165
        90 -> 178
        91 -> 140
        92 -> 25
        93 -> 148
        94 -> 169
        95 -> 86
        96 -> 198
        97 -> 31
        98 -> 149
        99 -> 152
        100 -> 247
        101 -> 33
        102 -> 209
        103 -> 117
        104 -> 163
        105 -> 248
        106 -> 73
        107 -> 92
        108 -> 243
        109 -> 137
        110 -> 170
        111 -> 229
        112 -> 177
        113 -> 7
        114 -> 241
        115 -> 173
        116 -> 11
        117 -> 200
        118 -> 100
        119 -> 99
        120 -> 162
        121 -> 183
        122 -> 14
        123 -> 251
        124 -> 6
        125 -> 230
        126 -> 95
        127 -> 66
        128 -> 90
        129 -> 179
        130 -> 115
        131 -> 24
        132 -> 167
        133 -> 239
        134 -> 26
        135 -> 147
        136 -> 189
        137 -> 253
        138 -> 146
        139 -> 70
        140 -> 142
        141 -> 122
        142 -> 9
        143 -> 159
        144 -> 131
        145 -> 8
        146 -> 81
        147 -> 103
        148 -> 204
        149 -> 41
        150 -> 135
        151 -> 120
        152 -> 22
        153 -> 150
        154 -> 98
        155 -> 231
        156 -> 174
        157 -> 43
        158 -> 0
        159 -> 27
        160 -> 160
        161 -> 97
        162 -> 94
        163 -> 205
        164 -> 227
        165 -> 201
        166 -> 187
        167 -> 2
        168 -> 252
        169 -> 49
        170 -> 13
        171 -> 246
        172 -> 136
        173 -> 236
        174 -> 226
        175 -> 61
        176 -> 89
        177 -> 157
        178 -> 255
        179 -> 191
        180 -> 233
        181 -> 50
        182 -> 102
        183 -> 16
        184 -> 184
        185 -> 224
        186 -> 127
        187 -> 38
        188 -> 232
        189 -> 153
        190 -> 83
        191 -> 62
        192 -> 134
        193 -> 214
        194 -> 180
        195 -> 212
        196 -> 199
        197 -> 154
        198 -> 186
        199 -> 215
        200 -> 56
        201 -> 254
        202 -> 219
        203 -> 144
        204 -> 213
        205 -> 42
        206 -> 182
        207 -> 87
        208 -> 203
        209 -> 76
        210 -> 55
        211 -> 119
        212 -> 192
        213 -> 113
        214 -> 51
        215 -> 45
        216 -> 107
        217 -> 222
        218 -> 96
        219 -> 125
        220 -> 67
        221 -> 244
        222 -> 155
        223 -> 249
        224 -> 85
        225 -> 63
        226 -> 217
        227 -> 123
        228 -> 37
        229 -> 84
        230 -> 185
        231 -> 12
        232 -> 250
        233 -> 52
        234 -> 196
        235 -> 193
        236 -> 220
        237 -> 223
        238 -> 109
        239 -> 195
        240 -> 138
        241 -> 129
        242 -> 112
        243 -> 47
        244 -> 124
        245 -> 79
        246 -> 35
        247 -> 69
        248 -> 20
        249 -> 228
        250 -> 126
        251 -> 242
        252 -> 19
        253 -> 181
        254 -> 225
        else -> 77
      }
      val mixed = second xor seed
      // The even key starts from the low byte of second xor seed, and the odd key from the next
      // byte, each minus the shift and wrapped into 0..255. A low byte of 10 with shift 15 gives
      // -5, then 251.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate rolling keys. After each char the key is rotated right
      // by three within eight bits and then XORed with the decoded char. Each char therefore
      // depends on all earlier chars of the same parity, so decoding has to run from left to
      // right.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[j].code) and 0xff
        }
      }
      // Interned and cached, so later calls with the same index return this same instance without
      // decoding again.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}
