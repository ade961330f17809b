package com.intellij.ide.B.O;

/** The data of one statistics event, built up field by field. */
public class i {
}
