// Stand-in for the reactive protocol framework: a mutable viewable list.
package com.jetbrains.rd.util.reactive

interface IMutableViewableList<T : Any> : MutableList<T>, IViewableList<T>
