/*
 * Shares one SLF4J logger, registered under DefaultAdPlayer's name, so the ad classes using it all
 * log in that category.
 */
package com.bitmovin.player.ads;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logger of {@link DefaultAdPlayer}.
 */
public final class AdLogger {
    private static final Logger logger = LoggerFactory.getLogger(DefaultAdPlayer.class);

    public static final Logger getLogger() {
        return logger;
    }
}
