/*
 * Declares the VR control contract on top of Playback: switching gyroscope and touch input on and
 * off, swapping the orientation providers behind them, reading, setting or nudging the viewing
 * direction, tuning the interval and threshold for direction change reporting, toggling stereo
 * mode and attaching a renderer.
 */
package com.bitmovin.player.vr.control;

import com.bitmovin.player.config.vr.Vector3;
import com.bitmovin.player.config.vr.ViewingDirection;
import com.bitmovin.player.core.Playback;
import com.bitmovin.player.vr.VrRenderer;
import com.bitmovin.player.vr.orientation.OrientationProvider;

public interface VrControlApi extends Playback {

    void disableGyroscope();

    void disableTouchControl();

    void enableGyroscope();

    void enableTouchControl();

    OrientationProvider getGyroscopicOrientationProvider();

    OrientationProvider getTouchOrientationProvider();

    ViewingDirection getViewingDirection();

    double getViewingDirectionChangeEventInterval();

    double getViewingDirectionChangeThreshold();

    boolean isGyroscopeEnabled();

    boolean isStereo();

    boolean isTouchControlEnabled();

    /**
     * moveViewingDirection takes a Vector3 offset, whereas setViewingDirection takes a whole
     * ViewingDirection.
     */
    void moveViewingDirection(Vector3 movementVector);

    void setGyroscopicOrientationProvider(OrientationProvider orientationProvider);

    void setStereo(boolean stereo);

    void setTouchOrientationProvider(OrientationProvider orientationProvider);

    void setViewingDirection(ViewingDirection viewingDirection);

    void setViewingDirectionChangeEventInterval(double viewingDirectionChangeEventInterval);

    void setViewingDirectionChangeThreshold(double viewingDirectionChangeThreshold);

    void setVrRenderer(VrRenderer vrRenderer);
}
