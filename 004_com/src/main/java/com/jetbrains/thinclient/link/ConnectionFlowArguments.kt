package com.jetbrains.thinclient.link

import java.net.URI

/** Who connects ([userName]) and where to ([link]). */
data class ConnectionFlowArguments(val userName: String?, val link: URI)
