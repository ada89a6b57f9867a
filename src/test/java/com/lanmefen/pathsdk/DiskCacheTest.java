/*
 * Tests the disk cache: DiskCache.save copies the content behind a URL into a file with the given
 * name and reports that file through a callback, and Cache stores typed entries by key and reads
 * them back. DiskCache.save answers asynchronously, so the helper pumps the main looper until the
 * callback fires. The first test also shows that saving again under a name already in the cache
 * returns the existing file untouched.
 */
package com.lanmefen.pathsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.lanmefen.pathsdk.cache.Cache;
import com.lanmefen.pathsdk.cache.DiskCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {

    /**
     * Waits up to 250 rounds of 20 ms, about 5 seconds, idling the main looper each round so
     * anything posted to it is delivered; exactly one file must arrive, so a missing or repeated
     * callback fails the test.
     */
    private File save(Context context, String url, String name) throws InterruptedException {
        final List<File> saved = new ArrayList<>();
        DiskCache.save(context, url, name, saved::add);
        for (int i = 0; i < 250 && saved.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, saved.size());
        return saved.get(0);
    }

    @Test
    public void savesADownloadAndReadsItBack() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // A temp file reached through a file: URI serves as the download source, so the test needs
        // no network.
        File source = File.createTempFile("overlay", ".png");
        Files.write(source.toPath(), "first".getBytes(StandardCharsets.UTF_8));

        File cached = save(context, source.toURI().toString(), "7_floor.png");
        assertEquals("first", new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));

        // a file already saved under that name is given back as it is
        Files.write(source.toPath(), "second".getBytes(StandardCharsets.UTF_8));
        // The name is the same but the source now holds "second"; expecting "first" shows the
        // cached copy is returned without reading the source again.
        File again = save(context, source.toURI().toString(), "7_floor.png");
        assertEquals("first", new String(Files.readAllBytes(again.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void cacheEntryReadsBackItsData() {
        Context context = ApplicationProvider.getApplicationContext();

        // The entry is keyed "overlay_7" with type "file" and the path as its data, then read back
        // under the same key with the same context.
        Cache.putEntry(context, "overlay_7", "file", "/data/7_floor.png");

        Cache.CacheEntry entry = Cache.getEntry(context, "overlay_7");
        assertNotNull(entry);
        assertEquals("file", entry.type);
        assertEquals("/data/7_floor.png", entry.getData());
    }
}
