package com.intellij.cwm.plugin.join

/** What a join link of the host's session was made from. */
interface JoinLinkData
