// Stand-in for the reactive protocol framework: printable form of a model value.
package com.jetbrains.rd.util.string

/**
 * Plain toString in this stub, unlike the framework, which pretty-prints printable models.
 */
fun Any?.printToString(): String = toString()
