// Stand-in for the host platform's API: gives extra data of files that is sent to clients, serialized.
package com.intellij.openapi.vfs

interface VirtualFileCustomDataProvider<TData : Any> {
  /** The id the data travels under. */
  val id: String

  fun getData(file: VirtualFile): TData?

  fun serialize(data: TData): String
}
