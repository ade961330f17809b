package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewInfo
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.rdserver.ui.feelLuckUi.FeelLuckyUiMarker
import java.util.concurrent.atomic.AtomicInteger

/** Logger of the Alt+Enter menu. */
internal val LOG: Logger = logger<AltEnterMenu>()

/** Ids of the items of Alt+Enter menus, unique across menus. */
internal val idCounter: AtomicInteger = AtomicInteger()

/** The interaction of invoking an intention chosen by a client. */
class IntentionActionFeelLuckyUiMarker private constructor(val action: IntentionAction) : FeelLuckyUiMarker() {
  companion object {
    /**
     * The constructor is private, so markers are made only here. Each call makes a new object, and
     * two markers of one action are not equal.
     */
    fun createToken(action: IntentionAction): IntentionActionFeelLuckyUiMarker = IntentionActionFeelLuckyUiMarker(action)
  }
}

/** The client's model of this preview; null for previews it cannot show. */
internal fun IntentionPreviewInfo.toRd(): RdIntentionPreviewInfo? = when (this) {
  is IntentionPreviewInfo.Html -> RdIntentionPreviewInfo(content(), null, null, null)
  else -> null
}
