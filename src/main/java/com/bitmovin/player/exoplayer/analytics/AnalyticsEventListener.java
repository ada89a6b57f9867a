package com.bitmovin.player.exoplayer.analytics;

import com.bitmovin.android.exoplayer2.analytics.AnalyticsListener;

/**
 * A listener of the media engine's analytics events that overrides only the events it needs.
 */
public interface AnalyticsEventListener extends AnalyticsListener {
}
