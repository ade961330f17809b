package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.getOrCreateModelExtension
import com.jetbrains.rdclient.client.getProtocol

/** Asks the host about a language plug-in's split (the host answers through [LanguageSplitModel]). */
class RdLanguageSplitRpc {
  suspend fun getModulesInfo(backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo {
    // getProtocol throws IllegalStateException when the current session is not connected to a
    // host.
    val protocol = ClientSessionsUtil.getCurrentSession(application).getProtocol()
    // Made once per protocol and reused on later calls.
    val model = getOrCreateModelExtension(protocol, LanguageSplitModel::class.java) { LanguageSplitModel() }
    // Suspends until the host answers, and is cancelled when the protocol's lifetime ends.
    return model.getModulesInfo.startSuspending(protocol.lifetime, backendPluginId)
  }

  /** The host's side: the modules info of one of its plug-ins, by id. */
  class LanguageSplitModel : RdBindableBase() {
    val getModulesInfo: RdCall<String, RdLanguageSplitHelper.Companion.ModulesInfo> = RdCall()
  }

  companion object {
    @JvmStatic
    fun getInstance(): RdLanguageSplitRpc = service()
  }
}
