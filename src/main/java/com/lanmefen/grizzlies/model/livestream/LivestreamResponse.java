/*
 * Holds the list of events deserialized into its data field.
 */
package com.lanmefen.grizzlies.model.livestream;

import java.util.List;

public class LivestreamResponse {
    private List<LivestreamEvent> data;

    public List<LivestreamEvent> getData(){
        return data;
    }
}
