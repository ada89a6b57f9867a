package com.dranotix.presencesdk.resale.resalesdk;

import android.app.Activity;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.dranotix.mobile.resalesdk.ResaleSdk;
import com.dranotix.mobile.resalesdk.ResaleSdkNavigationListener;
import com.dranotix.presencesdk.base.BasePresenter;
import com.dranotix.presencesdk.util.Log;

/**
 * For activities that are necessary to start the presentation logic of the Resale SDK.
 */
public class TmxResaleSdkPresenter extends BasePresenter<TmxResaleSdkView> implements ResaleSdkNavigationListener {

    TmxResaleSdkModel mModel;

    /**
     * The model supplies the access token and order id that start() passes on.
     */
    public TmxResaleSdkPresenter(TmxResaleSdkModel model) {
        mModel = model;
    }

    /**
     * The token is set before the webview opens so the resale flow starts authenticated. Below
     * Android N, or without an order, only the token is set and no screen is shown.
     */
    public void start(AppCompatActivity activity) {
        ResaleSdk.setAccessToken(mModel.getAccessToken());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && mModel.getOrderId() != null) {
            ResaleSdk.startResaleWebviewWithOrder(activity, mModel.getOrderId(), this);
        }
    }

    /**
     * Navigation callbacks from the resale flow only log here and take no action.
     */
    @Override
    public void done(Activity activity) {
    }

    @Override
    public void jumpToActiveListingPage(Activity activity) {
        Log.d("TmxResaleSdkPresenter", "jumpToActiveListingPage");
    }

    @Override
    public void jumpToEvent(Activity activity, String eventId) {
        Log.d("TmxResaleSdkPresenter", "jumpToEvent");
    }

    @Override
    public void openInChromeCustomTab(Activity activity, String url) {
        Log.d("TmxResaleSdkPresenter", "openInChromeCustomTab");
    }

    /**
     * Void returns always yield null.
     */
    @Override
    public Void onPageViewed() {
        Log.d("TmxResaleSdkPresenter", "onPageViewed");
        return null;
    }

    @Override
    public Void onPageAction() {
        Log.d("TmxResaleSdkPresenter", "onPageAction");
        return null;
    }
}
