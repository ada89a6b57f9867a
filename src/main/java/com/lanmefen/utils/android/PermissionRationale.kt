/*
 * Holds a rationale title and text, empty by default, plus optional button labels.
 */
package com.lanmefen.utils.android

class PermissionRationale {
    var title: String = ""
    var text: String = ""
    var okButton: String? = null
    var noButton: String? = null
}
