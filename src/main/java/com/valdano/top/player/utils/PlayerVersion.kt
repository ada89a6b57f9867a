/*
 * Fixed version details for the library.
 */
package com.valdano.top.player.utils

internal object PlayerVersion {
  // publish lib version
  val libVersion = "2.1.2-1"

  // Nexus version
  val nexusVersion = "1.0.2"
  val dependencyVersions = arrayOf(
    PlayerDependencyVersion("Tub", "0.22.0")
  )

  val buildTime = "";
  val buildTimeISO = "";
  val commitSHA = "";

  /**
   * The fields are joined with hyphens in the order library version, build time, commit.
   */
  override fun toString(): String {
    return "$libVersion-$buildTime-$commitSHA"
  }
}
