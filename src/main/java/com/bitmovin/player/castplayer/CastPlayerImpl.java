/*
 * Bridges a local player API to a Cast receiver over a custom message channel. Outgoing remote
 * method calls and receiver configs are serialized to JSON as a RemoteControlMessage and posted to
 * the handler. From there they are sent on the current Cast session, but only if it is connected
 * and the manager has a namespace. Incoming JSON from that channel is parsed into a CastMessage
 * and turned into player-state, custom or player events, which go out through the shared
 * EventEmitter. start() starts the emitter and registers the callback, and stop() undoes both in
 * reverse order.
 */
package com.bitmovin.player.castplayer;

import android.os.Handler;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.api.event.listener.EventListener;
import com.bitmovin.player.cast.BitmovinCastManager;
import com.bitmovin.player.cast.PlayerState;
import com.bitmovin.player.cast.data.RemoteControlCustomData;
import com.bitmovin.player.cast.data.RemoteControlMessage;
import com.bitmovin.player.cast.data.RemoteControlMethodCallMessageData;
import com.bitmovin.player.cast.data.message.CastEventRegistry;
import com.bitmovin.player.cast.data.message.CastMessage;
import com.bitmovin.player.cast.data.message.CustomEventMessage;
import com.bitmovin.player.cast.data.message.CustomEventType;
import com.bitmovin.player.cast.data.message.PlayerEventInfo;
import com.bitmovin.player.cast.data.message.PlayerEventMessage;
import com.bitmovin.player.cast.data.message.PlayerEventType;
import com.bitmovin.player.config.CastConfiguration;
import com.bitmovin.player.config.RemoteControlConfiguration;
import com.bitmovin.player.core.AbstractPlayback;
import com.bitmovin.player.core.handlers.EventEmitter;
import com.bitmovin.player.core.config.SourceProvider;
import com.bitmovin.player.json.JsonConverter;
import com.bitmovin.player.services.cast.event.data.PlayerStateEvent;
import com.bitmovin.player.services.cast.event.listener.OnPlayerStateListener;
import com.bitmovin.player.util.equality.PlayerUtils;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Cast Player Implementation that request receiver methods and gets responses
 * from BitmovinCastManager.
 */
public class CastPlayerImpl extends AbstractPlayback implements CastPlayer {
    private static Logger logger = LoggerFactory.getLogger(CastPlayerImpl.class);

    /**
     * May be null, in which case sendMessage drops every outgoing message.
     */
    private CastContext castContext;
    /**
     * Thread that outgoing messages are posted to through PlayerUtils.postOnMainThread.
     */
    private Handler handler;
    /**
     * Shared by incoming-message dispatch and the listener add and remove methods; start() and
     * stop() start and stop it along with this player.
     */
    private EventEmitter eventDispatcher;
    /**
     * Supplies the current source's configuration, which sendReceiverConfig reads.
     */
    private SourceProvider configProvider;

    public CastPlayerImpl(CastContext castContext, Handler handler, EventEmitter eventDispatcher,
                          SourceProvider configProvider) {
        this.castContext = castContext;
        this.handler = handler;
        this.eventDispatcher = eventDispatcher;
        this.configProvider = configProvider;
    }

