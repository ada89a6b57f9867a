/*
 * Builds CCSettings with all seven arguments set to DEFAULT constants.
 */
package com.valdano.top.player.captions

fun DefaultCCSettings(): CCSettings {
  return CCSettings(
      Color.DEFAULT,
      Opacity.DEFAULT,
      Color.DEFAULT,
      Opacity.DEFAULT,
      FontType.DEFAULT,
      Edge.DEFAULT,
      Size.DEFAULT)
}
