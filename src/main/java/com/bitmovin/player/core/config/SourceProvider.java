/*
 * Declares where the player reads its configurations and DVR limits, and derives convenience
 * answers from them. There are two aliases for the player configuration, and isActive() returns
 * isStarted(). The current source is the first item of the source configuration.
 */
package com.bitmovin.player.core.config;

import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.config.media.SourceConfiguration;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.core.Playback;

/**
 * Holds the player configuration and the source configuration the player works with.
 */
public interface SourceProvider extends Playback {

    PlayerConfiguration getPlayerConfiguration();

    void setPlayerConfiguration(PlayerConfiguration playerConfiguration);

    SourceConfiguration getSourceConfiguration();

    void setSourceConfiguration(SourceConfiguration sourceConfiguration);

    /**
     * Shortest live window, in seconds, that allows time shifting.
     */
    double getMinDvrWindowLength();

    /**
     * Margin, in seconds, by which the position may fall behind the start of the live window.
     */
    double getDvrWindowTolerance();

    default PlayerConfiguration getConfiguration() {
        return getPlayerConfiguration();
    }

    default PlayerConfiguration getConfig() {
        return getPlayerConfiguration();
    }

    /**
     * getCurrentSource() always returns a wrapper, so this is false only when the source
     * configuration is null or its first item is null.
     */
    default boolean hasSource() {
        return getCurrentSource().getSourceItem() != null;
    }

    default boolean isActive() {
        return isStarted();
    }

    /**
     * A new wrapper is built on every call. A missing source configuration gives a wrapper holding
     * null rather than a null result.
     */
    default CurrentSource getCurrentSource() {
        SourceConfiguration sourceConfiguration = getSourceConfiguration();
        return new CurrentSource(sourceConfiguration == null ? null : sourceConfiguration.getFirstSourceItem());
    }

    /**
     * The source item being played, null when none is set.
     */
    final class CurrentSource {
        private final SourceItem sourceItem;

        public CurrentSource(SourceItem sourceItem) {
            this.sourceItem = sourceItem;
        }

        public SourceItem getSourceItem() {
            return sourceItem;
        }
    }
}
