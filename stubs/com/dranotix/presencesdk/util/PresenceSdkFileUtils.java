/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.presencesdk.util;

import android.content.Context;

import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;

/** Reads a ticket list serialized into a file of the app's files dir; null when missing or unreadable. */
public final class PresenceSdkFileUtils {
    private PresenceSdkFileUtils() {
    }

    @SuppressWarnings("unchecked")
    public static List<TmxEventTicketsResponseBody.EventTicket> retrieveTicketList(Context context, String fileName) {
        if (fileName == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), fileName);
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (List<TmxEventTicketsResponseBody.EventTicket>) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
