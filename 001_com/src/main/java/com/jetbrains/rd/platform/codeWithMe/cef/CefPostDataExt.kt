package com.jetbrains.rd.platform.codeWithMe.cef

import java.io.ByteArrayOutputStream
import java.util.Vector
import org.cef.network.CefPostData
import org.cef.network.CefPostDataElement

/** The bytes of all elements of this post data (files are read); null when there is none. */
fun CefPostData?.asByteArray(): ByteArray? {
  // Null post data and empty post data both give null, never an empty array.
  if (this == null || elementCount == 0) return null
  val elements = Vector<CefPostDataElement>()
  getElements(elements)
  val out = ByteArrayOutputStream()
  for (element in elements) {
    when (element.type) {
      CefPostDataElement.Type.PDE_TYPE_BYTES -> {
        // Sized from bytesCount, so exactly the element's bytes are copied.
        val bytes = ByteArray(element.bytesCount)
        element.getBytes(bytes.size, bytes)
        out.write(bytes)
      }
      // A file element is read whole into memory. Other element types add nothing.
      CefPostDataElement.Type.PDE_TYPE_FILE -> out.write(java.io.File(element.file).readBytes())
      else -> {}
    }
  }
  return out.toByteArray()
}
