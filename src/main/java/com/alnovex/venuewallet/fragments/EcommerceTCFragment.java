/*
 * Shows a terms-of-service page in a WebView and lets the user decline or accept before adding a
 * card. onCreateView reads the config, appearance id, terms URL and card-presence flag from the
 * arguments, then initView themes the header, wires the click handlers and loads the URL.
 * Accepting records the choice in the "ecomWallet" preferences and on the wallet manager, pops
 * this screen, restores the activity header and adds an add-card screen into the same container;
 * the payment-provider string resource decides which add-card screen. Declining or pressing back
 * only leaves the screen and logs an analytics event.
 */
package com.alnovex.venuewallet.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.network.images.ImageLoader;

/**
 * Terms of service screen shown before adding a card.
 * Here two buttons: decline and accept.
 */

public class EcommerceTCFragment extends Fragment
{
    View view;
    ImageView backImage;
    EcommerceConfigData eCommerceConfigResponse;
    /**
     * Preference file name, public so other code can open the same file; accepting writes the
     * "ecom_terms" flag into it.
     */
    public static final String MyPREFERENCES = "ecomWallet";
    SharedPreferences sharedpreferences;
    private boolean isCreditDebitCardPresent = false;
    String appearanceId = "";
    RelativeLayout headerLayout;
    TextView titleTextview;
    /**
     * Parent view group captured in onCreateView; loadFragment adds the next screen into this
     * container's id, so it must be set before any button is clicked.
     */
    private ViewGroup container = null;
    String tosUrl;

    /**
     * Returns a fragment with no arguments, so onCreateView keeps the field defaults and tosUrl
     * stays null.
     */
    public static EcommerceTCFragment newInstance()
    {
        return new EcommerceTCFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.ecom_terms_of_service_webview, container, false);
        this.container = container;
        // Arguments are optional; a missing "appearanceId" yields null here, replacing the
        // empty-string default.
        if (getArguments() != null) {
            eCommerceConfigResponse = (EcommerceConfigData) getArguments().getSerializable("configResponse");
            appearanceId = getArguments().getString("appearanceId", null);
            tosUrl = getArguments().getString("tos");
            isCreditDebitCardPresent = getArguments().getBoolean("isDebitAndCreditCardPresent");

        }


        initView(view);


