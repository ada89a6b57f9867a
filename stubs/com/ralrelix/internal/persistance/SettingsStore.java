/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.persistance;

/** Server settings; never configured here. */
public class SettingsStore {
    public static <T> T valueOrDefault(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }

    public boolean isConfigured() {
        return false;
    }

    public Config getConfig() {
        return new Config();
    }

    public static class Config {
        public Long getBreadcrumbsUploadIntervalInMillis() {
            return null;
        }

        public Boolean getGdprOptInRequired() {
            return null;
        }
    }
}

