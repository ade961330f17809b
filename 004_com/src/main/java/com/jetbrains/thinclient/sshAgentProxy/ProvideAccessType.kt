package com.jetbrains.thinclient.sshAgentProxy

/** How long the user's consent to an SSH agent request holds. */
enum class ProvideAccessType { AllowForSession, AllowForThisRequest }
