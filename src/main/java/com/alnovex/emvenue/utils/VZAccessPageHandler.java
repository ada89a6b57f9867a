/*
 * Decides whether to open a gating screen or a sign-in route once a mobile ordering config call
 * finishes. The constructor starts the flow at once: callConfigAPI picks or builds the order save
 * info, shows the progress activity, and calls the config API through EmvenueMaster. On success
 * the access page details held by EmvenueMobileOrderMaster are read again; a non-blank primary
 * menu ID leads to displayGatingScreen, and anything else leads to displayAppSignin. Both end
 * methods hide the progress screen that callConfigAPI opened.
 */
package com.alnovex.emvenue.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.model.OrderMobileOrderingConfig;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;
import com.alnovex.emvenue.mobileordering.notifier.OrderMobileOrderingNotifier;
import com.alnovex.emvenue.pwa.tickets.fragments.ExternalSigninActivity;
import com.alnovex.emvenue.pwa.tickets.model.AccessPageDetailsResponse;
import com.alnovex.emvenue.pwa.tickets.model.Primary;
import com.alnovex.initv2.EmProgressActivity;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.utility.InitV2Utility;

public class VZAccessPageHandler {

    private OrderMobileOrderingConfig orderMobileOrderingConfig;
    private Context context;

    /**
     * Construction alone starts the config call and the progress activity; there is no separate
     * start method.
     */
    public VZAccessPageHandler(Context context) {
        this.context = context;

        callConfigAPI();

    }




    void callConfigAPI() {
        final OrderSaveInfo orderSaveInfo
                = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo();

        // Saved info is reused only if it already has a tenant account ID; otherwise a new one is
        // filled from the location and tenant account resources.
        OrderSaveInfo orderConfigInfo = new OrderSaveInfo();
        if (orderSaveInfo != null && orderSaveInfo.getTenantAccountId() != null) {
            orderConfigInfo = orderSaveInfo;
        } else {
            orderConfigInfo.setLocationID(context.getResources().getString(R.string.mobileOrderLocation));
            orderConfigInfo.setTenantAccountId(context.getResources().getString(R.string.tenantAccountID));
        }
        // This checks the same condition as above, so the master receives the resource-built info
        // only when it had no usable info of its own.
        if (EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo() == null
                || EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getTenantAccountId() == null) {
            EmvenueMobileOrderMaster.getInstance(context).setOrderSaveInfo(orderConfigInfo);
        }
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an activity.
        Intent intent = new Intent(context, EmProgressActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        EmvenueMaster.getInstance(context).callMobileOrderingConfig(orderConfigInfo,
                new OrderMobileOrderingNotifier() {
                    @Override
                    public void orderMobileOrderingSuccess() {
                        // Reads the info from the master again rather than reusing
                        // orderConfigInfo, so the copy the master holds at this point is the one
                        // checked.
                        final OrderSaveInfo orderSaveInfo =
                                EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo();


                        if (orderSaveInfo != null && orderSaveInfo.getAccessPageDetails() != null) {
                            AccessPageDetailsResponse accessPageDetailsResponse = orderSaveInfo.getAccessPageDetails();
                            if (accessPageDetailsResponse.getOptions() != null
                                    && accessPageDetailsResponse.getOptions().getNativeOptions() != null) {
                                Primary primary = accessPageDetailsResponse.getOptions().getNativeOptions().getPrimary();
                                accessPageDetailsResponse.getOptions().getNativeOptions().getSecondary();
                                // A menu ID of only spaces trims to length 0 and goes to sign-in,
                                // as does a missing primary, missing options or missing native
                                // options.
                                if (primary != null && primary.getMenuId() != null  && primary.getMenuId().trim().length() > 0){
                                    displayGatingScreen();
                                } else {
                                    displayAppSignin(orderSaveInfo);
                                }
                            } else {
                                displayAppSignin(orderSaveInfo);
                            }

                        } else {
                            displayAppSignin(orderSaveInfo);
                        }
                    }

                    // Failure hides the progress screen and reports sign-in failure.
                    @Override
                    public void orderMobileOrderingFailure() {
                        displayAppSignin(null);
                    }
                });
    }




    /**
     * Hides progress, then opens the login page deeplink with ACTION_VIEW when it is non-blank;
     * without one it reports EmkitErrorCode.Forbidden to the registered sign-in notifier, and if
     * no notifier is set nothing further happens. Config failures pass null and so always take the
     * notifier path.
     */
    private void displayAppSignin(OrderSaveInfo orderSaveInfo) {
        InitV2Utility.getInstance(context).hideProgress();
        if (orderSaveInfo != null && orderSaveInfo.getAccessPageDetails() != null
                && orderSaveInfo.getAccessPageDetails().getOptions() != null
                && orderSaveInfo.getAccessPageDetails().getOptions().getNativeOptions() != null
                && orderSaveInfo.getAccessPageDetails().getOptions().getNativeOptions()
                .getNativeAppLoginPageDeeplink() != null
                && orderSaveInfo.getAccessPageDetails().getOptions().getNativeOptions()
                .getNativeAppLoginPageDeeplink().trim().length() > 0) {
            String deeplink = orderSaveInfo.getAccessPageDetails().getOptions().getNativeOptions()
                    .getNativeAppLoginPageDeeplink();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(deeplink));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (EmkitInitMaster.getInstance(context).getUserSignInNotifier() != null) {
            EmkitInitMaster.getInstance(context).getUserSignInNotifier().signInFailure
                    (EmkitErrorCode.Forbidden);
        }
    }

    /**
     * Hides progress and opens ExternalSigninActivity in a new task; no data is put in the intent.
     */
    private void displayGatingScreen() {
        InitV2Utility.getInstance(context).hideProgress();
        Intent intent = new Intent(context, ExternalSigninActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
