/*
 * Builds the remote popup model behind the Alt+Enter intention menu and answers the client's
 * requests to run, preview or expand its entries. Conversion gives every entry a new integer id
 * from idCounter and records it in actionsById, and also in itemsById when the entry is a
 * top-level cached intention. Later requests carry only that id, so both maps must be filled
 * before any handler can look an entry up. Submenus are built only when the client asks to expand
 * an entry, and that conversion adds further ids to the same maps. Log texts are decoded on demand
 * by the companion's decryptString from a table built once in its init block.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.stringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper

import javax.swing.Icon

/**
 * One instance serves one editor in one client project session, and its maps live as long as the
 * instance.
 */
internal class AltEnterMenu(
  private val session: ClientProjectSession,
  private val editor: Editor,
) {
  /**
   * Holds only top-level entries. Expansion reads their optionActions from here, and preview reads
   * their fixOffset.
   */
  private val itemsById: MutableMap<Int, IntentionActionWithTextCaching> = mutableMapOf()
  /**
   * Holds every converted entry, including submenu children, so execute and preview can resolve
   * any id the client sends.
   */
  private val actionsById: MutableMap<Int, IntentionAction> = mutableMapOf()

  fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions): RdPopupMenuModel {
    val model = RdPopupMenuModel(
      emptyList(),
      RdDefaultPopupWindowContext(),
      null,
      true,
      true
    )
    // Items are converted, and the maps filled, before the handlers below are registered and
    // before isPrepared is set at the end.
    model.items.set(
      RdPopupMenuModelItems(
        convertItems(cachedIntentions, session),
        0,
        0
      )
    )
    model.executeItem.setSuspendPreserveClientId { lt, it ->
      executeItem(lt, it)
    }
    model.previewItem.setSuspendPreserveClientId { lt, it ->
      previewItem(lt, it)
    }
    // Runs for each non-null expand request while lifetime is alive. An id that is absent from
    // itemsById leaves the request's submenu unset.
    model.expandSubmenu.viewNotNull(lifetime) { lt, expandRequest ->
      val stringKey = 130341266151470L.toInt()
      val subItems = itemsById[expandRequest.expandedItem]
      if (subItems == null) {
        LOG.debug(decryptString(1893614124, 1893612164, stringKey) + expandRequest.expandedItem)
        return@viewNotNull
      }
      LOG.debug(decryptString(1893614130, 1893607438, stringKey) + expandRequest.expandedItem)
      val submenuModel = RdPopupSubmenuModel(null, true, true)
      // The option actions are converted again at this point, so the submenu entries get ids
      // different from the children embedded in the parent item.
      submenuModel.items.set(
        RdPopupMenuModelItems(convertItems(subItems.optionActions, session), 0, 0)
      )
      submenuModel.executeItem.setSuspendPreserveClientId { itemLifetime, id ->
        executeItem(itemLifetime, id)
      }
      // The submenu is marked prepared before it is handed to the request, in the same order used
      // for the main model.
      submenuModel.isPrepared.set(true)
      expandRequest.submenu.set(submenuModel)
    }
    model.isPrepared.set(true)
    return model
  }

  private suspend fun executeItem(lifetime: Lifetime, id: Int): Boolean {
    val action = actionsById[id]
    if (action == null) return true
    // Hints are hidden before any check, so they disappear even when the action is not run.
    HintManager.getInstance().hideAllHints()
    // A stale or unknown request returns true without running anything. Only dumb-mode refusal and
    // a missing PSI file return false.
    if (lifetime.isNotAlive) return true
    if (session.project.isDisposed) return true
    if (editor.isDisposed) {
      return true
    }
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) {
      return false
    }
    // The PSI file is looked up under a read action that waits for committed documents, so the
    // action sees the editor's current text.
    val file = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      PsiUtilBase.getPsiFileInEditor(editor, session.project)
    }
    if (file == null) {
      return false
    }

    // The invocation is wrapped in the UI marker helper using a token built from the action. The
    // method returns whatever result that call produces.
    return BackendFeelLuckyUiHelper.getInstance(session.appSession).executeWithUiInteractionMarker(
      IntentionActionFeelLuckyUiMarker.createToken(action)
    ) {
      // The non-cancelable section, closed by use, keeps cancellation from interrupting the action
      // partway through its changes.
      Cancellation.withNonCancelableSection().use {
        ShowIntentionActionsHandler.chooseActionAndInvoke(file, editor, action, action.text)
      }
    }
  }

  /**
   * Runs the same guards as executeItem but answers null for every rejected case, so the client
   * shows no preview.
   */
  private suspend fun previewItem(lifetime: Lifetime, id: Int): RdIntentionPreviewInfo? {
    val action = actionsById[id]
    if (action == null) return null
    HintManager.getInstance().hideAllHints()
    if (lifetime.isNotAlive) return null
    if (session.project.isDisposed) return null
    if (editor.isDisposed) return null
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) {
      return null
    }

    return constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      val file = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return@constrainedReadAction null
      // Only top-level entries are in itemsById. Submenu children therefore preview with offset
      // -1.
      val fixOffset = itemsById[id]?.fixOffset ?: -1
      val result = IntentionPreviewComputable(session.project, action, file, editor, fixOffset).call()
      val convertedResult = result.toRd()
      // A preview that cannot be converted is logged only when trace is on, giving the result's
      // class name and text.
      if (convertedResult == null && LOG.isTraceEnabled) {
        val stringKey = 98702251821582L.toInt()
        LOG.trace(decryptString(-391606258, -391600070, stringKey) + result::class.java.simpleName + decryptString(-391606257, 391593966, stringKey) + result.toString() + "")
      }
      return@constrainedReadAction convertedResult
    }
  }

  private fun convertItems(
    cachedIntentions: CachedIntentions,
    session: ClientProjectSession
  ): List<RdPopupMenuModelItem> {
    // Entries keep the order of allActions. Filtering happens before conversion, so skipped
    // actions never get an id.
    return cachedIntentions.allActions
      .filter {
        isSupported(it.action, session)
      }
      .map { item ->
        convertItem(
          item,
          cachedIntentions.getIcon(item),
          getKind(cachedIntentions, item),
          session
        )
      }
  }

  private fun getKind(cachedIntentions: CachedIntentions, action: IntentionActionWithTextCaching): RdPopupMenuItemKind {
    // The first list that contains the item decides its kind. For example, an item found in both
    // errorFixes and intentions becomes ErrorFix.
    return when (action) {
      in cachedIntentions.errorFixes -> RdPopupMenuItemKind.ErrorFix
      in cachedIntentions.inspectionFixes -> RdPopupMenuItemKind.InspectionFix
      in cachedIntentions.intentions -> RdPopupMenuItemKind.Intention
      in cachedIntentions.gutters -> RdPopupMenuItemKind.Gutter
      in cachedIntentions.notifications -> RdPopupMenuItemKind.Notification
      else -> RdPopupMenuItemKind.Other
    }
  }

  private fun getPriority(intention: IntentionAction): RdPopupMenuItemPriority? {
    // Unwrapping lets a delegate that wraps a PriorityAction keep its priority. Any other action
    // gets null.
    val unwrapped = IntentionActionDelegate.unwrap(intention)
    if (unwrapped !is PriorityAction) return null
    return when (unwrapped.priority) {
      PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
      PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
      PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
      PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
      PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
    }
  }

  private fun convertItem(
    item: IntentionActionWithTextCaching,
    icon: Icon?,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession
  ): RdPopupMenuModelItem {
    val id = idCounter.incrementAndGet()
    itemsById[id] = item
    val action = item.action
    actionsById[id] = action
    return doConvertItem(action, id, icon, item.optionActions, kind, session)
  }

  private fun tryGetActionId(intention: IntentionAction): String? {
    return if (intention is AnAction) ActionManager.getInstance().getId(intention) else null
  }

  private fun isSupported(action: IntentionAction, projectSession: ClientProjectSession): Boolean {
    // A controller session sees every action. Other sessions lose only RunInspectionIntention.
    if (projectSession.isController) {
      return true // do not filter actions for controller
    }

    return when (action) {
      is RunInspectionIntention -> {
        return false
      }
      else -> true
    }
  }

  /**
   * Converts plain action lists such as option actions. Each one is converted with no children, so
   * nesting stops one level below a top-level entry.
   */
  private fun convertItems(intentions: List<IntentionAction>, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    return intentions.filter {
      isSupported(it, session)
    }.map { convertItem(it, emptyList(), session) }
  }

  private fun convertItem(intention: IntentionAction, children: List<IntentionAction>, session: ClientProjectSession): RdPopupMenuModelItem {
    // Flags 0 asks the Iconable for its icon with no extra flags. Actions that are not Iconable
    // get no icon.
    val icon = (intention as? Iconable)?.getIcon(0)
    val id = idCounter.incrementAndGet()
    // Only actionsById is filled here, which is why these entries have no fixOffset.
    actionsById[id] = intention
    return doConvertItem(intention, id, icon, children, RdPopupMenuItemKind.Other, session)
  }

  private fun doConvertItem(
    intention: IntentionAction,
    itemId: Int,
    icon: Icon?,
    children: List<IntentionAction>,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession
  ): RdPopupMenuModelItem {
    // The shortcut shows only the first string form of the action's shortcut set, or nothing when
    // there is none. The submenu flag follows from children being non-empty.
    return RdPopupMenuModelItem(
      itemId,
      icon?.toModel(),
      null,
      @Suppress("DEPRECATION") intention.text.toRichAttributedText(),
      IntentionActionWithTextCaching.getShortcutSet(intention)?.stringPresentation?.firstOrNull()?.toRichAttributedText(),
      tryGetActionId(intention),
      null,
      null,
      false,
      true,
      children.isNotEmpty(),
      false,
      convertItems(children, session),
      kind,
      getPriority(intention),
      if (intention is CustomizableIntentionAction) {
        // These properties are sent only for CustomizableIntentionAction. Any other action sends
        // null.
        RdCustomizableIntentionActionProperties(
          intention.isShowIcon,
          intention.isSelectable,
          intention.isShowSubmenu,
          intention.getTooltipText()
        )
      } else {
        null
      },
    )
  }

  private companion object {
    /**
     * Holds one encoded string per slot, 20 slots in all, filled once by init.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Starts all null. decryptString fills a slot on its first use and returns the cached string
     * afterwards.
     */
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(20)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var partLength = 7
      var position = -1
      var blobKey = 56
      var lastBlob = false
      while (true) {
        position++
        val chars = blob.substring(position, position + partLength).toCharArray()
        var index = 0
        do {
          // Each character is XORed with blobKey combined with positionKey of its index, so the
          // per-character mask repeats every seven characters.
          chars[index] = (chars[index].code xor (blobKey xor positionKey(index))).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += partLength
        if (position < blobLength) {
          // each part is preceded by its length
          partLength = blob[position].code
          continue
        }
        if (lastBlob) {
          break
        }
        // the second block of parts uses its own key
        blob = ""
        blobLength = blob.length
        partLength = 31
        position = -1
        blobKey = 42
        lastBlob = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(20)
    }

    /**
     * Returns one of seven masks selected by index % 7. Indices 6, 13 and so on fall through to
     * 39.
     */
    private fun positionKey(index: Int): Int = when (index % 7) {
      0 -> 52
      1 -> 38
      2 -> 1
      3 -> 51
      4 -> 17
      5 -> 124
      else -> 39
    }

    /**
     * Maps the low byte of a string's first character to an offset. Only 255 falls through to 64,
     * because the argument is masked to 0..255.
     */
    private fun charOffset(first: Int): Int = when (first) {
      0 -> 21
      1 -> 166
      2 -> 222
      3 -> 29
      4 -> 251
      5 -> 73
      6 -> 17
      7 -> 234
      8 -> 151
      9 -> 228
      10 -> 37
      11 -> 115
      12 -> 123
      13 -> 106
      14 -> 204
      15 -> 138
      16 -> 144
      17 -> 157
      18 -> 241
      19 -> 135
      20 -> 208
      21 -> 33
      22 -> 200
      23 -> 165
      24 -> 170
      25 -> 50
      26 -> 237
      27 -> 83
      28 -> 69
      29 -> 182
      30 -> 111
      31 -> 71
      32 -> 190
      33 -> 209
      34 -> 154
      35 -> 199
      36 -> 162
      37 -> 76
      38 -> 116
      39 -> 188
      40 -> 255
      41 -> 54
      42 -> 25
      43 -> 248
      44 -> 215
      45 -> 196
      46 -> 125
      47 -> 30
      48 -> 167
      49 -> 242
      50 -> 186
      51 -> 224
      52 -> 88
      53 -> 96
      54 -> 22
      55 -> 68
      56 -> 216
      57 -> 178
      58 -> 223
      59 -> 84
      60 -> 226
      61 -> 240
      62 -> 108
      63 -> 36
      64 -> 129
      65 -> 20
      66 -> 9
      67 -> 235
      68 -> 51
      69 -> 134
      70 -> 149
      71 -> 249
      72 -> 5
      73 -> 67
      74 -> 201
      75 -> 124
      76 -> 118
      77 -> 227
      78 -> 35
      79 -> 93
      80 -> 78
      81 -> 61
      82 -> 45
      83 -> 34
      84 -> 150
      85 -> 164
      86 -> 207
      87 -> 39
      88 -> 18
      89 -> 128
      90 -> 180
      91 -> 100
      92 -> 40
      93 -> 206
      94 -> 15
      95 -> 181
      96 -> 145
      97 -> 104
      98 -> 213
      99 -> 172
      100 -> 70
      101 -> 153
      102 -> 10
      103 -> 32
      104 -> 143
      105 -> 8
      106 -> 197
      107 -> 12
      108 -> 80
      109 -> 220
      110 -> 229
      111 -> 119
      112 -> 52
      113 -> 1
      114 -> 247
      115 -> 238
      116 -> 127
      117 -> 212
      118 -> 156
      119 -> 101
      120 -> 191
      121 -> 219
      122 -> 41
      123 -> 42
      124 -> 217
      125 -> 131
      126 -> 13
      127 -> 140
      128 -> 163
      129 -> 114
      130 -> 82
      131 -> 192
      132 -> 99
      133 -> 148
      134 -> 121
      135 -> 26
      136 -> 31
      137 -> 239
      138 -> 139
      139 -> 132
      140 -> 245
      141 -> 122
      142 -> 203
      143 -> 77
      144 -> 98
      145 -> 231
      146 -> 233
      147 -> 183
      148 -> 38
      149 -> 195
      150 -> 211
      151 -> 189
      152 -> 110
      153 -> 236
      154 -> 2
      155 -> 218
      156 -> 107
      157 -> 210
      158 -> 56
      159 -> 66
      160 -> 137
      161 -> 47
      162 -> 46
      163 -> 102
      164 -> 3
      165 -> 168
      166 -> 55
      167 -> 95
      168 -> 250
      169 -> 24
      170 -> 120
      171 -> 147
      172 -> 19
      173 -> 58
      174 -> 169
      175 -> 136
      176 -> 62
      177 -> 86
      178 -> 174
      179 -> 85
      180 -> 187
      181 -> 59
      182 -> 87
      183 -> 103
      184 -> 90
      185 -> 65
      186 -> 63
      187 -> 230
      188 -> 113
      189 -> 57
      190 -> 232
      191 -> 105
      192 -> 28
      193 -> 205
      194 -> 94
      195 -> 176
      196 -> 74
      197 -> 60
      198 -> 177
      199 -> 117
      200 -> 198
      201 -> 72
      202 -> 4
      203 -> 185
      204 -> 252
      205 -> 184
      206 -> 112
      207 -> 225
      208 -> 27
      209 -> 53
      210 -> 193
      211 -> 253
      212 -> 175
      213 -> 49
      214 -> 243
      215 -> 75
      216 -> 44
      217 -> 244
      218 -> 246
      219 -> 0
      220 -> 89
      221 -> 141
      222 -> 81
      223 -> 109
      224 -> 161
      225 -> 130
      226 -> 254
      227 -> 158
      228 -> 155
      229 -> 179
      230 -> 159
      231 -> 14
      232 -> 194
      233 -> 6
      234 -> 173
      235 -> 11
      236 -> 146
      237 -> 152
      238 -> 91
      239 -> 7
      240 -> 214
      241 -> 23
      242 -> 43
      243 -> 221
      244 -> 79
      245 -> 16
      246 -> 92
      247 -> 97
      248 -> 48
      249 -> 160
      250 -> 126
      251 -> 171
      252 -> 202
      253 -> 142
      254 -> 133
      else -> 64
    }

    // Decodes one of the stored strings on first use and caches it
    fun decryptString(id: Int, seed: Int, key: Int): String {
      // The slot comes from id, key and a fixed mask, and must land inside the 20 table entries or
      // the array access fails.
      val slot = (id xor key xor 0x1a12) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The stored string's first character picks the offset, and the same offset is taken from
        // both key bytes.
        val offset = charOffset(chars[0].code and 0xff)
        val mixed = seed xor key
        // Negative results wrap into one byte. For example, a low byte of 10 with an offset of 30
        // gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // The second byte of seed xor key gives the starting key for characters at odd indexes.
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd characters use separate running keys. Each key advances from the character
        // it has just decoded.
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            // Rotates the 8-bit key right by three and XORs in the decoded character. For example,
            // a key of 1 rotates to 32, and XOR with a decoded 33 gives 1.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          } else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // The decoded text is cached, so every later call with the same slot returns it without
        // decoding again.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
