/*
 * Draws a gauge with one win and one loss into a 200 by 200 bitmap using native graphics, then
 * reads one pixel on each side of the ring at mid-height. The win colour is expected on the right
 * and the loss colour on the left.
 */
package com.lanmefen.grizzlies.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.core.content.ContextCompat;

import com.lanmefen.grizzlies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The record gauge draws the wins' share of its ring from the top, clockwise, and the losses' share after it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class CircleGaugesViewTest {

    @Test
    public void aRecordOfOneWinAndOneLossFillsTheRightHalfOfTheRingWithTheWins() {
        Application context = RuntimeEnvironment.getApplication();
        CircleGaugesView gauge = new CircleGaugesView(context);
        gauge.setRecord(1, 1);
        gauge.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        gauge.draw(new Canvas(bitmap));

        // The probe sits density times 4 pixels in from each edge, on the ring. At density 1 that
        // is 4, so pixels (196,100) and (4,100) are read. A 1–1 record gives each side half the
        // ring, starting from the top.
        int ring = (int) (gauge.getResources().getDisplayMetrics().density * 4);
        assertEquals(ContextCompat.getColor(context, R.color.light_blue), bitmap.getPixel(200 - ring, 100));
        assertEquals(ContextCompat.getColor(context, R.color.grey216), bitmap.getPixel(ring, 100));
    }
}
