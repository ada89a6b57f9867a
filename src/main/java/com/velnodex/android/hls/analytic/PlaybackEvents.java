/*
 * The player reports linear activity by name, non-linear activity together with a creative id, and
 * icons by integer id; click-throughs, mute changes and fullscreen changes each have their own
 * call.
 */
package com.velnodex.android.hls.analytic;

/**
 * What the player tells the session about the user's actions on adverts.
 */
public interface PlaybackEvents {

    void onFullScreenModeChange(boolean fullscreen);

    void onLinearEvent(String activity);

    void onNonLinearEvent(String activity, String creativeId);

    void onLinearClickThrough();

    void onNonlinearClickThrough(String creativeId);

    void onIconClickThrough(int iconId);

    void onIconView(int iconId);

    void onVolumeChange(boolean mute);
}
