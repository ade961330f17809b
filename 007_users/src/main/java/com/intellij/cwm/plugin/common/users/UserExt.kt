package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.jetbrains.codeWithMe.model.RdUserModel

/** Whether this is the host's own user (registered under the host's local client id). */
fun RdUserModel.isHost(): Boolean = userId.clientIdValue == ClientId.localId.value
