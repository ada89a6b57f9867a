/*
 * Gson-mapped holder for the object under the JSON key "broadcast", read and written through a
 * plain getter and setter.
 */
package com.lanmefen.grizzlies.model.broadcast_info;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Watch {

    @SerializedName("broadcast")
    private Broadcast broadcast;

    public Broadcast getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(Broadcast broadcast) {
        this.broadcast = broadcast;
    }
}
