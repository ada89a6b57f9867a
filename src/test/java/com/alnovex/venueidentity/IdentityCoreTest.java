/*
 * Checks the identity core's account flows against CoreServer: sign-in, sign-up, auto sign-in,
 * profile reload, password reset, token refresh and sign-out. Every call is asynchronous and
 * reports to a notifier that stores its outcome in an AtomicReference, and the test polls until
 * that reference is set. Failures are flattened to "status message" strings so each can be
 * compared with a single assertEquals. State between calls in one test lives in the persisted
 * token and profile, which autoSignIn, getAccessToken and the sign-in checks read back.
 */
package com.alnovex.venueidentity;

import static com.alnovex.initv2.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.alnovex.initv2.CoreRobolectricTest;
import com.alnovex.initv2.CoreTestSupport;
import com.alnovex.localserver.core.CoreServer;
import com.alnovex.venueidentity.core.IdentityConfig;
import com.alnovex.venueidentity.core.IdentityCore;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venueidentity.holder.ResetPasswordNotifier;
import com.alnovex.venueidentity.holder.VzLoginNotifier;
import com.alnovex.venueidentity.model.AuthorizeToken;
import com.alnovex.venueidentity.model.IdentitySignUpData;
import com.alnovex.venueidentity.model.IdentitySignUpRequest;
import com.alnovex.venueidentity.model.IdentitySignUpUser;
import com.alnovex.venueidentity.model.VzUserProfile;
import com.alnovex.venueidentity.persistence.IdentityPersistenceManager;

