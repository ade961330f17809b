/*
 * A suspend function object that captures one file's extra-data payload; each invocation builds a
 * VirtualFileExtraDataHolder from the provider id, file id and JSON string, and fires it on the
 * session protocol model's sendExtraData signal.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.vfs.VirtualFileCustomDataProvider
import com.jetbrains.codeWithMe.model.VirtualFileExtraDataHolder
import com.jetbrains.codeWithMe.model.virtualFilesExtrasModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.core.protocolModel
import kotlinx.coroutines.CoroutineScope

// Sends the provider's serialized extra data for a file to the client of the project session.
internal class SyncFileDataLambda(
  private val projectSession: ClientProjectSession,
  private val ext: VirtualFileCustomDataProvider<*>,
  private val fileId: RdFileId,
  private val json: String
) : suspend (CoroutineScope) -> Unit {
  /**
   * The scope argument is not used, and each call fires a new holder, so invoking this twice sends
   * the same data twice.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    projectSession.protocolModel.virtualFilesExtrasModel.sendExtraData
      .fire(VirtualFileExtraDataHolder(ext.id, fileId, json))
  }
}
