// Stand-in for the host platform's protocol glue: a wire entity that stands for another one and hands it out.
package com.jetbrains.rd.protocol

import com.jetbrains.rd.framework.base.IRdWireable

open class DelegatedRdWireable(val delegate: IRdWireable) : IRdWireable by delegate
