package com.bitmovin.player.ads;

/**
 * This is an object with utility-functions for {@link AdSession} instances only.
 *
 */
public final class AdTimingUtils {

    /**
     * Checks, if the player is nearby the ad-session, specified by the 'adSession' parameter.
     * It uses a 10 second threshold for checking.
     *
     * @param adSession the ad-session which needs to be checked
     * @param currentTime  the current time of the media asset
     * @param previousContentTime  the current playback content-time of the media asset
     * @return Whether the player is near or if it has crossed the ad-session
     */
    public static final boolean isNearAdBreak(AdSession adSession, double currentTime, double previousContentTime) {
        return hasReachedAdBreakWithTolerance(adSession, currentTime, previousContentTime);
    }

    /**
     * Checks, if the player has crossed the ad-session, specified by the 'adSession' parameter.
     *
     * @param adSession the ad-session which needs to be checked
     * @param currentTime  the current time of the media asset
     * @param previousContentTime  the current playback content-time of the media asset
     * @return Whether the player has crossed the ad-session or not
     */
    public static final boolean hasReachedAdBreak(AdSession adSession, double currentTime, double previousContentTime) {
        return hasReachedAdBreakExact(adSession, currentTime, previousContentTime);
    }

    /**
     * This fires 10 seconds early. For example, a break at 30 s is reported as near from a current
     * time of 20 s onward.
     */
    private static final boolean hasReachedAdBreakWithTolerance(AdSession adSession, double currentTime, double previousContentTime) {
        // Relative ad positions are resolved against the previous content time. Resolved values
        // are cached per time in AdSession.
        double position = adSession.getAdPosition(previousContentTime);
        return currentTime >= (position - 10f);
    }

    private static final boolean hasReachedAdBreakExact(AdSession adSession, double currentTime, double previousContentTime) {
        double position = adSession.getAdPosition(previousContentTime);
        return currentTime >= position;
    }
}
