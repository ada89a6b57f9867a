/*
 * Bridges the VR control API to an OrientationTracker and a VrRenderer: most calls are forwarded
 * to the tracker, while stereo mode is kept here and reported through the event emitter. Once
 * start() has run, each renderer frame updates the tracker, and configuration updates reset it and
 * reapply the current source's stereo setting; stop() detaches both hooks. Both listeners return
 * early unless the playback is started, so callbacks that arrive while stopped do nothing.
 */
package com.bitmovin.player.vr.control;

import android.content.Context;

import com.bitmovin.player.api.event.data.ConfigurationUpdatedEvent;
import com.bitmovin.player.api.event.data.VRStereoChangedEvent;
import com.bitmovin.player.api.event.listener.OnConfigurationUpdatedListener;
import com.bitmovin.player.api.event.listener.OnVRStereoChangedListener;
import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.config.media.SourceConfiguration;
import com.bitmovin.player.config.vr.VRConfiguration;
import com.bitmovin.player.config.vr.Vector3;
import com.bitmovin.player.config.vr.ViewingDirection;
import com.bitmovin.player.core.AbstractPlayback;
import com.bitmovin.player.core.handlers.EventEmitter;
import com.bitmovin.player.core.config.SourceProvider;
import com.bitmovin.player.vr.VrRenderer;
import com.bitmovin.player.vr.orientation.OrientationProvider;
import com.bitmovin.player.vr.orientation.OrientationSensor;
import com.bitmovin.player.vr.orientation.OrientationTracker;

public class VrControlImpl extends AbstractPlayback implements VrControlApi {

    private OrientationTracker orientationTracker;
    private VrRenderer vrRenderer;
    private SourceProvider sourceProvider;
    private EventEmitter eventEmitter;

    /**
     * Starts false, so the first configuration with stereo set to true produces a change event.
     */
    private boolean stereo;

    public VrControlImpl(Context context, EventEmitter eventEmitter, SourceProvider sourceProvider, OrientationSensor orientationSensor) {
        this.eventEmitter = eventEmitter;
        this.sourceProvider = sourceProvider;
        // The sensor must actually be an OrientationTracker; any other OrientationSensor makes
        // this cast throw ClassCastException.
        this.orientationTracker = (OrientationTracker) orientationSensor;

        // Runs before start(), so a stereo source already loaded at construction emits
        // VRStereoChangedEvent right away, while no configuration listener is registered yet.
        applyVrConfiguration();
    }

    private OnConfigurationUpdatedListener configurationListener = new OnConfigurationUpdatedListener() {
        @Override
        public void onConfigurationUpdated(ConfigurationUpdatedEvent event) {
            if (!isStarted()) {
                return;
            }

            // Only player, source and VR configuration updates are acted on; other configuration
            // types are ignored.
            if (event.getConfiguration() instanceof PlayerConfiguration ||
                event.getConfiguration() instanceof SourceConfiguration ||
                event.getConfiguration() instanceof VRConfiguration) {

                // Each such update resets the tracker as well, not just the stereo flag.
                orientationTracker.reset();

                applyVrConfiguration();
            }
        }
    };

    private VrRenderer.UpdateCallback renderUpdateListener = new VrRenderer.UpdateCallback() {
        @Override
        public void onUpdate(double timeMs) {
            if (!isStarted()) {
                return;
            }

            // Each rendered frame hands its time in milliseconds to the tracker, so the tracker is
            // updated once per frame the renderer reports.
            orientationTracker.update(timeMs);
        }
    };

    /**
     * Applies the stereo mode from the VR configuration of the currently active {@link
     * SourceItem}, if there is one.
     */
    private void applyVrConfiguration() {
        VRConfiguration config = null;

        // getCurrentSource() is dereferenced without a check and must not return null; only the
        // source item may be missing.
        if (sourceProvider.getCurrentSource().getSourceItem() != null) {
            config = sourceProvider.getCurrentSource().getSourceItem().getVrConfiguration();
        }

        // A missing source item or VR configuration leaves the current stereo value untouched
        // rather than resetting it to false.
        if(config == null) {
            return;
        }

        setStereo(config.isStereo());
    }

