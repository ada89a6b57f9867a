package com.alnovex.initv2;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * One Robolectric configuration for all core module tests, so they share one sandbox (and with it
 * one local server) in the test JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesShadows.Availability.class, PlayServicesShadows.AdId.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.ads.identifier"})
public abstract class CoreRobolectricTest {
}
