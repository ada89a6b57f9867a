/*
 * Decodes a cast receiver's JSON message into a type code plus a typed payload, through a Gson
 * adapter attached by annotation. The deserializer reads the int "type" and the "data" object,
 * then picks how to decode the data: as PlayerState, as a custom event found by name in
 * CastEventRegistry, or as player event data whose class comes from the same registry. Names
 * missing from the registry still yield a message, only with a null event or data.
 */
package com.bitmovin.player.cast.data.message;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.cast.PlayerState;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

/**
 * A message from the cast receiver. Its type says what the data is: 0 the player state, 1 a custom
 * event, 2 a player event.
 */
@JsonAdapter(CastMessage.Deserializer.class)
public class CastMessage {
    private final int type;
    private final Object data;

    public CastMessage(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    /**
     * Gson routes every CastMessage through this class because of the JsonAdapter annotation,
     * including nested occurrences.
     */
    static final class Deserializer implements JsonDeserializer<CastMessage> {
        @Override
        public CastMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject message = json.getAsJsonObject();
            int type = message.get("type").getAsInt();
            // Read for every type, though the default branch ignores it.
            JsonObject data = message.getAsJsonObject("data");
            switch (type) {
                case 0:
                    // The whole data object is decoded as PlayerState through the same Gson
                    // context, so its own adapters apply.
                    return new CastMessage(type, context.deserialize(data, PlayerState.class));
                case 1: {
                    String name = data.get("name").getAsString();
                    CustomEventType eventType = CastEventRegistry.customEvents.get(name);
                    // An unregistered name leaves the event null but keeps the name, so callers
                    // must check getEvent for null.
                    BitmovinPlayerEvent event = eventType == null ? null : context.deserialize(data.get("event"), eventType.getEventClass());
                    return new CastMessage(type, new CustomEventMessage(name, event));
                }
                case 2: {
                    PlayerEventInfo info = context.deserialize(data.get("info"), PlayerEventInfo.class);
                    // A name missing from the registry leaves eventData null while keeping the
                    // decoded info.
                    PlayerEventType eventType = CastEventRegistry.playerEvents.get(info.getName());
                    // The data class chooses the decoding: with double.class, a "data" of 3
                    // becomes the Double 3.0.
                    Object eventData = eventType == null ? null : context.deserialize(data.get("data"), eventType.getDataClass());
                    return new CastMessage(type, new PlayerEventMessage(info, eventData));
                }
                default:
                    // Unknown types keep their code with null data, so the caller decides what to
                    // do with them.
                    return new CastMessage(type, null);
            }
        }
    }
}
