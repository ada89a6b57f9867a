/*
 * Tests that Logger, once initialised and with file logging enabled, appends lines to
 * logs/app_logs.txt under the app's files directory, leaves verbose lines out, and that clearFile
 * empties the file. File logging is switched off after each test, so the shared Logger state does
 * not carry into other tests.
 */
package com.lanmefen.utils.logs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.lanmefen.utils.LanmefenContextProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    @After
    public void tearDown() {
        Logger.disableFileLogs();
    }

    @Test
    public void writesLogLinesToItsFileButNotVerboseOnes() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        LanmefenContextProvider.context = context;
        // The context is set first, then init, then enableFileLogs.
        Logger.init();
        Logger.enableFileLogs();

        Logger.e("Checkout", "payment refused");
        Logger.v("Checkout", "verbose detail");

        String log = new String(Files.readAllBytes(new File(context.getFilesDir(), "logs/app_logs.txt").toPath()),
                StandardCharsets.UTF_8);
        // Each line holds the package name, the level letter and the tag, for example "<package>
        // E/Checkout: payment refused".
        assertTrue(log, log.contains(context.getPackageName() + " E/Checkout: payment refused"));
        // The v call must leave nothing in the file.
        assertFalse(log, log.contains("verbose detail"));

        Logger.INSTANCE.clearFile();
        // A length of 0 holds for an empty file and for a missing one alike, so this checks only
        // that no content remains.
        assertTrue(new File(context.getFilesDir(), "logs/app_logs.txt").length() == 0);
    }
}
