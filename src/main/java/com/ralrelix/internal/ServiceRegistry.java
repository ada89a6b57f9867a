/*
 * Process-wide container of the service's shared components, all created together when init first
 * runs and reached through getInstance. Every field is final and built by its initializer. These
 * initializers run in declaration order, before the constructor stores the context. The nested
 * classes supply fixed platform switches, consent storage and a sync scheduler.
 */
package com.ralrelix.internal;

import android.content.Context;

import com.ralrelix.android.jobs.JobScheduler;
import com.ralrelix.android.util.ExecutorProvider;
import com.ralrelix.android.util.ServiceContext;
import com.ralrelix.internal.beacons.settings.BeaconSettings;
import com.ralrelix.internal.persistance.PersistenceManager;
import com.ralrelix.internal.persistance.SettingsStore;
import com.ralrelix.internal.persistance.SharedStorage;
import com.ralrelix.internal.places.PlacesService;
import com.ralrelix.internal.privacy.ConsentStore;
import com.ralrelix.internal.privacy.PrivacyProcessor;
import com.ralrelix.internal.rest.context.RestClientFactory;
import com.ralrelix.internal.rest.context.RestContextFactory;

/**
 * The service's shared components, created once per process by init.
 */
public class ServiceRegistry {

    private static ServiceRegistry instance;

    /**
     * Stored exactly as passed to the first init call and kept for the life of the process.
     */
    public final Context context;
    public final RestContextFactory restContextFactory = new RestContextFactory();
    public final PersistenceManager persistence = new PersistenceManager();
    public final SharedStorage storage = new SharedStorage();
    public final RestClientFactory restFactory = new RestClientFactory();
    public final BeaconSettings beaconSettings = new BeaconSettings();
    public final PlatformConfig platformConfig = new PlatformConfig();
    public final Object locationSettings = new Object();
    public final Object eventTracker = new Object();
    public final Object taskScheduler = new Object();
    public final Object systemClock = new Object();
    public final JobScheduler jobScheduler = new JobScheduler();
    public final ServiceContext serviceContext = new ServiceContext();
    public final ExecutorProvider executorProvider = new ExecutorProvider();
    public final Object deviceIdentity = new Object();
    public final Object monitorSettings = new Object();
    public final GdprState gdprState = new GdprState();
    public final SettingsStore configStore = new SettingsStore();
    public final ConsentStorage consentStorage = new ConsentStorage();
    public final SyncManager syncManager = new SyncManager();
    /**
     * Must stay below consentStorage: it reads consentStorage.store, and a Java field initializer
     * cannot refer by simple name to a field declared after it.
     */
    public final PrivacyProcessor privacyProcessor = new PrivacyProcessor(consentStorage.store);
    public final PlacesService placesService = new PlacesService();

    private ServiceRegistry(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        // The first call wins; a later init, even with a different context, leaves the existing
        // registry and its context in place.
        if (instance == null) {
            instance = new ServiceRegistry(context);
        }
    }

    public static synchronized ServiceRegistry getInstance() {
        // Returns null until init has run.
        return instance;
    }

    /** Platform switches; app lifecycle tracking is off. */
    public static class PlatformConfig {
        /**
         * Always false, so callers that check it never turn lifecycle tracking on.
         */
        public boolean isLifecycleTrackingEnabled() {
            return false;
        }
    }

    /** Whether the server has told the GDPR requirement yet; it never has here. */
    public static class GdprState {
        public boolean isReady() {
            return false;
        }
    }

    /** The user's consents. */
    public static class ConsentStorage {
        public final ConsentStore store = new ConsentStore();
    }

    /** Sends local changes to the server. */
    public static class SyncManager {
        /**
         * Each SyncManager has one scheduler, so each registry has one.
         */
        public final Scheduler scheduler = new Scheduler();

        public static class Scheduler {
            private int flushes;

            /**
             * Each flush only adds one to this scheduler's private count, under the scheduler's
             * lock.
             */
            public synchronized void flush() {
                flushes++;
            }
        }
    }
}
