/*
 * Tests that AndroidPermissions.requestLocationAccess asks for fine and coarse location together
 * and reports the answer as a map from permission name to grant result. The helper drives a real
 * ComponentActivity under Robolectric. It makes the request, reads that request back from the
 * shadow activity, simulates the user's answer through onRequestPermissionsResult, and returns the
 * single map the callback received. One test covers both permissions granted and the other both
 * denied.
 */
package com.lanmefen.utils.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AndroidPermissionsTest {
    /**
     * The order matters: assertArrayEquals compares the requested array element by element against
     * this one.
     */
    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private Map<String, Integer> answer(int[] grantResults) {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        final List<Map<String, Integer>> results = new ArrayList<>();

        // A null rationale is set before asking, and the request must then reach the activity, as
        // the next lines check.
        AndroidPermissions.setLocationRationale(null).requestLocationAccess(activity, results::add, false);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(LOCATION, request.requestedPermissions);
        // The first result decides whether the shadow application grants both permissions, which
        // keeps the permission state in line with the result delivered below; the tests never mix
        // granted and denied.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(LOCATION);
        }
        // The answer carries the request code Robolectric recorded, so it is matched to the
        // pending request.
        activity.onRequestPermissionsResult(request.requestCode, LOCATION, grantResults);
        // Each request must produce exactly one callback.
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void reportsGrantedLocationAccess() {
        Map<String, Integer> result = answer(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertEquals(Integer.valueOf(PackageManager.PERMISSION_GRANTED), result.get(Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals(Integer.valueOf(PackageManager.PERMISSION_GRANTED), result.get(Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    @Test
    public void reportsRefusedLocationAccess() {
        Map<String, Integer> result = answer(new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertEquals(Integer.valueOf(PackageManager.PERMISSION_DENIED), result.get(Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals(Integer.valueOf(PackageManager.PERMISSION_DENIED), result.get(Manifest.permission.ACCESS_COARSE_LOCATION));
    }
}
