package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.platform.util.userData

/** The host's model of this editor while the editor is bound to the host, else null. */
var Editor.textControlModel: TextControlModel? by userData()