import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class IdentityCoreTest extends CoreRobolectricTest {
    /**
     * The tests rely on the server knowing an account with these credentials; any other password,
     * such as "wrong", gets a 401.
     */
    private static final String USER = "fan@example.com";
    private static final String PASSWORD = "Courtside1!";

    private CoreServer server;
    private Context context;
    private IdentityCore identity;

    @Before
    public void setUp() {
        // The server is kept so tests can look at its accounts and password-reset records
        // directly.
        server = CoreTestSupport.start();
        context = ApplicationProvider.getApplicationContext();
        // A new core is built for every test from the application context.
        identity = IdentityConfig.buildIdentityCore(context);
    }

    /** Result of a login call: the profile, or "status message" on failure. */
    private static final class Login implements VzLoginNotifier {
        /**
         * Holds the VzUserProfile on success, or a String such as "401 User credentials failed" on
         * failure.
         */
        final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void onSuccess(VzUserProfile response) {
            result.set(response);
        }

        @Override
        public void onFailure(int status, String errorMessage) {
            result.set(status + " " + errorMessage);
        }

        /**
         * Polls until either callback has fired. Calling it again returns the same stored value.
         */
        Object await() {
            CoreTestSupport.await(() -> result.get() != null);
            return result.get();
        }
    }

    /**
     * Signs in with the fixed credentials. The cast throws if the login reported a failure string
     * instead of a profile.
     */
    private VzUserProfile signIn() {
        Login login = new Login();
        identity.signInUser(USER, PASSWORD, login);
        return (VzUserProfile) login.await();
    }

    @Test
    public void signInUserStoresTokenAndProfile() {
        VzUserProfile profile = signIn();
        assertEquals(USER, profile.getEmail());
        assertEquals("Demo", profile.getFirstName());
        // Signing in also persists the token, so the core now reports a signed-in user with a
        // valid token.
        assertTrue(identity.isUserSignedIn());
        assertTrue(identity.isAuthTokenValid());
        assertEquals(profile.getUuid(), identity.getIdentityGUID());
    }

    @Test
    public void signInWithWrongPasswordReachesFailure() {
        Login login = new Login();
        identity.signInUser(USER, "wrong", login);
        assertEquals("401 User credentials failed", login.await());
        // A refused login leaves nothing stored.
        assertFalse(identity.isUserSignedIn());
    }

    @Test
    public void signUpUserCreatesAccount() {
        IdentitySignUpUser user = new IdentitySignUpUser();
        user.setUsername("new.fan@example.com");
        user.setPassword("Secret9!");
        IdentitySignUpData data = new IdentitySignUpData();
        data.setUser(user);
        IdentitySignUpRequest request = new IdentitySignUpRequest();
        request.setUserRequest(data);
        Login login = new Login();
        // The new account is created and signed in; the result's username and the server's account
        // map both show it.
        identity.signUpUser(request, login);
        VzUserProfile profile = (VzUserProfile) login.await();
        assertEquals("new.fan@example.com", profile.getUsername());
        assertTrue(server.accounts.containsKey("new.fan@example.com"));

        Login again = new Login();
        // The same request a second time is refused with 409, so a username cannot be registered
        // twice.
        identity.signUpUser(request, again);
        assertEquals("409 Username/Email already in use", again.await());
    }

    @Test
    public void autoSignInReturnsStoredProfile() {
        VzUserProfile profile = signIn();
        Login auto = new Login();
        // With no arguments, autoSignIn answers from what the earlier sign-in stored.
        identity.autoSignIn(auto);
        assertEquals(profile.getUuid(), ((VzUserProfile) auto.await()).getUuid());
    }

    @Test
    public void failedProfileReloadKeepsStoredProfile() {
        VzUserProfile profile = signIn();
        Login reload = new Login();
        // This overload asks for a reload, here for an id the server does not know, so it fails
        // with 404. The autoSignIn that follows shows the stored profile survived the failed
        // reload.
        identity.autoSignIn(true, "vz-unknown", reload);
        assertEquals("404 User profile reload failure", reload.await());
        Login auto = new Login();
        identity.autoSignIn(auto);
        assertEquals(profile.getUuid(), ((VzUserProfile) auto.await()).getUuid());
    }

    @Test
    public void resetPasswordReachesServer() {
        AtomicReference<String> result = new AtomicReference<>();
        ResetPasswordNotifier notifier = new ResetPasswordNotifier() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onFailure(int status, String errorMessage) {
                result.set(status + " " + errorMessage);
            }
        };
        identity.resetPassword(USER, notifier);
        await(() -> result.get() != null);
        assertEquals("ok", result.get());
        assertTrue(server.passwordResets.contains(USER));

        // The reference is cleared so the second wait ends on the new callback, not on the earlier
        // "ok".
        result.set(null);
        identity.resetPassword("nobody@example.com", notifier);
        await(() -> result.get() != null);
        assertEquals("404 No account for this email", result.get());
    }

    @Test
    public void expiredTokenIsRefreshedOnceForQueuedListeners() {
        signIn();
        // A separate persistence manager on the same context reads and writes the same stored
        // token as the core.
        IdentityPersistenceManager persistence = new IdentityPersistenceManager(context);
        AuthorizeToken token = persistence.getAuthToken();
        String oldAccess = token.getAccessToken();
        // expiresIn is treated as an absolute time in epoch milliseconds. Setting it to one second
        // before now makes the token expired, which the next line confirms.
        token.setExpiresIn(String.valueOf(System.currentTimeMillis() - 1000));
        persistence.saveAuthToken(token);
        assertFalse(identity.isAuthTokenValid());

        AtomicReference<String> first = new AtomicReference<>();
        AtomicReference<String> second = new AtomicReference<>();
        // Both requests are made before the refresh can finish. Both get the same new token, not
        // the old one, so one refresh served both waiting notifiers.
        identity.getAccessToken(tokenNotifier(first));
        identity.getAccessToken(tokenNotifier(second));
        await(() -> first.get() != null && second.get() != null);
        assertNotEquals(oldAccess, first.get());
        assertEquals(first.get(), second.get());
        assertTrue(identity.isAuthTokenValid());
    }

    @Test
    public void signOutClearsStoredToken() {
        signIn();
        // Clears the identity information through the manager singleton, not through the core
        // under test.
        LanmefenIdentityManager.getInstance(context).clearIdentityInformation();
        assertFalse(identity.isUserSignedIn());
        Login auto = new Login();
        identity.autoSignIn(auto);
        // With no stored token, auto sign-in fails with 401 instead of returning the old profile.
        assertEquals("401 User needs to sign in", auto.await());
    }

    /**
     * A failure is recorded as "failed <status>", so the wait ends and the value cannot match a
     * real token.
     */
    private static IdentityTokenNotifier tokenNotifier(AtomicReference<String> result) {
        return new IdentityTokenNotifier() {
            @Override
            public void onSuccess(String response) {
                result.set(response);
            }

            @Override
            public void onFailure(int status, String errorMessage) {
                result.set("failed " + status);
            }
        };
    }
}
