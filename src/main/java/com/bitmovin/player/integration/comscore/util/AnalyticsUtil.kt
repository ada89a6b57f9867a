/*
 * Writes persistent labels into one publisher's comScore configuration, then calls
 * Analytics.notifyHiddenEvent so the change is reported without other tracking calls.
 */
package com.bitmovin.player.integration.comscore.util

import com.comscore.Analytics

internal fun notifyHiddenEvent(publisherId: String, label: String, value: String) {
    Analytics.getConfiguration()
            .getPublisherConfiguration(publisherId)
            .setPersistentLabel(label, value)

    Analytics.notifyHiddenEvent()
}

internal fun notifyHiddenEvents(publisherId: String, labels: Map<String, String>) {
    val publisherConfiguration = Analytics.getConfiguration().getPublisherConfiguration(publisherId)
    for ((label, value) in labels) {
        publisherConfiguration.setPersistentLabel(label, value)
    }

    // One hidden event is sent after the whole map has been applied, not one per label, and an
    // empty map still sends it.
    Analytics.notifyHiddenEvent()
}
