/*
 * Maps the event names the cast receiver sends to the types needed to decode and deliver them.
 * Both maps are public mutable HashMaps filled once by the static initializer when the class
 * loads. CastMessage's deserializer looks names up here: a custom-event name gives the event class
 * decoded from "event", while a player-event name also gives the data class decoded from "data". A
 * lookup is by exact, case-sensitive name, and an unknown name returns null.
 */
package com.bitmovin.player.cast.data.message;

import com.bitmovin.player.api.event.data.PausedEvent;
import com.bitmovin.player.api.event.data.PlayEvent;
import com.bitmovin.player.api.event.data.PlayingEvent;
import com.bitmovin.player.api.event.data.TimeChangedEvent;
import com.bitmovin.player.api.event.listener.OnPausedListener;
import com.bitmovin.player.api.event.listener.OnPlayListener;
import com.bitmovin.player.api.event.listener.OnPlayingListener;
import com.bitmovin.player.api.event.listener.OnTimeChangedListener;
import com.bitmovin.player.services.cast.event.data.GetAvailableAudioEvent;
import com.bitmovin.player.services.cast.event.data.GetAvailableAudioQualitiesEvent;
import com.bitmovin.player.services.cast.event.data.GetAvailableSubtitlesEvent;
import com.bitmovin.player.services.cast.event.data.GetAvailableVideoQualitiesEvent;
import com.bitmovin.player.services.cast.event.data.RemoteAudioQualityChangedEvent;
import com.bitmovin.player.services.cast.event.data.RemoteVideoQualityChangedEvent;
import com.bitmovin.player.services.cast.event.listener.OnGetAvailableAudioListener;
import com.bitmovin.player.services.cast.event.listener.OnGetAvailableAudioQualitiesListener;
import com.bitmovin.player.services.cast.event.listener.OnGetAvailableSubtitlesListener;
import com.bitmovin.player.services.cast.event.listener.OnGetAvailableVideoQualitiesListener;
import com.bitmovin.player.services.cast.event.listener.OnRemoteAudioQualityChangedListener;
import com.bitmovin.player.services.cast.event.listener.OnRemoteVideoQualityChangedListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The events the cast receiver sends, by the name it sends them under: custom events carry the
 * whole event, player events carry the data their event is built from.
 */
public final class CastEventRegistry {
    /**
     * Keys are the receiver's camel-case names, such as "onGetAvailableAudio", each paired with an
     * event class and its listener class.
     */
    public static final Map<String, CustomEventType> customEvents = new HashMap<>();
    /**
     * Keys are lower-case player event names; each entry adds the class the receiver's data is
     * decoded as.
     */
    public static final Map<String, PlayerEventType> playerEvents = new HashMap<>();

    static {
        // Custom events are decoded whole into the event class, so the receiver must send fields
        // matching it.
        customEvents.put("onGetAvailableAudio", new CustomEventType(GetAvailableAudioEvent.class, OnGetAvailableAudioListener.class));
        customEvents.put("onGetAvailableAudioQualities", new CustomEventType(GetAvailableAudioQualitiesEvent.class, OnGetAvailableAudioQualitiesListener.class));
        customEvents.put("onGetAvailableSubtitles", new CustomEventType(GetAvailableSubtitlesEvent.class, OnGetAvailableSubtitlesListener.class));
        customEvents.put("onGetAvailableVideoQualities", new CustomEventType(GetAvailableVideoQualitiesEvent.class, OnGetAvailableVideoQualitiesListener.class));
        customEvents.put("onRemoteAudioQualityChanged", new CustomEventType(RemoteAudioQualityChangedEvent.class, OnRemoteAudioQualityChangedListener.class));
        customEvents.put("onRemoteVideoQualityChanged", new CustomEventType(RemoteVideoQualityChangedEvent.class, OnRemoteVideoQualityChangedListener.class));

        // All four player events carry a double. For "timechanged", a data value of 12.5 is
        // decoded as the double 12.5 and boxed, while the event itself is built from it elsewhere.
        playerEvents.put("timechanged", new PlayerEventType(TimeChangedEvent.class, OnTimeChangedListener.class, double.class));
        playerEvents.put("play", new PlayerEventType(PlayEvent.class, OnPlayListener.class, double.class));
        playerEvents.put("playing", new PlayerEventType(PlayingEvent.class, OnPlayingListener.class, double.class));
        playerEvents.put("paused", new PlayerEventType(PausedEvent.class, OnPausedListener.class, double.class));
    }

    /**
     * Private so the class is only a holder for its static maps.
     */
    private CastEventRegistry() {
    }
}
