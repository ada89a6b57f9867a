/*
 * Builds the ticket screen from a Bundle filled by getInstance, so the settings outlive fragment
 * recreation. onCreateView applies the optional titles and header color and wires close to remove
 * this fragment. It also ties the logout row to the PresenceSDK login state.
 */
package com.alnovex.emvenue;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dranotix.presencesdk.PresenceSDK;

/**
 * The ticket SDK screen as a fragment (shown in the app's own container when the module is set
 * to show it so): the same header, close and logout as TMSDKActivity, with the SDK's screens in
 * frame_container.
 */
public class TmSdkFragment extends Fragment {

    /**
     * Every setting goes into the arguments; onCreateView reads back only the three titles and
     * tmBG.
     */
    public static TmSdkFragment getInstance(String consumerKey, String displayName, String teamID, String headerTitle, String logoutTitle,
                                            String closeTitle, String tmBG, String tmStatusBG, boolean closeFlag, boolean isLogin) {
        TmSdkFragment fragment = new TmSdkFragment();
        Bundle args = new Bundle();
        args.putString("consumerKey", consumerKey);
        args.putString("displayName", displayName);
        args.putString("teamID", teamID);
        args.putString("headerTitle", headerTitle);
        args.putString("logoutTitle", logoutTitle);
        args.putString("closeTitle", closeTitle);
        args.putString("tmBG", tmBG);
        args.putString("tmStatusBG", tmStatusBG);
        args.putBoolean("closeFlag", closeFlag);
        args.putBoolean("isLogin", isLogin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tm_emvenue_main, container, false);
        // Without arguments, an empty Bundle makes every lookup null, so the layout's own texts
        // stay.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        TextView title = view.findViewById(R.id.title_textview);
        TextView close = view.findViewById(R.id.close_text);
        TextView logout = view.findViewById(R.id.logout_text);
        // A null title keeps the layout's text; an empty one replaces it with nothing.
        if (args.getString("headerTitle") != null) title.setText(args.getString("headerTitle"));
        if (args.getString("closeTitle") != null) close.setText(args.getString("closeTitle"));
        if (args.getString("logoutTitle") != null) logout.setText(args.getString("logoutTitle"));
        String tmBG = args.getString("tmBG");
        // Null or empty leaves the layout color. Any other value must parse with Color.parseColor,
        // as "#1A2B3C" does, or it throws.
        if (tmBG != null && tmBG.length() > 0) {
            view.findViewById(R.id.header_layout).setBackgroundColor(Color.parseColor(tmBG));
        }
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state.
        close.setOnClickListener(v -> getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss());

        PresenceSDK tmSdk = PresenceSDK.getPresenceSDK(requireContext().getApplicationContext());
        View logoutLayout = view.findViewById(R.id.logout_layout);
        // The row shows only while logged in, and it hides right after logout without asking the
        // SDK again.
        logoutLayout.setVisibility(tmSdk.isLoggedIn() ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(v -> {
            tmSdk.logOut();
            logoutLayout.setVisibility(View.GONE);
        });
        return view;
    }
}
