package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdFileId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The files a client of a session knows, by the id it knows them by. */
class BackendFileIds {
  /**
   * The key is the file URL, so two VirtualFile objects with the same URL share one id. Entries
   * are never removed.
   */
  private val ids = ConcurrentHashMap<String, RdFileId>()
  /**
   * incrementAndGet makes the first id 1, the next 2, and so on.
   */
  private val nextId = AtomicInteger()

  /**
   * computeIfAbsent is atomic on ConcurrentHashMap. Concurrent first binds of one URL get one id,
   * and no id is given twice.
   */
  fun bind(file: VirtualFile): RdFileId = ids.computeIfAbsent(file.url) { RdFileId(nextId.incrementAndGet()) }

  companion object {
    fun getInstance(session: ClientAppSession): BackendFileIds = session.service()
  }
}

/** The id [session]'s client knows this file by; given on first use. */
fun VirtualFile.bind(session: ClientAppSession): RdFileId? = BackendFileIds.getInstance(session).bind(this)
