/*
 * Pairs an Int success value, defaulting to 0, with a nullable list of error strings.
 */
package com.alnovex.chat.holder

import java.util.ArrayList

class EmkitChatStatus {
    var success: Int = 0

    var errors: ArrayList<String>? = null

}
