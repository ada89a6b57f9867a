/*
 * Wraps a nullable list of NotificationCategory entries, null by default.
 */
package com.alnovex.initv2.model

class NotificationArray {
    var notificationCategories: List<NotificationCategory>? = null
}
