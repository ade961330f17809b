package com.intellij.client.model;

/** The model of a client of a shared session. */
public class ClientModel {
}
