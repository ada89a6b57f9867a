/*
 * Tests that ImageLoader decodes a PNG file into an ImageView and reports through
 * ImageLoaderCallback. The content providers are set up by hand, and
 * LanmefenContextProvider.getContext then gives the context used everywhere else in the test.
 * Picasso does its work off the main thread and posts results to the main looper, so the test
 * moves the looper clock on until a callback arrives, then checks the view has a drawable.
 */
package com.lanmefen.utils.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import com.lanmefen.utils.LanmefenContextProvider;
import com.lanmefen.utils.LanmefenFileProvider;
import com.lanmefen.utils.network.images.ImageLoader;
import com.lanmefen.utils.network.images.ImageLoaderCallback;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    @Test
    public void loadsAnImageFileIntoAnImageView() throws Exception {
        // the app's providers, as Android creates them at start: Picasso's and the one that records the context
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(LanmefenFileProvider.class);
        Context context = LanmefenContextProvider.getContext();
        File file = new File(context.getCacheDir(), "badge.png");
        // An 8x8 bitmap filled red and written as PNG at quality 100 gives Picasso a real image
        // file to decode.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(context);
        final List<String> results = new ArrayList<>();

        // noFade skips the fade-in, so the drawable is set on the view directly.
        ImageLoader.load(file).noFade().into(view, new ImageLoaderCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onError(Exception e) {
                results.add("error " + e);
            }
        });
        // Up to 250 rounds, each advancing the looper clock 100 ms and sleeping 20 ms of real time
        // for the background threads; the loop stops at the first callback.
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            // Picasso's dispatcher batches its results on a delay, so the clock is moved on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        // Exactly one callback, and it must be success; an error shows its exception in the
        // failure message.
        assertEquals(List.of("success"), results);
        assertNotNull(view.getDrawable());
    }
}
