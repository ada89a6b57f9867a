/*
 * Checks the third-party sign-in form's own validation, which refuses an empty field with an alert
 * before any sign-in call is made. It also checks that the ticket SDK sign-in is opened with the
 * consumer key and signed out. The forms are built without an intent, and the alerts are read
 * after the main looper runs.
 */
package com.alnovex.emvenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpSigninActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The third-party sign-in form's own checks, and the ticket SDK sign-in screen being opened. */
@RunWith(RobolectricTestRunner.class)
public class EmvenueTicketSignInTest {

    private Application app;

    @Before
    public void setUp() {
        EmvenueTestSupport.start();
        app = ApplicationProvider.getApplicationContext();
    }

    @Test
    public void signInWithAnEmptyPasswordIsStoppedByTheForm() {
        // Built with a default intent, because the form's checks need no extras.
        EmvenueTpSigninActivity activity = Robolectric.buildActivity(EmvenueTpSigninActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.first_name)).setText("Ja");
        ((EditText) activity.findViewById(R.id.last_name)).setText("Morant");
        ((EditText) activity.findViewById(R.id.emvenue_tp_email)).setText("fan@example.com");
        ((EditText) activity.findViewById(R.id.emvenue_tp_password)).setText("   ");
        activity.findViewById(R.id.signin_layout).performClick();
        // Runs the queued main-thread work so the alert is showing before it is read.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.emvenue_tp_password_infotext), shadowOf(dialog).getMessage().toString());
        // the sign-in call shows the progress bar first; the form stopped it before
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.emvenuetp_signin_progressbar).getVisibility());
    }

    @Test
    public void signInWithoutAFirstNameAsksForIt() {
        EmvenueTpSigninActivity activity = Robolectric.buildActivity(EmvenueTpSigninActivity.class).setup().get();
        // With every field empty, the first name is the field reported.
        activity.findViewById(R.id.signin_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.emvenue_tp_fname_infotext), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void ticketSignInOpensTheTicketSdkScreenSignedOut() {
        // Opens the ticket SDK screen for a user who is not signed in, with the tickets deep link.
        EmvenueMaster.getInstance(app).invokeTicketMaster(app, false, null, null, Uri.parse("lanmefen://tickets"), false, "");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(com.alnovex.emvenue.tm.modern.TMSDKActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(app.getString(R.string.emvenue_tm_consumer_key), started.getStringExtra("consumerKey"));
        // The default here is true, so reading false shows the extra was set explicitly.
        assertFalse(started.getBooleanExtra("isLogin", true));
        com.alnovex.emvenue.tm.modern.TMSDKActivity screen = Robolectric.buildActivity(com.alnovex.emvenue.tm.modern.TMSDKActivity.class, started).setup().get();
        // the vendor SDK stand-in has nobody signed in: the logout row stays hidden
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.logout_layout).getVisibility());
        // The screen stays open rather than finishing when no one is signed in.
        assertTrue(!screen.isFinishing());
    }
}
