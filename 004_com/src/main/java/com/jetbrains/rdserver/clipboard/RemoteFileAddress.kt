package com.jetbrains.rdserver.clipboard

/** A file of the client's machine as the host addresses it: the client's absolute path. */
data class RemoteFileAddress(val path: String)

/** The address of the client's file at this absolute path. */
fun String.toRemoteFileAddress(): RemoteFileAddress = RemoteFileAddress(this)
