/*
 * Holds an integer status and an array of message strings behind plain getters and setters; the
 * array is stored and returned as given, not copied.
 */
package com.alnovex.venuewallet.model.ordering;

import java.io.Serializable;

public class ExternalApiResponseMessage implements Serializable{
    private int Status;
    private String[] Messages;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String[] getMessages() {
        return Messages;
    }

    public void setMessages(String[] messages) {
        Messages = messages;
    }
}
