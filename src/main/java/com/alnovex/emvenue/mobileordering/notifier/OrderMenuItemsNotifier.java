/*
 * Menu items callback that delivers the item list on success, or an error message string on
 * failure.
 */
package com.alnovex.emvenue.mobileordering.notifier;

import com.alnovex.emvenue.mobileordering.model.OrderMenuListItems;

public interface OrderMenuItemsNotifier {
    void onOrderMenuItemsDataSuccess(OrderMenuListItems mMobileOrderVendorProducts);
    void onOrderMenuItemsFailure(String errorMessage);
}
