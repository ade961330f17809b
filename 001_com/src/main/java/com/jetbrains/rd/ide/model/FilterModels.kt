/*
 * The client sends text and a filter kind through applyFilter. The host answers with highlighted
 * ranges, some of them hyperlinks. When a hyperlink is activated, it goes back through navigate
 * together with the same text and kind. The provider model hangs on a Solution and is created on
 * first use through getOrCreateModelExtension.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

// Protocol model of the console filters a client asks the host to run over text.

enum class FilterKind { Console, StackTrace, All }

/** The properties of a highlighter: layer and whether it shows on the error stripe. */
data class HighlighterProperties(val layer: Int, val isGreedyToLeft: Boolean, val isGreedyToRight: Boolean)

/**
 * fallbackKey forms a chain of keys that ends at null.
 */
data class TextAttributesKeyModel(val externalName: String, val fallbackKey: TextAttributesKeyModel?)

abstract class FilterHighlighterModelBase(
  val key: TextAttributesKeyModel,
  val id: Long,
  val properties: HighlighterProperties,
  val start: Int,
  val end: Int,
) {
  /**
   * Requires the same runtime class, so a highlighter never equals a hyperlink that has the same
   * fields.
   */
  override fun equals(other: Any?): Boolean =
    other is FilterHighlighterModelBase && other.javaClass == javaClass && other.key == key && other.id == id &&
    other.properties == properties && other.start == start && other.end == end

  /**
   * Leaves out properties, which still agrees with equals. Example: with key hash h, id 5, start 2
   * and end 9, the result is ((h*31+5)*31+2)*31+9.
   */
  override fun hashCode(): Int = ((key.hashCode() * 31 + id.hashCode()) * 31 + start) * 31 + end
}

class FilterHighlighterModel(key: TextAttributesKeyModel, id: Long, properties: HighlighterProperties, start: Int, end: Int)
  : FilterHighlighterModelBase(key, id, properties, start, end) {
  override fun toString(): String = "FilterHighlighterModel($key, $id, $start..$end)"
}

class FilterHyperlinkModel(
  val includeInOccurenceNavigation: Boolean,
  key: TextAttributesKeyModel,
  id: Long,
  properties: HighlighterProperties,
  start: Int,
  end: Int,
) : FilterHighlighterModelBase(key, id, properties, start, end) {
  /**
   * The cast runs only after super.equals has confirmed that both objects have the same class.
   */
  override fun equals(other: Any?): Boolean =
    super.equals(other) && (other as FilterHyperlinkModel).includeInOccurenceNavigation == includeInOccurenceNavigation

  /**
   * Mixes the flag into the base hash, so hyperlinks that differ only in the flag usually hash
   * apart.
   */
  override fun hashCode(): Int = super.hashCode() * 31 + includeInOccurenceNavigation.hashCode()

  override fun toString(): String = "FilterHyperlinkModel($key, $id, $start..$end)"
}

data class FilterContext(val text: String, val filterKind: FilterKind)

data class FilterNavigateContext(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)

class FilterProviderModel : RdBindableBase() {
  /**
   * The answer may mix plain highlighters and hyperlinks.
   */
  val applyFilter: RdCall<FilterContext, List<FilterHighlighterModelBase>> = RdCall()
  val navigate: Signal<FilterNavigateContext> = Signal()
}

/**
 * Hangs on the Solution rather than the protocol, so each solution gets its own provider model.
 */
val Solution.filterProviderModel: FilterProviderModel
  get() = getOrCreateModelExtension(this, FilterProviderModel::class.java) { FilterProviderModel() }
