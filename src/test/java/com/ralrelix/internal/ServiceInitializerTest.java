/*
 * Tests ServiceInitializer.initialize on a plain application. It must leave a ServiceHost
 * singleton with a StandardLocationService that is already started, a beacon manager and a
 * ServiceConfig instance. A second test uses the PrivacyManager that is available after initialize
 * to check default consent states and that a stored consent reads back.
 */
package com.ralrelix.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.ralrelix.android.PrivacyManager;
import com.zalsavo.faar.service.ServiceHost;
import com.zalsavo.faar.service.location.standard.StandardLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The proximity service sets itself up (no device or push here) and keeps the user's consent. */
@RunWith(RobolectricTestRunner.class)
public class ServiceInitializerTest {

    @Test
    public void initializeBuildsServiceHostWithStandardLocationService() {
        Application app = ApplicationProvider.getApplicationContext();
        // initialize fills the static ServiceHost.instance, which the next line reads directly.
        ServiceInitializer.initialize(app);
        ServiceHost host = ServiceHost.instance;
        assertNotNull(host);
        assertTrue(host.locationService instanceof StandardLocationService);
        // Nothing in the test starts the location service, so initialize must have started it.
        assertTrue(host.locationService.isStarted());
        assertNotNull(host.beaconManager);
        assertNotNull(ServiceConfig.getInstance());
    }

    @Test
    public void userConsentIsStoredAndReadBack() {
        ServiceInitializer.initialize((Application) ApplicationProvider.getApplicationContext());
        PrivacyManager privacy = PrivacyManager.getInstance();
        // Consent is unknown before any set, the granted PLACES_CONSENT reads back at once, and
        // the GDPR requirement stays unknown because nothing sets it.
        assertEquals(PrivacyManager.ConsentState.CONSENT_UNKNOWN, privacy.getUserConsent(PrivacyManager.ConsentType.PLACES_CONSENT));
        privacy.setUserConsent(PrivacyManager.ConsentType.PLACES_CONSENT, PrivacyManager.ConsentState.CONSENT_GRANTED);
        assertEquals(PrivacyManager.ConsentState.CONSENT_GRANTED, privacy.getUserConsent(PrivacyManager.ConsentType.PLACES_CONSENT));
        assertEquals(PrivacyManager.GdprConsentRequirement.REQUIREMENT_UNKNOWN, privacy.getGdprConsentRequirement());
    }
}
