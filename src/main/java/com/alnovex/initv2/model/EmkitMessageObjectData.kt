/*
 * Serializable wrapper holding a nullable list of EmkitMessageObject entries.
 */
package com.alnovex.initv2.model

import java.io.Serializable
import java.util.ArrayList

class EmkitMessageObjectData : Serializable {
    var content: ArrayList<EmkitMessageObject>? = null
}
