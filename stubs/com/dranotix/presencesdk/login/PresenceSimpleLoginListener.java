/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.presencesdk.login;

public class PresenceSimpleLoginListener implements PresenceLoginListener {
    @Override public void onLoginSuccessful(TMLoginApi.BackendName backendName, String accessToken) { }
    @Override public void onLoginWindowDidDisplay(TMLoginApi.BackendName backendName) { }
    @Override public void onCacheCleared() { }
    @Override public void onLoginFailed(TMLoginApi.BackendName backendName, String errorMessage) { }
    @Override public void onLoginCancelled(TMLoginApi.BackendName backendName) { }
    @Override public void onMemberUpdated(TMLoginApi.BackendName backendName, UserInfoManager.MemberInfo memberInfo) { }
    @Override public void onTokenRefreshed(TMLoginApi.BackendName backendName, String accessToken) { }
    @Override public void onRefreshTokenFailed(TMLoginApi.BackendName backendName) { }
    @Override public void onLoginForgotPasswordClicked(TMLoginApi.BackendName backendName) { }
    @Override public void onLogoutSuccessful(TMLoginApi.BackendName backendName) { }
    @Override public void onLogoutFailed(TMLoginApi.BackendName backendName, String errorMessage) { }
    @Override public void onLoginMethodUsed(TMLoginApi.BackendName backendName, TMLoginApi.LoginMethod method) { }
    @Override public void onLogoutAllSuccessful() { }
}
