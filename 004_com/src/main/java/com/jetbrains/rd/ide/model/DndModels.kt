package com.jetbrains.rd.ide.model

// Protocol model of drag and drop in a client's project view.

enum class RdDndActionType { Copy, Move, Link }

/** Where the dragged items go relative to the target: into it, before or after it. */
enum class RdDndOrderType { None, Before, After }

/** What a target accepts. */
enum class RdDndTargetType { Default, Into, Reorder, Nothing }
