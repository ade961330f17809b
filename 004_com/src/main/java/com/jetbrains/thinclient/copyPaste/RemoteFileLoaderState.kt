/*
 * Persistable state keeping one string, the last selected target directory.
 */
package com.jetbrains.thinclient.copyPaste

import com.intellij.openapi.components.BaseState

class RemoteFileLoaderState : BaseState() {
  var lastSelectedTargetDirectory by string()
}
