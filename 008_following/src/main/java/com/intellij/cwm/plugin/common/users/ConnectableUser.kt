package com.intellij.cwm.plugin.common.users

import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.reactive.IProperty

/** A user together with whether it is connected right now. */
class ConnectableUser(val user: RdUserModel, val connected: IProperty<Boolean>)
