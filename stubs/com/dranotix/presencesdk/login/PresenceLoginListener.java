/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.presencesdk.login;

public interface PresenceLoginListener {
    void onLoginSuccessful(TMLoginApi.BackendName backendName, String accessToken);
    void onLoginWindowDidDisplay(TMLoginApi.BackendName backendName);
    void onCacheCleared();
    void onLoginFailed(TMLoginApi.BackendName backendName, String errorMessage);
    void onLoginCancelled(TMLoginApi.BackendName backendName);
    void onMemberUpdated(TMLoginApi.BackendName backendName, UserInfoManager.MemberInfo memberInfo);
    void onTokenRefreshed(TMLoginApi.BackendName backendName, String accessToken);
    void onRefreshTokenFailed(TMLoginApi.BackendName backendName);
    void onLoginForgotPasswordClicked(TMLoginApi.BackendName backendName);
    void onLogoutSuccessful(TMLoginApi.BackendName backendName);
    void onLogoutFailed(TMLoginApi.BackendName backendName, String errorMessage);
    void onLoginMethodUsed(TMLoginApi.BackendName backendName, TMLoginApi.LoginMethod method);
    void onLogoutAllSuccessful();
}
