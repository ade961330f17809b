package com.intellij.ide.licensing.licensing2;

/** Describes a project (or plug-in) a licence is checked for. */
public class ProjectDescriptor {
}
