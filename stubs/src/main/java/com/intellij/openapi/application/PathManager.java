// Stand-in for the host platform's API: the installation and configuration directories.
// The system properties host.home.path and host.config.path point them elsewhere.
package com.intellij.openapi.application;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class PathManager {
  private PathManager() {
  }

  public static String getHomePath() {
    return System.getProperty("host.home.path", System.getProperty("user.dir"));
  }

  public static Path getConfigDir() {
    String configPath = System.getProperty("host.config.path");
    return configPath != null ? Paths.get(configPath) : Paths.get(getHomePath(), "config");
  }

  /** The log directory (system property host.log.path, else "log" in the home directory). */
  public static String getLogPath() {
    return System.getProperty("host.log.path", Paths.get(getHomePath(), "log").toString());
  }
}
