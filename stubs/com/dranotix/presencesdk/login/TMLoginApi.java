/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.presencesdk.login;

public class TMLoginApi {
    public enum BackendName {
        HOST,
        ARCHTICS
    }

    public enum LoginMethod {
        PASSWORD,
        SSO,
        REFRESH_TOKEN
    }
}
