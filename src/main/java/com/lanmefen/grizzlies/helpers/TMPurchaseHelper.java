/*
 * Supplies an OAuth token to the purchase SDK when it calls getOAuthToken. With no login it starts
 * the HOST login flow, and the listener later reports the token on success or reports it
 * unavailable on failure. When already logged into HOST it passes the stored HOST access token at
 * once; when logged into the team backend instead it only logs out, and reports nothing in that
 * call.
 */
package com.lanmefen.grizzlies.helpers;

import android.content.Context;

import com.dranotix.presencesdk.PresenceSDK;
import com.dranotix.presencesdk.login.PresenceLoginListener;
import com.dranotix.presencesdk.login.TMLoginApi;
import com.dranotix.presencesdk.login.TokenManager;
import com.dranotix.presencesdk.login.UserInfoManager;
import com.dranotix.purchase.OAuthListener;
import com.dranotix.purchase.TicketmasterPurchase;

public class TMPurchaseHelper implements OAuthListener {

    /**
     * Held for the helper's lifetime; getOAuthToken uses its application context, while the
     * listener callbacks pass this context itself.
     */
    private Context context;

    public TMPurchaseHelper(Context context) {
        this.context = context;
    }
    @Override
    public void getOAuthToken() {
        PresenceSDK presenceSDK = PresenceSDK.getPresenceSDK(context.getApplicationContext());
        if (!presenceSDK.isLoggedIn()) {
            presenceSDK.startLoginFlow(TMLoginApi.BackendName.HOST, loginListener);
        } else {
            if (presenceSDK.isLoggedIntoHost()) {
                TicketmasterPurchase.getInstance().onOAuthAvailable(context.getApplicationContext(), TokenManager.getInstance(context.getApplicationContext()).getAccessToken(TMLoginApi.BackendName.HOST));
            } else if (presenceSDK.isLoggedIntoTeam()) {
                // This branch calls neither onOAuthAvailable nor onOAuthUnavailable, so the
                // purchase SDK gets no answer from this call.
                presenceSDK.logOut();
            }
        }
    }


    /**
     * Created with the helper so the login flow can call back into it; only success and failure
     * act, the other callbacks do nothing.
     */
    private PresenceLoginListener loginListener = new PresenceLoginListener() {
        @Override
        public void onLoginSuccessful(TMLoginApi.BackendName backendName, String action) {
            // Passes the string received as action to onOAuthAvailable.
            TicketmasterPurchase.getInstance().onOAuthAvailable(context, action);
        }

        @Override
        public void onLoginWindowDidDisplay(TMLoginApi.BackendName backendName) {
        }


        @Override
        public void onCacheCleared() {
        }


        @Override
        public void onLoginFailed(TMLoginApi.BackendName backendName, String errorMessage) {
            // Only failure reports the token as unavailable; a cancelled login reports nothing.
            TicketmasterPurchase.getInstance().onOAuthUnavailable(context);
        }


        @Override
        public void onLoginCancelled(TMLoginApi.BackendName backendName) {
        }

        @Override
        public void onMemberUpdated(TMLoginApi.BackendName backendName, UserInfoManager.MemberInfo memberInfo) {
        }

        @Override
        public void onTokenRefreshed(TMLoginApi.BackendName backendName, final String accessToken) {
        }

        @Override
        public void onRefreshTokenFailed(TMLoginApi.BackendName backendName) {
        }

        @Override
        public void onLoginForgotPasswordClicked(TMLoginApi.BackendName backendName) {
        }

        @Override
        public void onLogoutSuccessful(TMLoginApi.BackendName backendName) {
        }

        @Override
        public void onLogoutFailed(TMLoginApi.BackendName backendName, String errorMessage) {
        }

        @Override
        public void onLoginMethodUsed(TMLoginApi.BackendName backendName, TMLoginApi.LoginMethod method) {
        }

        @Override
        public void onLogoutAllSuccessful() {
        }

    };
}
