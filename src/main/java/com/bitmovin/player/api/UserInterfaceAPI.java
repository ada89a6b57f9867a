package com.bitmovin.player.api;

import com.bitmovin.player.ui.CustomMessageHandler;

/**
 * The fundamental API for managing the BitmovinPlayerView and the user interface control views.
 *
 * UserInterfaceAPI defines all functionality necessary to manage the view and the UI part of your BitmovinPlayer
 * implementation.
 */
public interface UserInterfaceAPI<T extends PlayerAPI> {

    /**
     * Returns the corresponding player linked with the view.
     *
     * @return BitmovinPlayer
     */
    T getPlayer();

    /**
     * Sets up the view with a corresponding player.
     *
     * @param player the BitmovinPlayer that will be set.
     */
    void setPlayer(T player);

    /**
     *  Sets the custom message handler to be used to present important information to the user
     *
     * @param messageHandler custom message handler to be used
     */
    void setCustomMessageHandler(CustomMessageHandler messageHandler);

    /**
     * Enables fullscreen mode for the view
     *
     */

    void enterFullscreen();

    /**
     * Enables picture in picture mode for the view.
     */
    void enterPictureInPicture();

    /**
     * Leaves fullscreen mode for the view.
     */
    void exitFullscreen();

    /**
     * Exits picture in picture mode.
     */
    void exitPictureInPicture();

    /**
     * Set the poster image to be set when there is no video content as placeholder
     *
     * @param url poster image URL
     * @param autoHide set if the poster image should hide once playback is started
     */
    void setPosterImage(String url, boolean autoHide);

    /**
     * Bitmovin view fullscreen state to know if view is extended to the full screen.
     *
     * @return fullscreen state
     */
    boolean isFullscreen();

    /**
     * Bitmovin view picture in picture state to know if view is visible as a PiP view.
     *
     * @return picture in picture state
     */
    boolean isPictureInPicture();

    /**
     * @return whether picture in picture mode can be used
     */
    boolean isPictureInPictureAvailable();

    /**
     * Get the UiManager visibility.
     *
     * @return UI visibility state
     */
    boolean isUiVisible();

    /**
     * Set the visibility of the UiManager and the corresponding control views.
     *
     * @param uiVisible control visibility state
     */
    void setUiVisible(boolean uiVisible);
}
