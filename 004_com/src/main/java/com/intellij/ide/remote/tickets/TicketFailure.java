package com.intellij.ide.remote.tickets;

/** A licence ticket could not be used. */
public class TicketFailure {
}
