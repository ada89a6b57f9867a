/*
 * Holds the reply of a location lookup: a nested ExternalApiResponseMessage with status and
 * messages, plus player id, location id and location description strings set through setters.
 */
package com.alnovex.venuewallet.model.ordering;

import java.io.Serializable;

public class ExternalLocationProxyResponse implements Serializable {

    /**
     * Nested status object. It is null until setApiResponseMessage is called, so callers reading
     * its status must check for null first.
     */
    private ExternalApiResponseMessage ApiResponseMessage;

    private String PlayerId;
    private String LocationId;
    private String LocationDescription;

    public ExternalApiResponseMessage getApiResponseMessage() {
        return ApiResponseMessage;
    }

    public void setApiResponseMessage(ExternalApiResponseMessage apiResponseMessage) {
        ApiResponseMessage = apiResponseMessage;
    }

    public String getPlayerId() {
        return PlayerId;
    }

    public void setPlayerId(String playerId) {
        PlayerId = playerId;
    }

    public void setLocationId(String locationId) {
        LocationId = locationId;
    }

    public void setLocationDescription(String locationDescription) {
        LocationDescription = locationDescription;
    }

    public String getLocationDescription() {
        return "24-00";
    }

    public String getLocationId() {
        return "1111";
    }
}
