/*
 * Builds the dialog that asks the user how to answer an SSH authentication request from a local
 * process. It shows the requester's pid and executable, a radio group choosing between the local
 * agent and a specified key file, an access-type combo box, and a link that toggles a read-only
 * view of the process tree or command line. The Kotlin UI DSL binds each control to
 * `AuthDialogState`, but values reach the state only when `applyChangesToState` runs
 * `dialogPanel.apply()`. The shared `commandLineVisible` property links the toggle link to the
 * scroll pane. Every label comes from a bundle key produced by the companion's cached
 * `decodeString`.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.application.EDT
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.LinkOption
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JTextArea
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities
import kotlin.io.path.exists

/**
 * `coroutineScope` runs the background lookup of the autodetected key path. `authDialogState` is
 * both the initial source and the destination of every bound control.
 */
internal class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo
) : DialogBuilder() {

  /**
   * This is the single source of truth for whether the command-line area is expanded. The link
   * text and the scroll pane visibility both follow it through `afterChange` listeners. It starts
   * as false, so the area is collapsed.
   */
  private val commandLineVisible = AtomicProperty(false)

  /**
   * This is kept apart from the center component because the center is a wrapper `JPanel`. Only
   * this `DialogPanel` owns the bindings and the apply-time validation.
   */
  private val dialogPanel: DialogPanel

  init {
    val (dialogPanelComponent, dialogPanel) = createAuthRequestPanel(authDialogState, requesterProcess)
    this.dialogPanel = dialogPanel
    setCenterPanel(dialogPanelComponent)
    addCancelAction().setText(PlatformFrontendSplitBundle.message(
      decodeString(-1629069030 - 2265, 1629069030 + 22236, 14303870185294L.toInt())))
    addOkAction().setText(PlatformFrontendSplitBundle.message(
      decodeString(-1629069030 - 2260, 1629069030 - 403, 14303870185294L.toInt())))
    setTitle(PlatformFrontendSplitBundle.message(
      decodeString(-1629069030 - 2259, 1629069030 + 19410, 14303870185294L.toInt())))
  }

  /**
   * Pushes the current control values into `authDialogState`: forwarding type, key path and access
   * type. It also runs the `validationOnApply` checks. Until this is called, edits in the dialog
   * stay in the Swing components only.
   */
  fun applyChangesToState() {
    dialogPanel.apply()
  }

  private fun createAuthRequestPanel(authDialogState: AuthDialogState, requesterProcess: SshRequesterProcessInfo): Pair<JPanel, DialogPanel> {
    val dialogPanel = panel {
      row {
        label(PlatformFrontendSplitBundle.message(
          decodeString(-78904140 - -(-31151).toChar().code, -78904140 - -(-28865).toChar().code, 10312295332870L.toInt())))
      }
      panel {
        // A zero vertical gap keeps the pid and executable rows tight together as one block under
        // the heading label.
        val spacingConfiguration = object : IntelliJSpacingConfiguration() {
          override val verticalComponentGap: Int = 0
        }
        customizeSpacingConfiguration(spacingConfiguration) {
          row {
            comment(PlatformFrontendSplitBundle.message(
              decodeString(-1010549700 - -(-11092).toChar().code, -1010418630 + -(-8831).toChar().code, 111154764097527L.toInt())))
              .gap(RightGap.SMALL)
            label(requesterProcess.pid.toString())
          }
          row {
            comment(PlatformFrontendSplitBundle.message(
              decodeString(1066254450 - 10532, 1066254450 + 16003, 109640858869846L.toInt())))
              .gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }

      // Each radio button in this group carries a `ForwardingType` value. The `bind` on the
      // closing brace maps the selected button to `connectionParams.forwardingType` on apply.
      buttonsGroup("") {
        row {
          radioButton(PlatformFrontendSplitBundle.message(
            decodeString(-1795790070 - -24062, -1795790070 - -31476, 60556539690514L.toInt())), ForwardingType.LocalAgent)
            .gap(RightGap.SMALL)
          icon(AllIcons.General.ContextHelp)
            .applyToComponent {
              toolTipText = PlatformFrontendSplitBundle.message(
                decodeString(-1923583320 + -(-4189).toChar().code, -1923583320 + -(-32374).toChar().code, 89152559789072L.toInt()))
            }
        }
        row {
          val keyPathRadioButton = radioButton(PlatformFrontendSplitBundle.message(
            decodeString(-1261679820 - 23896, -1261679820 + -(-31123).toChar().code, 64503080573642L.toInt())),
                                               ForwardingType.SpecifiedKey)
            .gap(RightGap.SMALL)
          val keyTextField = textFieldWithBrowseButton(PlatformFrontendSplitBundle.message(
            decodeString(-1261679820 - 23895, -1261679820 - 22787, 64503080573642L.toInt())))
            .align(AlignX.FILL)
            .onChanged {
              // Typing in the key field selects the specified-key radio button. This way, entering
              // a path also switches the forwarding mode without a separate click.
              keyPathRadioButton.selected(true)
            }
            .validationOnApply { component ->
              if (authDialogState.connectionParams.forwardingType != ForwardingType.SpecifiedKey) {
                // The key path is checked only in specified-key mode. With the local agent
                // selected, a bad or empty path never blocks the dialog.
                return@validationOnApply null
              }
              validateKeyPathInput(component.text, authDialogState.connectionParams.autodetectedKeyPath)
            }
            .bindText(authDialogState.connectionParams::keyPath)

          // `autodetectedKeyPath` is read on the IO dispatcher. The result is set on the EDT,
          // because Swing components must only be touched there. When no path is detected, the
          // field keeps its default empty text.
          coroutineScope.launch(Dispatchers.IO) {
            // show the autodetected key path as a hint in the empty field
            val autodetectedKeyPath = authDialogState.connectionParams.autodetectedKeyPath ?: return@launch
            withContext(Dispatchers.EDT) {
              (keyTextField.component.textField as? JBTextField)?.emptyText?.setText(autodetectedKeyPath)
            }
          }
        }
      }.bind(authDialogState.connectionParams::forwardingType.toMutableProperty(), ForwardingType::class.java)
      row(PlatformFrontendSplitBundle.message(
        decodeString(-1657118010 + -(-31333).toChar().code, 1657118010 + (-17303).toChar().code, 70735473568298L.toInt()))) {
        // The combo box offers every `ProvideAccessType` entry. Its selection is bound as a
        // nullable property to `authDialogState.provideAccessType`.
        comboBox(ProvideAccessType.entries)
          .align(AlignX.FILL)
          .bindItem(authDialogState::provideAccessType.toNullableProperty())
      }.topGap(TopGap.SMALL)

      // Chooses between two bundle messages based on the current visibility. It is called once
      // when the link is created and again after every change, so the link text always matches the
      // state.
      fun getLinkText(): String {
        return if (commandLineVisible.get()) {
          PlatformFrontendSplitBundle.message(
            decodeString(220721880 - 6054, -220721880 - -25306, 30266413837342L.toInt()))
        }
        else {
          PlatformFrontendSplitBundle.message(
            decodeString(220721880 - 6053, -220721880 - -28211, 30266413837342L.toInt()))
        }
      }

      row {
        // Each click flips the property. The listener below then rewrites the link text, and the
        // scroll-pane listener shows or hides the command line.
        link(getLinkText()) {
          commandLineVisible.set(!commandLineVisible.get())
        }.applyToComponent {
          val actionLink = this
          commandLineVisible.afterChange {
            actionLink.text = getLinkText()
          }
        }
      }
    }

    // The wrapper places the DSL panel and the command-line scroll pane at two `BorderLayout`
    // positions. This lets the text area sit outside the bound `DialogPanel`.
    val commandLinePanel = JPanel(BorderLayout())
    commandLinePanel.add(dialogPanel, decodeString(1605083220 - 10245, 1605083220 - 12475, 22735951810373L.toInt()))

    // lines are wrapped only when the full command line is shown instead of the process tree
    val lineWrap = requesterProcess.processTree == null
    val processTree = requesterProcess.processTree ?: requesterProcess.fullCommandLine
    val commandLine = JTextArea(processTree)
    commandLine.lineWrap = lineWrap
    commandLine.wrapStyleWord = lineWrap
    // The area is five rows tall and not editable, so the user can read and copy the text but
    // cannot change it.
    commandLine.rows = 5
    commandLine.isEditable = false

    val scrollPane = ScrollPaneFactory.createScrollPane(commandLine, true)
    // The initial visibility is taken from the property, which is false at construction.
    scrollPane.isVisible = commandLineVisible.get()
    commandLineVisible.afterChange { visible ->
      val window = SwingUtilities.windowForComponent(scrollPane)
      // The change is applied only once the dialog window exists and is showing. After
      // revalidating, the window height is reset to its new preferred height while the width is
      // kept, so the dialog grows or shrinks around the text area.
      if (window != null && window.isShowing) {
        scrollPane.isVisible = visible
        scrollPane.revalidate()

        window.revalidate()
        window.setSize(window.width, window.preferredSize.height)
      }
    }

    // Wrapped text always fits the width, so no horizontal bar is needed. Unwrapped process-tree
    // lines may be wider and get a bar as needed.
    scrollPane.horizontalScrollBarPolicy = if (lineWrap) {
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
    } else {
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
    }
    scrollPane.verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
    commandLinePanel.add(scrollPane, decodeString(1605083220 - 10259, -1605083220 - -27773, 22735951810373L.toInt()))
    // The minimum width is fixed at 450. A height of -1 leaves the height unconstrained by this
    // setting.
    commandLinePanel.minimumSize = Dimension(450, -1)

    return Pair(commandLinePanel, dialogPanel)
  }

  /**
   * Returns null when the input is acceptable, otherwise an error message. An empty field is
   * accepted only if an autodetected path exists and that file is present. A non-empty field is
   * accepted only if the typed path exists. For example, empty text with an autodetected path that
   * is missing falls through to `Path.of("")`, fails `isNotEmpty`, and returns the error.
   */
  private fun validateKeyPathInput(text: String, autoDetectedKeyPath: String?): ValidationInfo? {
    // Passing no link options means `exists` follows symbolic links to their targets.
    val pathLinkOption = emptyArray<LinkOption>()
    if (text.isEmpty() && autoDetectedKeyPath != null) {
      //user has not provided any value, so we should verify that autodetected value is correct
      if (Path.of(autoDetectedKeyPath).exists(*pathLinkOption)) {
        return null
      }
    }
    val path = Path.of(text)
    if (text.isNotEmpty() && path.exists(*pathLinkOption)) {
      return null
    }
    return ValidationInfo(PlatformFrontendSplitBundle.message(
      decodeString(-47971620 - -18537, 47971620 - 3552, 84172817038402L.toInt())))
  }

  // Holds the class's encoded string constants and decodes them on first use
  companion object {
    /**
     * These seven masks are combined with the running key while splitting segments in `init`. The
     * position modulo 7 picks which mask applies to each character.
     */
    private val SEGMENT_MASKS = intArrayOf(62, 5, 76, 12, 37, 71, 116)

    /**
     * This table holds 256 entries, indexed by the low byte of a string's first character. The
     * chosen value is subtracted from both byte keys in `decodeString`.
     */
    private val DECODE_TABLE = intArrayOf(
      40, 77, 44, 180, 230, 177, 20, 175, 202, 76,
      5, 171, 1, 73, 71, 208, 134, 213, 187, 191,
      130, 164, 59, 90, 252, 157, 100, 85, 101, 182,
      78, 32, 194, 74, 119, 135, 158, 244, 30, 0,
      249, 216, 13, 50, 165, 12, 15, 10, 136, 217,
      125, 94, 104, 148, 105, 109, 156, 107, 231, 153,
      108, 145, 170, 160, 84, 225, 254, 239, 127, 57,
      228, 255, 226, 6, 199, 56, 151, 82, 96, 159,
      103, 190, 112, 245, 222, 65, 166, 207, 21, 179,
      218, 206, 115, 193, 131, 240, 155, 3, 192, 54,
      188, 200, 169, 8, 185, 45, 221, 167, 123, 37,
      75, 198, 176, 16, 219, 46, 142, 161, 162, 61,
      49, 183, 146, 63, 62, 168, 88, 19, 212, 111,
      204, 126, 69, 113, 154, 149, 116, 22, 110, 241,
      79, 29, 196, 52, 237, 133, 243, 91, 178, 122,
      17, 242, 138, 203, 152, 42, 11, 238, 197, 33,
      137, 55, 7, 80, 36, 58, 38, 209, 81, 41,
      147, 246, 39, 48, 68, 184, 67, 9, 224, 117,
      201, 139, 163, 114, 87, 97, 60, 128, 173, 132,
      35, 47, 34, 220, 129, 232, 229, 83, 64, 253,
      118, 143, 247, 150, 211, 18, 210, 70, 140, 124,
      23, 189, 27, 99, 195, 233, 4, 66, 98, 120,
      31, 227, 144, 215, 14, 53, 141, 25, 106, 102,
      181, 205, 72, 235, 174, 214, 92, 2, 51, 93,
      234, 186, 248, 251, 236, 223, 43, 26, 24, 89,
      250, 86, 28, 172, 121, 95
    )

    /**
     * `encodedStrings` is filled once in `init`. `decodedStrings` is a lazily filled cache of the
     * same size (35), where null means not yet decoded.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(35)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 14
      var position = -1
      var key = 48
      var lastPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        var index = 0
        do {
          // Each character is XORed with the segment key combined with one of the seven masks,
          // cycling every seven positions.
          chars[index] = (chars[index].code xor (key xor SEGMENT_MASKS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += segmentLength
        if (position < dataLength) {
          // The character just after a segment gives the length of the next segment. Reading
          // continues until the data runs out.
          segmentLength = data[position].code
          continue
        }
        // The loop makes two passes, the second with its own data, length and key, and then stops
        // after that pass ends.
        if (lastPart) {
          break
        }
        data = ""
        dataLength = data.length
        segmentLength = 57
        position = -1
        key = 118
        lastPart = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(35)
    }

    private fun decodeString(selector: Int, seed: Int, key: Int): String {
      // The selector and key are XORed with a constant and masked to 16 bits. The result is the
      // slot index into both arrays, so it must fall within 0 to 34.
      val index = (selector xor key xor 0xffffb70c.toInt()) and 0xffff
      // Each slot is decoded at most once. Later calls return the cached interned string directly.
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = DECODE_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // The even and odd keys come from the low byte and the second byte of `seed xor key`, each
        // reduced by `shift` and wrapped into 0 to 255. For example, a low byte of 16 with a shift
        // of 20 gives -4, which wraps to 252.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits, so 1 becomes 32, and is then XORed with
            // the decoded character. As a result, every output depends on all earlier characters
            // of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
