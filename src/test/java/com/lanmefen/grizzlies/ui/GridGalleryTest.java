package com.lanmefen.grizzlies.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.ui.grizzlies.gallery.GrizzliesGridGalleryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The club's photo gallery fetched by its id. */
@RunWith(RobolectricTestRunner.class)
// the SDK registers its host application on EventBus: the host subscribes, as the app's does
@org.robolectric.annotation.Config(application = com.alnovex.emkitmanager.EmkitSyncJobTest.HostApp.class)
public class GridGalleryTest {

    @Test
    public void aGalleryLeftBeforeItsAnswerIsNotFilledAfterwards() throws InterruptedException {
        Screens.feeds();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GrizzliesGridGalleryFragment gallery = GrizzliesGridGalleryFragment.newInstance("g1");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gallery).commitNow();
        TextView headline = gallery.requireView().findViewById(R.id.headline);

        // the user leaves before the answer comes
        activity.getSupportFragmentManager().beginTransaction().remove(gallery).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // the request's outcome (its answer, or its cancelling) is handed to the main thread
        long end = System.currentTimeMillis() + 20_000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", headline.getText().toString());
    }
}