    /**
     * The Custom channel message receiver receives
     * a message from the custom channel.
     */
    private Cast.MessageReceivedCallback messageReceivedCallback = new Cast.MessageReceivedCallback() {

        @Override
        public void onMessageReceived(CastDevice castDevice, String namespace, String jsonMessage) {
            Gson converter = JsonConverter.getInstance();
            CastMessage messageDto;
            // Malformed JSON is logged at debug level and the whole message is ignored.
            try {
                messageDto = converter.fromJson(jsonMessage, CastMessage.class);
            } catch (JsonSyntaxException e) {
                logger.debug("unexpected custom cast messageReceivedCallback");
                return;
            }

            // 0: player state, 1: custom event, 2: player event
            switch (messageDto.getType()) {
                case 0:
                    // getData() is cast to the type that matches the message type; a null state is
                    // dropped in dispatchPlayerState.
                    dispatchPlayerState((PlayerState) messageDto.getData());
                    break;
                case 1:
                    CustomEventMessage customDto = (CustomEventMessage) messageDto.getData();
                    // A name that is not registered returns null here and the message is dropped.
                    CustomEventType eventType = CastEventRegistry.customEvents.get(customDto.getName());
                    if (eventType == null) {
                        logger.debug("Unknown custom cast event: " + customDto.getName());
                        break;
                    }
                    // The received event object is emitted unchanged to listeners of the listener
                    // class registered for that name.
                    eventDispatcher.emit(eventType.getListenerClass(), customDto.getEvent());
                    break;
                case 2:
                    PlayerEventMessage playerEvent = (PlayerEventMessage) messageDto.getData();
                    PlayerEventInfo playerEventInfo = playerEvent.getInfo();
                    // The event name selects the event class, data class and listener class used
                    // below.
                    PlayerEventType playerEventType = CastEventRegistry.playerEvents.get(playerEventInfo.getName());
                    BitmovinPlayerEvent event;
                    try {
                        // Builds the event by reflection, calling the event class's constructor
                        // that takes the data class with the payload. For example, a name mapped
                        // to event class E and data class D results in new E(data). Any reflective
                        // failure prints the stack trace and drops the message.
                        event = (BitmovinPlayerEvent) playerEventType.getEventClass()
                                .getConstructor(playerEventType.getDataClass())
                                .newInstance(playerEvent.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    eventDispatcher.emit(playerEventType.getListenerClass(), event);
                    break;
                default:
                    logger.debug("Could not detect messageReceivedCallback type: " + messageDto.getType());
            }
        }
    };

    @Override
    public void addEventListener(EventListener listener) {
        eventDispatcher.addEventListener(listener);
    }

    @Override
    public void start() {
        super.start();
        // The emitter starts before the callback is registered; stop() removes the callback first,
        // reversing this order.
        eventDispatcher.start();
        BitmovinCastManager.getInstance().addMessageReceivedCallback(messageReceivedCallback);
    }

    @Override
    public void sendReceiverConfig() {
        // Without a source there is no configuration to read, so nothing is sent.
        if (!configProvider.hasSource()) {
            return;
        }
        RemoteControlConfiguration receiverConfig = configProvider.getConfig().getRemoteControlConfiguration();
        CastConfiguration castConfig = configProvider.getConfig().getCastConfiguration();
        if (receiverConfig == null) {
            // A default configuration is used when the source has none, so a customReceiverConfig
            // message is still sent.
            receiverConfig = new RemoteControlConfiguration();
        }
        // The stylesheet from the cast configuration is used only as a fallback, when the remote
        // control configuration leaves it null.
        if (receiverConfig.getReceiverStylesheetUrl() == null && castConfig != null && castConfig.getReceiverStylesheetUrl() != null) {
            receiverConfig.setReceiverStylesheetUrl(castConfig.getReceiverStylesheetUrl());
        }

        RemoteControlCustomData data = new RemoteControlCustomData("customReceiverConfig", receiverConfig);
        // Type 2 carries custom data, whereas callRemoteMethod sends type 1 for method calls.
        RemoteControlMessage message = new RemoteControlMessage(2, data);
        String messageJson = JsonConverter.getInstance().toJson(message);
        sendMessage(messageJson);
    }

    @Override
    public void removeEventListener(EventListener listener) {
        eventDispatcher.removeEventListener(listener);
    }

    @Override
    public void stop() {
        // Reverse of start(): the callback is removed before the emitter stops.
        BitmovinCastManager.getInstance().removeMessageReceivedCallback(messageReceivedCallback);
        eventDispatcher.stop();
        super.stop();
    }

    @Override
    public void callRemoteMethod(String methodName, Object... args) {
        // The method name and arguments travel together. For example, callRemoteMethod("seek",
        // 10.0) sends a type 1 message holding "seek" and [10.0].
        RemoteControlMethodCallMessageData mgsData = new RemoteControlMethodCallMessageData(methodName, args);
        RemoteControlMessage message = new RemoteControlMessage(1, mgsData);
        String messageJson = JsonConverter.getInstance().toJson(message);
        sendMessage(messageJson);
    }

    private void sendMessage(final String message) {
        // Every check runs on the handler's thread when the runnable executes. A message posted
        // while no connected session or namespace exists is dropped, not queued.
        PlayerUtils.postOnMainThread(handler, new Runnable() {
            @Override
            public void run() {
                if (castContext == null) {
                    return;
                }
                CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
                if (!PlayerUtils.isCastSessionConnected(castSession)) {
                    return;
                }
                String namespace = BitmovinCastManager.getInstance().getMessageNamespace();
                if (namespace == null) {
                    return;
                }
                castSession.sendMessage(namespace, message);
            }
        });
    }


    /**
     * Wraps a non-null receiver state in a PlayerStateEvent for OnPlayerStateListener listeners.
     */
    private void dispatchPlayerState(PlayerState playerState) {
        if (playerState == null) {
            return;
        }
        eventDispatcher.emit(OnPlayerStateListener.class,
                new PlayerStateEvent(playerState));
    }
}