    @Override
    public void disableGyroscope() {
        orientationTracker.disableGyroscope();
    }

    @Override
    public void disableTouchControl() {
        orientationTracker.disableTouchControl();
    }

    @Override
    public void enableGyroscope() {
        orientationTracker.enableGyroscope();
    }

    @Override
    public void enableTouchControl() {
        orientationTracker.enableTouchControl();
    }

    @Override
    public OrientationProvider getGyroscopicOrientationProvider() {
        return orientationTracker.getGyroscopicOrientationProvider();
    }

    @Override
    public OrientationProvider getTouchOrientationProvider() {
        return orientationTracker.getTouchOrientationProvider();
    }

    @Override
    public ViewingDirection getViewingDirection() { return orientationTracker.getViewingDirection(); }

    @Override
    public double getViewingDirectionChangeEventInterval() {
        return orientationTracker.getViewingDirectionChangeEventInterval();
    }

    @Override
    public double getViewingDirectionChangeThreshold() {
        return orientationTracker.getViewingDirectionChangeThreshold();
    }

    @Override
    public boolean isGyroscopeEnabled() {
        return orientationTracker.isGyroscopeEnabled();
    }

    @Override
    public boolean isStereo() {
        return this.stereo;
    }

    @Override
    public boolean isTouchControlEnabled() {
        return orientationTracker.isTouchControlEnabled();
    }

    @Override
    public void moveViewingDirection(Vector3 movementVector) {
        orientationTracker.moveViewingDirection(movementVector);
    }

    @Override
    public void setGyroscopicOrientationProvider(OrientationProvider orientationProvider) {
        orientationTracker.setGyroscopicOrientationProvider(orientationProvider);
    }

    @Override
    public void setStereo(boolean stereo) {
        // The event fires only on an actual change: false to true emits one VRStereoChangedEvent,
        // and a second setStereo(true) emits nothing.
        if (this.stereo != stereo) {
            this.stereo = stereo;
            eventEmitter.emit(OnVRStereoChangedListener.class, new VRStereoChangedEvent(stereo));
        }
    }

    @Override
    public void setTouchOrientationProvider(OrientationProvider orientationProvider) {
        orientationTracker.setTouchOrientationProvider(orientationProvider);
    }

    @Override
    public void setViewingDirection(ViewingDirection viewingDirection) {
        orientationTracker.setViewingDirection(viewingDirection);
    }

    @Override
    public void setViewingDirectionChangeEventInterval(double viewingDirectionChangeEventInterval) {
        orientationTracker.setViewingDirectionChangeEventInterval(viewingDirectionChangeEventInterval);
    }

    @Override
    public void setViewingDirectionChangeThreshold(double viewingDirectionChangeThreshold) {
        orientationTracker.setViewingDirectionChangeThreshold(viewingDirectionChangeThreshold);
    }

    @Override
    public void setVrRenderer(VrRenderer vrRenderer) {
        // The old renderer is detached first so it stops calling this listener after being
        // replaced.
        if (this.vrRenderer != null) {
            this.vrRenderer.removeUpdateCallback(renderUpdateListener);
        }

        this.vrRenderer = vrRenderer;

        if (this.vrRenderer == null) {
            // Passing null just detaches the current renderer.
            return;
        }

        // The callback is attached even while stopped; it then returns early until start() is
        // called.
        this.vrRenderer.addUpdateCallback(renderUpdateListener);
    }

    @Override
    public void start() {
        // super.start() runs first so isStarted() is already true when the listeners registered
        // below first fire.
        super.start();

        eventEmitter.addEventListener(configurationListener);
        if (vrRenderer != null) {
            vrRenderer.addUpdateCallback(renderUpdateListener);
        }
    }

    @Override
    public void stop() {
        // Stopping first makes any callback that still arrives during removal return early.
        super.stop();

        if (vrRenderer != null) {
            vrRenderer.removeUpdateCallback(renderUpdateListener);
        }
        eventEmitter.removeEventListener(configurationListener);
    }
}
