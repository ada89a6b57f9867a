// Stand-in for the comScore analytics SDK (com.comscore), which is not served: only the members the player code uses.
// It keeps the labels it is given and counts the hidden events; it sends nothing.
package com.comscore;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {
    private static final Configuration configuration = new Configuration();
    private static int hiddenEvents;

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static synchronized void notifyHiddenEvent() {
        hiddenEvents++;
    }

    public static final class Configuration {
        private final Map<String, PublisherConfiguration> publishers = new HashMap<>();

        public synchronized PublisherConfiguration getPublisherConfiguration(String publisherId) {
            PublisherConfiguration publisher = publishers.get(publisherId);
            if (publisher == null) {
                publisher = new PublisherConfiguration();
                publishers.put(publisherId, publisher);
            }
            return publisher;
        }
    }

    public static final class PublisherConfiguration {
        private final Map<String, String> persistentLabels = new HashMap<>();

        public synchronized void setPersistentLabel(String label, String value) {
            persistentLabels.put(label, value);
        }
    }
}
