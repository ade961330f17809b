package com.intellij.platform.split.connection.F.F.B;

/** Wire traffic statistics of one protocol entity (obfuscated statistics record); the code only holds it. */
public final class B {
}
