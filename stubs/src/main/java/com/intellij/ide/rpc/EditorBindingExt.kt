// Stand-in for the host platform's API: whether an editor is synchronised with the backend (marked in its user data).
package com.intellij.ide.rpc

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key

/** Set to true on an editor the backend should know of. */
@JvmField
val BIND_TO_BACKEND: Key<Boolean> = Key.create("editor.bindToBackend")

fun Editor.shouldBindToBackend(): Boolean = getUserData(BIND_TO_BACKEND) == true
