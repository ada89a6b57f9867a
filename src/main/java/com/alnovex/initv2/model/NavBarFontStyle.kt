/*
 * Holds a font name and a size, both as nullable strings.
 */
package com.alnovex.initv2.model

class NavBarFontStyle {

    var font: String? = null
    var size: String? = null
}
