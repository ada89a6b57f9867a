/*
 * Follows one video option of an offline source from not downloaded to downloading. The manager
 * reads a small local file, and its options appear asynchronously, so the test polls the main
 * looper until they exist. The option's action is then set and handed back through process, and
 * the state is polled again until it changes.
 */
package com.bitmovin.player.offline;

import android.os.Looper;

import com.bitmovin.player.IllegalOperationException;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.offline.options.OfflineContentOptions;
import com.bitmovin.player.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.offline.options.VideoOfflineOptionEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineContentManagerTest {

    /**
     * Checks the condition up to 100 times, draining the main looper and sleeping 20 ms between
     * tries, which is about two seconds at most. On timeout it returns without failing and leaves
     * that to the assertions that follow.
     */
    private static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theOptionOfASourceFollowsItsDownload() throws Exception {
        File video = File.createTempFile("video", ".mp4");
        // 1024 zero bytes give the source a real file with content to read.
        Files.write(video.toPath(), new byte[1024]);
        File location = Files.createTempDirectory("offline").toFile();
        OfflineContentManager manager = OfflineContentManager.getOfflineContentManager(
                new SourceItem(video.getAbsolutePath()), location.getAbsolutePath(), "game-1", null,
                RuntimeEnvironment.getApplication());
        idleUntil(() -> manager.getOptions() != null);

        OfflineContentOptions options = manager.getOptions();
        assertNotNull(options);
        VideoOfflineOptionEntry entry = options.getVideoOptions().get(0);
        assertEquals(OfflineOptionEntryState.NOT_DOWNLOADED, entry.getState());
        // DELETE is accepted only for an entry that is already downloaded, so setAction has to
        // throw IllegalOperationException here.
        try {
            entry.setAction(OfflineOptionEntryAction.DELETE);
            fail("An option that is not downloaded cannot be deleted");
        } catch (IllegalOperationException expected) {
        }

        entry.setAction(OfflineOptionEntryAction.DOWNLOAD);
        // setAction only marks the entry; process is what submits the marked options to the
        // manager.
        manager.process(options);
        // The wait ends as soon as the state leaves NOT_DOWNLOADED, whatever state it moves to.
        idleUntil(() -> manager.getOptions().getVideoOptions().get(0).getState() != OfflineOptionEntryState.NOT_DOWNLOADED);

        // Without the download service running, the download waits in the queue.
        assertEquals(OfflineOptionEntryState.DOWNLOADING, manager.getOptions().getVideoOptions().get(0).getState());
        // release is called so the manager does not outlive the test.
        manager.release();
    }
}
