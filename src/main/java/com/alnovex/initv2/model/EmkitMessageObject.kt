/*
 * Being Serializable, it can travel in Intent extras or Bundles. Both ids default to 0 and the
 * read flag to false until they are filled.
 */
package com.alnovex.initv2.model

import java.io.Serializable

/**
 * One inbox message as the notifications service returns it.
 */
class EmkitMessageObject : Serializable {
    var id: Long = 0
    var title: String? = null
    var message: String? = null
    var type: String? = null
    var deeplinkUrl: String? = null
    var instantPushId: Long = 0
    var notificationCategory: String? = null
    var publishedTime: String? = null
    var isReadStatus: Boolean = false
}
