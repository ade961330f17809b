/*
 * Measures the per-character advance widths of the IDE's UI, editor and monospaced fonts for each
 * distinct monitor scale and the current antialiasing and fractional-metrics hints, then publishes
 * them to a remote control session. initialize keeps monitorScales current. While a registry flag
 * is on, it also recomputes the full RemoteTextRenderingProperties whenever the scales, the
 * look-and-feel, the editor colors or two registry values change. onMisSizedTextRendering gathers
 * keys for fonts reported from a mis-sized rendering into one posted batch, which
 * sendMetricsIfNotYet measures and fires as additional metrics. Both paths share sentMetricsKeys:
 * a full update resets it to the keys just sent, so only keys outside that set are measured again.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.ui.UIUtil
import com.jetbrains.FontMetricsAccessor
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener

import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform

import javax.swing.SwingUtilities
import javax.swing.UIManager

import kotlin.math.roundToInt

import sun.java2d.SunGraphicsEnvironment

private val logger = logger<ThinClientFontMetricsReporter>()

/**
 * State kept between calls: the last known monitor scales and the sets of metrics keys already
 * sent or waiting to be sent.
 */
class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
  // Supplies font metrics objects and per-code-point advance widths; it is obtained from the JBR
  // runtime once, at construction.
  private val fontMetricsAccessor: FontMetricsAccessor = JBR.getFontMetricsAccessor()
  // Only screenDevices is read from it, each time the monitor scales are refreshed.
  private val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment
  // Sorted, distinct horizontal scale factors of all screens. It starts empty, so no per-scale
  // metrics exist until updateMonitorScales has run.
  private val monitorScales: Property<List<Double>> = Property(listOf<Double>())

  // Every listener registered here lives until lifetime ends, because the message bus connection
  // and the registry listeners are tied to a disposable nested in it.
  override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
    // Truncated to Int, this key is mixed into each decodeString call below to pick and unmask its
    // string.
    val stringKey = 118770715319229L.toInt()
    val disposable = lifetime.createNestedDisposable()

    // A display change re-reads the scales on the EDT; invokeLaterIfNeeded runs the update inline
    // when already on it.
    lifetime.addDisplayChangeListener {
      UIUtil.invokeLaterIfNeeded { updateMonitorScales() }
    }
    // Seeds the scales before advising, so the first full update sees the current screens rather
    // than the empty initial list.
    updateMonitorScales()
    // Full recompute: it sends the whole property set and resets sentMetricsKeys to exactly the
    // keys that set contained, so later incremental sends skip them. It does nothing while the
    // registry flag read here is off, and that flag defaults to false.
    fun updateFontMetrics() {
      if (Registry.`is`(decodeString(393734280 + 23832, 393734280 + 7937, 91344970688643L.toInt()), false)) {
        val props = getTextRenderingProperties()
        session.textRenderingProperties.set(props)
        sentMetricsKeys.clear()
        props.fontMetrics.forEach { sentMetricsKeys += it.key }
      }
    }
    // Every change to the scale list re-runs the full update for as long as lifetime lasts.
    monitorScales.advise(lifetime) { updateFontMetrics() }

    // The connection is disposed with disposable, which ends both subscriptions together with the
    // lifetime.
    val connect = ApplicationManager.getApplication().messageBus.connect(disposable)
    connect.subscribe(LafManagerListener.TOPIC, LafManagerListener { updateFontMetrics() })
    connect.subscribe(EditorColorsManager.TOPIC, EditorColorsListener { updateFontMetrics() })
    val registryListener = object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        // Registry callbacks post the recompute to the EDT instead of running it inside the change
        // notification.
        AppUIUtil.invokeOnEdt { updateFontMetrics() }
      }
    }
    // Both registry values share one listener, which is removed when disposable is disposed.
    Registry.get(decodeString(-1984661940 - 16292, 1984661940 - 1160, stringKey)).addListener(registryListener, disposable)
    Registry.get(decodeString(-1984661940 - 16291, 1984661940 + 18057, stringKey)).addListener(registryListener, disposable)
  }

  // Maps each screen to the scaleX of its default transform, then removes duplicates and sorts;
  // for example, screens at 2.0, 1.0 and 2.0 give [1.0, 2.0]. The vertical scale is never read.
  private fun updateMonitorScales() {
    this.monitorScales.value = graphicsEnvironment.screenDevices.map { device ->
      device.defaultConfiguration.defaultTransform.scaleX
    }.distinct().sorted()
  }

  // Builds a FontMetricsKey from the font and hints of g and schedules it for measurement. It
  // returns at once when the registry flag is off or when the font family matches none of the
  // three decoded family names.
  override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
    val stringKey = 55864063449119L.toInt()
    if (!Registry.`is`(decodeString(576183720 - 10399, 576183720 - 23097, stringKey), false)) return
    val font = g.font
    val scope = when (font.family) {
      decodeString(576183720 - 10354, -576183720 - -8394, stringKey) -> FontType.UI
      decodeString(576183720 - 10356, 576183720 - 10088, stringKey) -> FontType.Editor
      decodeString(576183720 - 10353, 576183720 - 12238, stringKey) -> FontType.Monospaced
      else -> return
    }
    // Scale, antialiasing and fractional metrics are read from g itself, so the key describes how
    // this text was actually painted.
    val monitorScale = g.deviceConfiguration.defaultTransform.scaleX.toFloat()
    val antiAliasing = textAntiAliasingHintToLx(g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING))
    val fractionalMetrics = fractionalMetricsEnabled(g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS))
    val key = FontMetricsKey(scope, font.style, font.size2D, monitorScale, antiAliasing, fractionalMetrics)
    // isFirst must be read before add, because an empty set means no batch task is pending yet.
    val isFirst = scheduledMetricsKeys.isEmpty()
    val isNew = scheduledMetricsKeys.add(key)
    // Only the first newly scheduled key posts the batch; later ones join it
    if (!isNew || !isFirst) return
    // Runs later on the EDT with every key added up to then; clearing afterwards lets the next new
    // key start a fresh batch.
    SwingUtilities.invokeLater {
      sendMetricsIfNotYet(session, scheduledMetricsKeys)
      scheduledMetricsKeys.clear()
    }
  }

  // Keys whose metrics the session already has, whether from the last full update or from an
  // earlier incremental send.
  private val sentMetricsKeys: MutableSet<FontMetricsKey> = mutableSetOf()
  // Keys waiting for the pending invokeLater batch; the set is non-empty while a batch is posted.
  private val scheduledMetricsKeys: MutableSet<FontMetricsKey> = mutableSetOf()

  // Measures each key not yet in sentMetricsKeys and fires all results as one
  // additionalFontMetrics event. Keys are marked as sent before they are measured, so a key
  // repeated within keysToCapture is measured once.
  private fun sendMetricsIfNotYet(session: RemoteControlSession, keysToCapture: Collection<FontMetricsKey>) {
    val stringKey = 133969522383726L.toInt()
    val fontMetrics = keysToCapture.mapNotNull { fontMetricsKey ->
      val isNew = sentMetricsKeys.add(fontMetricsKey)
      // A key that was already sent is only logged at debug level and is dropped from the result.
      if (!isNew) {
        logger.debug {
          decodeString(-902416950 + -(-133).toChar().code, -902548020 - -(-2980).toChar().code, stringKey) + fontMetricsKey +
          decodeString(-902416950 + -(-132).toChar().code, -902548020 - -(-4353).toChar().code, stringKey)
        }
        return@mapNotNull null
      }
      // Rebuilds a font for the key's scope. UI and monospaced fonts derive style and size from a
      // UIManager font; editor fonts come from FontFamilyService using the global scheme's regular
      // and bold sub-families.
      val font: Font = when (fontMetricsKey.fontType) {
        FontType.UI -> UIManager.getFont(decodeString(-902416950 + -(-120).toChar().code, 902548020 - (-12227).toChar().code, stringKey))
          .deriveFont(fontMetricsKey.style, fontMetricsKey.fontSize)
        FontType.Editor -> EditorColorsManager.getInstance().globalScheme.fontPreferences.let {
          FontFamilyService.getFont(decodeString(-902416950 + -(-123).toChar().code, -902548020 - -(-155).toChar().code, stringKey),
                                    it.regularSubFamily, it.boldSubFamily, fontMetricsKey.style, fontMetricsKey.fontSize)
        }
        FontType.Monospaced -> UIManager.getFont(decodeString(-902416950 + -(-119).toChar().code, -902548020 - -(-4754).toChar().code, stringKey))
          .deriveFont(fontMetricsKey.style, fontMetricsKey.fontSize)
      }
      // The key holds a single scale, which is applied to both axes alike.
      val transform = fontMetricsKey.monitorScale.toDouble().let { AffineTransform.getScaleInstance(it, it) }
      val antiAliasing = toAwtHint(fontMetricsKey.antiAliasing)
      val fractionalMetrics = fractionalMetricsAwtHint(fontMetricsKey.fractionalMetrics)
      captureMetrics(fontMetricsKey.fontType, font, fontMetricsKey.style, fontMetricsKey.fontSize, transform, antiAliasing, fractionalMetrics)
        .also {
          logger.info(decodeString(-902416950 + -(-118).toChar().code, 902548020 - (-11332).toChar().code, stringKey) + fontMetricsKey)
        }
    }
    // When every key was already sent, no event is fired.
    if (fontMetrics.isEmpty()) return
    session.additionalFontMetrics.fire(fontMetrics)
  }

  // The AI panel font is 10% larger than the base UI font, rounded to whole points
  private fun aiPanelDefaultFontSize(baseUiFontSize: Float): Float = (baseUiFontSize * 1.1f).roundToInt().toFloat()

  // Size and style pairs measured for the UI font. With a base size of 13 the list is (14, PLAIN),
  // (13, BOLD), (13, PLAIN), (12, PLAIN), (11, PLAIN), (9, PLAIN); the 14 comes from 13 × 1.1 =
  // 14.3, rounded.
  private fun typicallyUsedFontVariants(baseUiFontSize: Float): List<Pair<Float, Int>> = listOf(
    Pair(aiPanelDefaultFontSize(baseUiFontSize), Font.PLAIN),
    Pair(baseUiFontSize, Font.BOLD),
    Pair(baseUiFontSize, Font.PLAIN),
    Pair(baseUiFontSize - 1f, Font.PLAIN),
    Pair(baseUiFontSize - 2f, Font.PLAIN),
    Pair(baseUiFontSize - 4f, Font.PLAIN),
  )

  // Measures one font under one render context: the advances of code points 0 to 127 plus one CJK
  // width and one Hangul width. The key is rebuilt from the same inputs, so it matches keys made
  // from a Graphics2D in onMisSizedTextRendering.
  private fun captureMetrics(fontType: FontType, font: Font, fontStyle: Int, fontSize: Float, transform: AffineTransform, antialiasingHint: Any, fractionalMetricsHint: Any): FontMetrics {
    val fontRenderContext = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)
    // Index i of the result holds the advance of code point i, giving 128 floats.
    val codePointWidths = fontMetricsAccessor.getMetrics(font, fontRenderContext).let { metrics ->
      (0..127).map { Char(it) }.map { fontMetricsAccessor.codePointWidth(metrics, it.code) }
    }.toFloatArray()
    // Editor fonts pass through UIUtil.getFontWithFallback before the two wide characters are
    // measured; the other scopes measure the font as given.
    val wideCjkFont = if (fontType == FontType.Editor) UIUtil.getFontWithFallback(font) else font
    val wideMetrics = fontMetricsAccessor.getMetrics(wideCjkFont, fontRenderContext)
    // First CJK unified ideograph and first Hangul syllable
    val oneCjkCodePoint = fontMetricsAccessor.codePointWidth(wideMetrics, '\u4E00'.code)
    val oneHangulSyllableCodePoint = fontMetricsAccessor.codePointWidth(wideMetrics, '\uAC00'.code)
    return FontMetrics(
      FontMetricsKey(
        fontType,
        fontStyle,
        fontSize,
        transform.scaleX.toFloat(),
        textAntiAliasingHintToLx(antialiasingHint),
        fractionalMetricsEnabled(fractionalMetricsHint),
      ),
      CharacterAdvances(codePointWidths, oneCjkCodePoint, oneHangulSyllableCodePoint))
  }

  // Captures the full set of metrics for the current hints and monitor scales and bundles it with
  // those hints.
  private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
    val stringKey = 21087381144433L.toInt()
    // Rendering hints for various fonts used in the IDE
    val ideUiTextAaHint = AntialiasingType.getKeyForCurrentScope(false)
    val ideUiTextFmHint: Any = AppUIUtil.getAdjustedFractionalMetricsValue()
    val editorTextAaHint: Any = AntialiasingType.getKeyForCurrentScope(true)
    val editorTextFmHint: Any = UISettings.editorFractionalMetricsHint

    // Read once, so every capture below uses the same scale list.
    val scales = monitorScales.value

    logger.info(
      decodeString(908315100 - (-25759).toChar().code, -908315100 - -(-21205).toChar().code, stringKey) +
      textAntiAliasingHintToLx(ideUiTextAaHint) +
      decodeString(908315100 - (-25760).toChar().code, 908315100 - (-16546).toChar().code, stringKey) +
      fractionalMetricsEnabled(ideUiTextFmHint) +
      decodeString(908315100 - (-25761).toChar().code, 908315100 - 19669, stringKey) +
      textAntiAliasingHintToLx(editorTextAaHint) +
      decodeString(908315100 - (-25762).toChar().code, -908315100 - -(-14346).toChar().code, stringKey) +
      fractionalMetricsEnabled(editorTextFmHint) +
      decodeString(908315100 - (-25763).toChar().code, -908315100 - -(-18733).toChar().code, stringKey) +
      scales
    )

    // For each scale, measures the font with its own scope's hints and adds variants for the other
    // scope's hints where they differ. Monospaced fonts always get one entry per scale, and UI
    // fonts get two when the fractional-metrics hints differ. Editor fonts get up to three: with
    // both hints differing on scales [1.0, 2.0], the result has six entries.
    fun captureMetrics(fontType: FontType, font: Font, fontStyle: Int, fontSize: Float): List<FontMetrics> =
      buildList {
        for (monitorScale in scales) {
          val transform = AffineTransform.getScaleInstance(monitorScale, monitorScale)
          val antialiasingHint = if (fontType == FontType.Editor) editorTextAaHint else ideUiTextAaHint
          val fractionalMetricsHint = if (fontType == FontType.Editor) editorTextFmHint else ideUiTextFmHint
          add(captureMetrics(fontType, font, fontStyle, fontSize, transform, antialiasingHint, fractionalMetricsHint))
          // The text may also be painted with the other scope's hints, so measure those where they differ
          if ((fontType != FontType.Monospaced && editorTextFmHint != ideUiTextFmHint) ||
              (fontType == FontType.Editor && editorTextAaHint != ideUiTextAaHint)) {
            // Second variant: UI antialiasing, paired with the UI fractional-metrics hint for
            // editor fonts and with the editor hint for UI fonts.
            add(captureMetrics(fontType, font, fontStyle, fontSize, transform, ideUiTextAaHint, if (fontType == FontType.Editor) ideUiTextFmHint else editorTextFmHint))
          }
          if (fontType == FontType.Editor && editorTextAaHint != ideUiTextAaHint && editorTextFmHint != ideUiTextFmHint) {
            // The third editor variant pairs UI antialiasing with editor fractional metrics. It is
            // only added when both hints differ, since otherwise it would repeat an entry already
            // added.
            add(captureMetrics(fontType, font, fontStyle, fontSize, transform, ideUiTextAaHint, editorTextFmHint))
          }
        }
      }

    // UI font variants are measured only when the UI font's name equals one decoded name;
    // otherwise the list is empty and a message is logged.
    val uiFont = UIManager.getFont(decodeString(908315100 - (-25748).toChar().code, -908315100 - -(-28399).toChar().code, stringKey))
    val typicallyUsedUiFontMetrics =
      if (uiFont.name == decodeString(908315100 - (-25749).toChar().code, -908315100 - -23227, stringKey)) {
        typicallyUsedFontVariants(uiFont.size2D).flatMap { (fontSize, fontStyle) ->
          val specificFont = uiFont.deriveFont(fontStyle, fontSize)
          captureMetrics(FontType.UI, specificFont, fontStyle, fontSize)
        }.also {
          logger.info(decodeString(908315100 - (-25750).toChar().code, -908315100 - -(-29433).toChar().code, stringKey) + uiFont.name +
                      decodeString(908315100 - (-25751).toChar().code, 908315100 - 19278, stringKey) + it.map { m -> m.key.fontSize }.distinct())
        }
      } else {
        logger.info(decodeString(908315100 - (-25752).toChar().code, 908315100 - (-15697).toChar().code, stringKey))
        emptyList<FontMetrics>()
      }
    val typicallyUsedEditorFontMetrics = EditorColorsManager.getInstance().globalScheme.fontPreferences.let { editorFont ->
      val fontFamily = editorFont.fontFamily
      if (fontFamily == decodeString(908315100 - (-25755).toChar().code, -908315100 - -(-29988).toChar().code, stringKey)) {
        // A set, so equal sizes collapse: editor size 13, UI size 13 and panel size 14 give {13.0,
        // 14.0}. Each size is then measured in styles 0 to 3, that is PLAIN, BOLD, ITALIC and
        // BOLD|ITALIC.
        val additionalFontSizes = setOf(editorFont.getSize2D(fontFamily), uiFont.size2D, aiPanelDefaultFontSize(uiFont.size2D))
        val regularSubFamily = editorFont.regularSubFamily
        val boldSubFamily = editorFont.boldSubFamily
        additionalFontSizes.flatMap { fontSize ->
          (0..3).flatMap { fontStyle ->
            val font = FontFamilyService.getFont(fontFamily, regularSubFamily, boldSubFamily, fontStyle, fontSize)
            captureMetrics(FontType.Editor, font, fontStyle, fontSize)
          }
        }.also {
          logger.info(decodeString(908315100 - (-25741).toChar().code, -908315100 - -(-18081).toChar().code, stringKey) + fontFamily +
                      decodeString(908315100 - (-25742).toChar().code, 908315100 - 30489, stringKey) + additionalFontSizes)
        }
      } else {
        logger.info(decodeString(908315100 - (-25743).toChar().code, -908315100 - -(-25587).toChar().code, stringKey))
        emptyList()
      }
    }

    // The monospaced font is measured only in its plain style at its own size, and only when its
    // name matches the decoded name.
    val monospacedFont = UIManager.getFont(decodeString(908315100 - (-25744).toChar().code, 908315100 - 23957, stringKey))
    val monospacedFontSize = monospacedFont.size2D
    val typicallyUsedMonospacedAdditionalFontMetrics =
      if (monospacedFont.name == decodeString(908315100 - (-25745).toChar().code, 908315100 - 19644, stringKey)) {
        captureMetrics(FontType.Monospaced, monospacedFont, Font.PLAIN, monospacedFontSize).also {
          logger.info(decodeString(908315100 - (-25746).toChar().code, -908315100 - -23055, stringKey) + monospacedFontSize)
        }
      } else {
        logger.info(decodeString(908315100 - (-25747).toChar().code, 908315100 - (-28621).toChar().code, stringKey))
        emptyList()
      }
    // Concatenated in the order UI, editor, monospaced; any of the three groups may be empty.
    val fontMetrics = typicallyUsedUiFontMetrics + typicallyUsedEditorFontMetrics + typicallyUsedMonospacedAdditionalFontMetrics
    // The hints go in the order UI antialiasing, UI fractional metrics, then the editor pair.
    return RemoteTextRenderingProperties(
      textAntiAliasingHintToLx(ideUiTextAaHint),
      fractionalMetricsEnabled(ideUiTextFmHint),
      textAntiAliasingHintToLx(editorTextAaHint),
      fractionalMetricsEnabled(editorTextFmHint),
      fontMetrics,
    )
  }

  // Holds the string table read by decodeString; init fills packedStrings when the companion is
  // first used.
  private companion object {
    // Per-string starting offsets, selected by the first character of a packed string
    private val SEED_OFFSETS = intArrayOf(
      125, 213, 53, 66, 31, 239, 131, 198, 224, 254,
      179, 251, 68, 82, 55, 150, 111, 60, 133, 210,
      44, 118, 64, 84, 182, 70, 8, 38, 215, 85,
      201, 5, 144, 61, 22, 11, 99, 3, 217, 190,
      37, 183, 109, 187, 153, 94, 231, 195, 76, 200,
      222, 207, 80, 116, 49, 69, 185, 156, 119, 48,
      180, 174, 2, 28, 171, 157, 45, 160, 169, 240,
      255, 151, 211, 188, 105, 75, 145, 95, 41, 67,
      197, 42, 117, 227, 225, 40, 143, 65, 25, 142,
      50, 104, 54, 214, 21, 149, 7, 148, 63, 114,
      26, 14, 113, 223, 124, 181, 199, 216, 221, 15,
      23, 91, 35, 103, 134, 128, 46, 208, 120, 193,
      20, 108, 159, 96, 233, 4, 30, 154, 0, 100,
      122, 115, 110, 138, 92, 168, 164, 242, 24, 189,
      250, 249, 32, 112, 106, 17, 126, 236, 218, 204,
      252, 244, 43, 79, 58, 146, 177, 136, 1, 27,
      81, 170, 172, 107, 87, 52, 155, 89, 253, 162,
      13, 121, 83, 9, 18, 77, 232, 147, 235, 165,
      186, 248, 10, 74, 16, 140, 205, 97, 203, 192,
      238, 73, 56, 59, 241, 228, 152, 90, 72, 57,
      202, 137, 158, 33, 47, 161, 36, 245, 29, 184,
      129, 163, 246, 6, 166, 127, 219, 178, 196, 237,
      175, 173, 206, 130, 191, 230, 19, 234, 98, 220,
      141, 78, 243, 176, 209, 212, 93, 34, 139, 194,
      62, 132, 71, 247, 12, 229, 135, 39, 102, 167,
      86, 123, 101, 51, 226, 88,
    )
    /**
     * Applied by position modulo 7 while chunks are unpacked.
     */
    private val CHUNK_MASKS = intArrayOf(42, 42, 106, 29, 34, 108, 47)
    /**
     * Both arrays have 45 slots; decodedStrings stores the decoded form of each slot so that later
     * calls reuse it.
     */
    private val packedStrings = arrayOfNulls<String>(45)
    private val decodedStrings = arrayOfNulls<String>(45)

    /**
     * The second segment starts at the slot count returned by the first, so the two segments fill
     * consecutive slots.
     */
    init {
      val count = unpackSegment("", 'F'.code, 120, 0)
      unpackSegment("", 2, 66, count)
    }

    // Splits a segment of length-prefixed chunks into the string table, unmasking each chunk
    private fun unpackSegment(packed: String, firstLength: Int, seed: Int, start: Int): Int {
      // The first chunk length comes from firstLength, and each later length from the char just
      // before its chunk. Every char is xored with seed xor CHUNK_MASKS[pos % 7]. Returns the next
      // free slot, which is start plus the number of chunks read.
      var count = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (pos in chars.indices) {
          chars[pos] = (chars[pos].code xor (seed xor CHUNK_MASKS[pos % 7])).toChar()
        }
        packedStrings[count++] = String(chars).intern()
        offset += length
        // Stops once the chunk just read reaches the end of packed; otherwise the next char is a
        // length, not data.
        if (offset >= packed.length) return count
        length = packed[offset].code
        offset++
      }
    }

    // Decodes and caches the table string selected by index and key
    private fun decodeString(index: Int, seed: Int, methodKey: Int): String {
      // The table slot is the low 16 bits of index xor methodKey xor a constant, so index alone
      // does not select the entry.
      val slot = (index xor methodKey xor 0xffffed09.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = packedStrings[slot]!!.toCharArray()
        // The low byte of the first packed char selects an offset from SEED_OFFSETS, which is
        // subtracted from both keys.
        val offset = SEED_OFFSETS[chars[0].code and 0xff]
        val mixed = seed xor methodKey
        // Two 8-bit keys are taken from the low and second bytes of seed xor methodKey, minus the
        // offset and wrapped into 0..255; for example, a byte of 10 with an offset of 20 gives
        // 246.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate keys. After each char, its key is rotated right by 3
        // within 8 bits and xored with the decoded char, so each char depends on the earlier chars
        // of the same parity. For example, key 0x01 rotates to 0x20 before the xor.
        for (pos in chars.indices) {
          if (pos % 2 == 0) {
            chars[pos] = (chars[pos].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
          } else {
            chars[pos] = (chars[pos].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
