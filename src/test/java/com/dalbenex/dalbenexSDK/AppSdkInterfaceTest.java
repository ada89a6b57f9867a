package com.dalbenex.dalbenexSDK;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.dalbenex.dalbenexSDK.utils.crypto.AESEncrytion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The store starts from the SDK's encrypted app token. That token is one of the SDK's hidden
 * strings and this build holds no decoder, so the launch stops there and no store opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSdkInterfaceTest {

    @Test
    public void storeLaunchStopsAtTheHiddenAppToken() {
        Application app = ApplicationProvider.getApplicationContext();
        try {
            new AppSdkInterface(app, "encrypted-app-token").startDalbenexStore();
            fail();
        } catch (AESEncrytion.HiddenValueException expected) {
            // no decoder for the hidden token
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
