/*
 * Runs EmkitMaster's unique periodic work, "EmkitSyncJob", under Robolectric and checks one run
 * from start to finish. HostApp is both the application and the EventBus subscriber that collects
 * the proximity start requests the worker posts. The test starts the local server, inits
 * anonymously, schedules the jobs, then polls until a request arrives and the work is ENQUEUED
 * again. tearDown unregisters the application so its subscription does not outlive the test.
 */
package com.alnovex.emkitmanager;

import static com.alnovex.initv2.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.alnovex.emkitproximity.holder.BeaconProximityConfig;
import com.alnovex.emkitproximity.holder.BeaconProximityEnum;
import com.alnovex.initv2.CoreRobolectricTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The periodic sync job as EmkitMaster schedules it on WorkManager. The SDK registers the host
 * application on EventBus for the proximity start requests the job posts, so the host here
 * subscribes to them (and gives WorkManager its configuration, as no start-up provider does here).
 */
@Config(application = EmkitSyncJobTest.HostApp.class)
public class EmkitSyncJobTest extends CoreRobolectricTest {

    public static class HostApp extends Application implements Configuration.Provider {
        /**
         * A copy-on-write list because the worker posts from its own thread while the test thread
         * polls isEmpty and reads the first entry.
         */
        final List<BeaconProximityConfig> beaconStarts = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(BeaconProximityConfig config) {
            beaconStarts.add(config);
        }

        @NonNull
        @Override
        public Configuration getWorkManagerConfiguration() {
            // A default-built configuration, so WorkManager initialises on first getInstance with
            // its default executors.
            return new Configuration.Builder().build();
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(ApplicationProvider.getApplicationContext());
    }

    /**
     * Reads the state of the first WorkInfo under the unique name, blocking on the future. Any
     * failure, including an empty list, becomes an AssertionError so the test fails as an
     * assertion.
     */
    private static WorkInfo.State state(Application app) {
        try {
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork("EmkitSyncJob").get().get(0).getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void scheduledRunStartsBeaconProximity() throws Exception {
        // Must come before EmkitMaster.getInstance, so the singleton is built for this test's
        // application and not one left from an earlier test.
        EmkitTestSupport.start();
        HostApp app = ApplicationProvider.getApplicationContext();
        // WorkManager runs work only in the app's main process: this test process is that one
        app.getApplicationInfo().processName = Application.getProcessName();
        EmkitMaster master = EmkitMaster.getInstance(app);
        EmkitTestSupport.initAnonymous(master);
        // Enqueues the unique periodic work; from here the test only waits and observes.
        master.startSchedulingJobs();

        // application data sets radiusBle to "1": the run asks for beacon proximity to start
        await(() -> !app.beaconStarts.isEmpty());
        assertEquals(BeaconProximityEnum.START.getTypeCode(), app.beaconStarts.get(0).getMode());
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("EmkitSyncJob").get();
        // One entry shows that the unique name holds a single work, not one per schedule call.
        assertEquals(1, work.size());
        assertTrue(work.get(0).getTags().contains("EmkitSyncJob"));
        // the run answers retry, so the periodic work goes back to waiting for its next run
        await(() -> state(app) == WorkInfo.State.ENQUEUED);
    }
}
