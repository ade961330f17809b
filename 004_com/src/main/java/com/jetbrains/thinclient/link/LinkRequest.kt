package com.jetbrains.thinclient.link

/** A request to the link connection loop: connect to a link ([LinkConnectionLoop.NewConnection]) or drop it. */
sealed class LinkRequest