        return view;
    }


    void initView(View v)
    {
        WebView webView = v.findViewById(R.id.webview);
        Button declineButton = v.findViewById(R.id.declinebtn);
        Button discountButton = v.findViewById(R.id.acceptbtn);
        backImage = v.findViewById(R.id.emv_screen_back_image);
        titleTextview = v.findViewById(R.id.title_textview);
        headerLayout = v.findViewById(R.id.header_layout);

        // Theming applies only when an appearance config exists; each color is applied only when
        // non-empty and must be a string Color.parseColor accepts, such as "#RRGGBB".
        if(EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig() != null){
            EmkitAppearanceConfig emkitAppearanceConfig = EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig();
            if(emkitAppearanceConfig.getPrimaryColor() != null && emkitAppearanceConfig.getPrimaryColor().length() > 0)
                headerLayout.setBackgroundColor(Color.parseColor(emkitAppearanceConfig.getPrimaryColor()));
            if(emkitAppearanceConfig.getPrimaryTextColor() != null && emkitAppearanceConfig.getPrimaryTextColor().length() > 0)
                titleTextview.setTextColor(Color.parseColor(emkitAppearanceConfig.getPrimaryTextColor()));
            if(emkitAppearanceConfig.getBackButtonImage() != null && emkitAppearanceConfig.getBackButtonImage().length() > 0){
                // Resolves the configured name to a drawable in the host app's package and loads
                // it into the back button.
                int backImageBtnResourceId = getActivity().getResources().getIdentifier(emkitAppearanceConfig.getBackButtonImage(), "drawable",  getActivity().getPackageName());
                if(backImageBtnResourceId != -1)
                    ImageLoader.load(backImageBtnResourceId).into(backImage);
            }else{
                // With no custom back image configured, the default one is tinted with the primary
                // text color instead.
                if(emkitAppearanceConfig.getPrimaryTextColor() != null && emkitAppearanceConfig.getPrimaryTextColor().length() > 0){
                    int black  = Color.parseColor(emkitAppearanceConfig.getPrimaryTextColor());
                    backImage.setColorFilter(black);
                }
            }

        }

        declineButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Leaves through the activity's back handling; no acceptance flag is written on
                // this path.
                getActivity().onBackPressed();

                logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "T&C Decline Button pressed");
            }
        });

        discountButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Acceptance is persisted with apply(), which writes asynchronously, and is also
                // flagged on the wallet manager before navigating.
                sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean("ecom_terms", true);
                editor.apply();
                VenueWalletManager.getInstance(getActivity()).setTcBackFlag(true);
                // popBackStack is asynchronous, so removal of this screen is queued first and the
                // add-card transaction below is queued after it.
                getActivity().getSupportFragmentManager().popBackStack();
                // Restores the activity header that headerHandling hid when this screen opened.
                RelativeLayout headerLayout = getActivity().findViewById(R.id.main_header_layout);
                if (headerLayout != null)
                    headerLayout.setVisibility(View.VISIBLE);

                logFwkEvents(getActivity(), "Add Card", "Wallet", "Viewed Add Card");
                // The provider string resource picks the add-card screen: "3" opens
                // EcommerceVantivAddCard, any other value the generic add screen. Both receive the
                // same arguments, with the appearance id read from the static
                // EcommerceWalletMainFragment.appearanceId rather than this fragment's field.
                if (getResources().getString(R.string.emvwallet_payment_provider).equalsIgnoreCase("3")) {
                    EcommerceVantivAddCard ecommerceVantivAddCard = new EcommerceVantivAddCard();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("configResponse", eCommerceConfigResponse);
                    bundle.putString("appearanceId", EcommerceWalletMainFragment.appearanceId);
                    bundle.putBoolean("isDebitAndCreditCardPresent", isCreditDebitCardPresent);
                    ecommerceVantivAddCard.setArguments(bundle);
                    loadFragment(ecommerceVantivAddCard, "walletAddFragment");

                } else {
                    EcommerceWalletAddFragment walletAddFragment = new EcommerceWalletAddFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("configResponse", eCommerceConfigResponse);
                    bundle.putString("appearanceId", EcommerceWalletMainFragment.appearanceId);
                    bundle.putBoolean("isDebitAndCreditCardPresent", isCreditDebitCardPresent);
                    walletAddFragment.setArguments(bundle);
                    loadFragment(walletAddFragment, "walletAddFragment");

                }

            }
        });

        backImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "T&C screen back pressed");
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        setWebViewProperties(webView);

        // If the activity has its own header, that header is hidden while this screen shows;
        // otherwise this screen's own header and back image are hidden.
        RelativeLayout mainHeaderLayout = getActivity().findViewById(R.id.main_header_layout);
        if (mainHeaderLayout != null) {
            headerHandling();
        } else {

            backImage.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
        }
    }

    private void setWebViewProperties(WebView webView) {
        // MainWebViewClient keeps every followed link inside this WebView.
        webView.setWebViewClient(new MainWebViewClient());
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the terms page; wide viewport together with overview mode fits
        // the page to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.loadUrl(tosUrl);
    }

    private class MainWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

    }

    void headerHandling()
    {
        RelativeLayout mainHeaderLayout = getActivity().findViewById(R.id.main_header_layout);
        mainHeaderLayout.setVisibility(View.GONE);
    }


    /**
     * Adds rather than replaces, stacking the new screen over the container's current contents,
     * and records it on the back stack under the tag so Back removes it; does nothing once the
     * fragment is detached.
     */
    private void loadFragment(Fragment fragment, String tag)
    {
        if (getActivity() == null)
            return;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(container.getId(), fragment);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Logs a screen view on every resume, including returns from screens opened on top.
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "T&C");
    }

    /**
     * Builds a framework analytics event with the current user id and a blank screen reference and
     * session id; logging is skipped when the context is null, as when getActivity() returns null
     * after detach.
     */
    private void logFwkEvents(Context mContext, String eventType, String eventCategory, String eventValue)
    {
        if (mContext == null)
            return;
        LogEvent logEvent = new LogEvent();
        logEvent.setEmp2UserId(InitV2Utility.getInstance(mContext).getEmp2UserId());
        logEvent.setEventCategory(eventCategory);
        logEvent.setEventType(eventType);
        logEvent.setEventValue(eventValue);
        logEvent.setScreenReference("");
        logEvent.setSessionId("");
        VzAnalyticsManager.logEventFwk(logEvent);
    }

}
