/*
 * Callback contract for fetching customer profiles: success delivers the parsed profiles, and
 * failure comes with or without a message.
 */
package com.alnovex.venuewallet.authorizedotnet.notifier;

import com.alnovex.venuewallet.authorizedotnet.model.AuthorizeCustomerProfiles;

public interface AuthorizeCustomerProfileNotifier {
    public void onSuccess(AuthorizeCustomerProfiles result);
    public void onFailure(String msg);
    public void onFailure();
}
