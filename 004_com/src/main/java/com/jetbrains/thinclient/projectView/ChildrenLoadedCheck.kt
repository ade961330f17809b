package com.jetbrains.thinclient.projectView

// Tells whether the children of the given parent node are already loaded, reading the set under its own lock.
internal class ChildrenLoadedCheck(
    private val binding: ThinClientProjectViewPaneBinding,
    private val parentId: Int?
) {

    suspend operator fun invoke(value: Unit): Boolean {

        fun passThroughException(e: IllegalStateException): Nothing {
            throw e
        }

        return try {
            // Writers must lock the same set object for this read to see a consistent state.
            synchronized(binding.nodesWithChildrenLoaded) {
                parentId in binding.nodesWithChildrenLoaded
            }}
        catch (e: IllegalStateException) {
            passThroughException(e)
        }
    }
}
