@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.awt.peer

import java.awt.peer.WindowPeer

/** The peer of a host window mirrored to a client; updateCursorImmediately() sends the cursor to the client at once. */
abstract class LuxWindowPeer : WindowPeer
