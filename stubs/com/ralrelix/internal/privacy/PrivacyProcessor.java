/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.privacy;

import com.ralrelix.android.PrivacyManager;

/** Reads the consents that the app has stored. */
public class PrivacyProcessor {
    private final ConsentStore store;

    public PrivacyProcessor(ConsentStore store) {
        this.store = store;
    }

    public PrivacyManager.ConsentState getConsent(PrivacyManager.ConsentType type) {
        Object state = store.get(type.name());
        return state instanceof PrivacyManager.ConsentState ? (PrivacyManager.ConsentState) state
                : PrivacyManager.ConsentState.CONSENT_UNKNOWN;
    }
}

