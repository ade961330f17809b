// Stand-in for the host platform's API: the VM options files of the running product: the bundled (platform) one, named by the system
// property jb.vmOptionsFile, and the user's one, named by jb.userVmOptionsFile.
package com.intellij.diagnostic;

import java.nio.file.Path;

public final class VMOptions {
  /** A memory setting and the option that carries it. */
  public enum MemoryKind {
    HEAP("-Xmx"), MIN_HEAP("-Xms"), METASPACE("-XX:MaxMetaspaceSize="), CODE_CACHE("-XX:ReservedCodeCacheSize=");

    public final String optionName;

    MemoryKind(String optionName) {
      this.optionName = optionName;
    }
  }

  private VMOptions() {
  }

  public static Path getPlatformOptionsFile() {
    String file = System.getProperty("jb.vmOptionsFile");
    return file == null ? null : Path.of(file);
  }

  public static Path getUserOptionsFile() {
    String file = System.getProperty("jb.userVmOptionsFile");
    return file == null ? null : Path.of(file);
  }
}
