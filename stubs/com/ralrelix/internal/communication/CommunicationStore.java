/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.communication;

import com.ralrelix.internal.persistance.PersistenceStore;
import com.ralrelix.logging.Logger;
import com.ralrelix.logging.LoggerFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stored communications, held in memory here. */
public class CommunicationStore {
    public static final Logger LOGGER = LoggerFactory.getLogger(CommunicationStore.class.getName());
    private final Map<String, InternalCommunication> items = new LinkedHashMap<>();

    public static boolean isExpired(InternalCommunication communication) {
        return communication.getExpiryDate() != 0 && communication.getExpiryDate() < System.currentTimeMillis();
    }

    public PersistenceStore.PersistenceTransaction openTransaction() throws IOException {
        return new PersistenceStore.PersistenceTransaction();
    }

    public synchronized List<String> getIds() {
        return new ArrayList<>(items.keySet());
    }

    public synchronized Object get(String id) {
        return items.get(id);
    }

    public synchronized void remove(PersistenceStore.PersistenceTransaction tx, String id) {
        items.remove(id);
    }
}

