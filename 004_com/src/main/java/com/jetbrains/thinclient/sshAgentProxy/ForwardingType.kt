package com.jetbrains.thinclient.sshAgentProxy

/** How the host's SSH agent requests are answered: by the client's running agent, or by an agent holding one key. */
enum class ForwardingType { LocalAgent, SpecifiedKey }
