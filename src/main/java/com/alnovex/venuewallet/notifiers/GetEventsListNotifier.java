/*
 * Callback pair for loading events: success delivers one EcommerceEventList, failure carries
 * nothing.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.EcommerceEventList;

public interface GetEventsListNotifier {


    void onEventsListSuccess(EcommerceEventList ecommerceCardData);

    void onEventsListFailure();
}
