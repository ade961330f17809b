package com.jetbrains.codeWithMe.protocol

/** The party at the other end of a guest's connection; [userSubject] is the guest's signed-in account, if any. */
class GuestPeer(val userSubject: String?)
