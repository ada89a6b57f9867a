/*
 * Callback for notification categories already parsed into a list, or a failure message.
 */
package com.alnovex.initv2.holder

import com.alnovex.initv2.model.NotificationCategoryObject

interface NotificationCategoriesNotifier {
    fun onSuccess(categories: List<NotificationCategoryObject>)
    fun onFailure(message: String?)
}
