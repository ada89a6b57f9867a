/*
 * Lets the buyer choose between paying with an existing ticket account and creating a new one.
 * With the isLogin argument set, the sign-in button starts the SDK login flow. onMemberUpdated
 * then turns the reported member into a TMMemberInfo, attaches it to the ticket body and calls
 * ticketPay. Without isLogin, the ticket body is paid as it came. The bottom row opens
 * EmvenueTicketSignupFragment on top of this one. Whichever path is taken registers the fragment
 * on the default EventBus so it receives CloseSignIn, which either closes the screen or reloads
 * stored member info; it unregisters in onDestroy.
 */
package com.alnovex.emvenue.pwa.tickets.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.dranotix.presencesdk.PresenceSDK;
import com.dranotix.presencesdk.login.PresenceLoginListener;
import com.dranotix.presencesdk.login.TMLoginApi;
import com.dranotix.presencesdk.login.UserInfoManager;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.model.TMMemberInfo;
import com.alnovex.emvenue.pwa.tickets.EmVenueTicketMaster;
import com.alnovex.emvenue.pwa.tickets.model.CloseSignIn;
import com.alnovex.emvenue.pwa.tickets.model.TicketBody;
import com.alnovex.initv2.EmProgressActivity;
import com.alnovex.initv2.EmkitInitMaster;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EmvenueTicketSignInChoiceFragment extends Fragment implements PresenceLoginListener {

    RelativeLayout bottom_layout;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    String amountDetails, source;
    TicketBody ticketBody;
    TextView subTitleText;
    /**
     * When true, the sign-in button runs the SDK login flow first and the subtitle shows the
     * link-account text; when false, the button pays right away with the ticket body as it
     * arrived.
     */
    boolean isLogin = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.emvenue_ticket_signin_choice_fragment, container, false);
        if(getArguments() != null){
            amountDetails = getArguments().getString("amountdetails");
            source = getArguments().getString("source");
           ticketBody = (TicketBody)getArguments().getSerializable("ticketBody");
           isLogin = getArguments().getBoolean("isLogin");
        }
        TextView signInButton = rootView.findViewById(R.id.signin_textview);
        subTitleText = rootView.findViewById(R.id.sub_title_text1);
        bottom_layout = rootView.findViewById(R.id.bottom_layout);
        if(isLogin) {
            subTitleText.setText(getActivity().getResources().getString(R.string.emvenue_sub_title_link_account));
        }
        signInButton.setOnClickListener(v -> {

            if(isLogin) {
                // This fragment is passed as the login listener, so payment continues in
                // onMemberUpdated once the SDK reports the member.
                PresenceSDK.getPresenceSDK(getActivity()).startLoginFlow(TMLoginApi.BackendName.ARCHTICS, EmvenueTicketSignInChoiceFragment.this);
            }else {
               // Registration is guarded because EventBus throws if the same subscriber registers
               // twice, and registration can be reached from repeated taps and from several
               // callbacks.
               if (!EventBus.getDefault().isRegistered(EmvenueTicketSignInChoiceFragment.this)) {
                    EventBus.getDefault().register(EmvenueTicketSignInChoiceFragment.this);
                }

                try {
                    EmVenueTicketMaster.getInstance(getActivity()).ticketPay(ticketBody);
                } catch (ActivityNotFoundException e) {

                }
            }

        });

        bottom_layout.setOnClickListener(v -> {

            if (!EventBus.getDefault().isRegistered(EmvenueTicketSignInChoiceFragment.this)) {
                EventBus.getDefault().register(EmvenueTicketSignInChoiceFragment.this);
            }

            fragmentManager = getActivity().getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            EmvenueTicketSignupFragment emvenueTicketSignupFragment = new EmvenueTicketSignupFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ticketBody", ticketBody);
            emvenueTicketSignupFragment.setArguments(bundle);
            // The sign-up fragment is added on top instead of replacing this one, so popping the
            // back stack shows this screen again; it gets the same ticket body so it can pay by
            // itself. commitAllowingStateLoss lets the commit run even after the activity has
            // saved its state, at the cost of the transaction being dropped on restore.
            fragmentTransaction.add(R.id.frame_container, emvenueTicketSignupFragment);
            fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();

        });
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // Unregistering here stops the bus from delivering CloseSignIn to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * With the default posting thread mode this runs on the thread that calls post. A true flag
     * stops listening, then pops the top back-stack entry. A false flag rereads the stored member
     * JSON from EmkitInitMaster, attaches it to the ticket body (null if nothing is stored) and
     * switches the subtitle to the link-account text.
     */
    @Subscribe
    public void onEvent(CloseSignIn closeSignIn) {
        if(closeSignIn.isCloseSignIn()) {
            EventBus.getDefault().unregister(this);
            getActivity().getSupportFragmentManager().popBackStack();
        }else {
            String tmAccountPref = EmkitInitMaster.getInstance(getActivity()).getTMMemberInfo();

            Gson gson = new Gson();

            TMMemberInfo accountPref = gson.fromJson(tmAccountPref, TMMemberInfo.class);
            ticketBody.setTmMemberInfo(accountPref);
            subTitleText.setText(getActivity().getResources().getString(R.string.emvenue_sub_title_link_account));
        }
    }

    @Override
    public void onMemberUpdated(TMLoginApi.BackendName backendName, UserInfoManager.MemberInfo memberInfo) {
        String member_id = null;
        // Without a member id no payment starts and nothing on screen changes.
        if (memberInfo == null || memberInfo.getMemberId() == null) {
            return;
        }

        member_id = memberInfo.getMemberId();

        // Keep only the part after the first dot as the account number
        String[] memberIdArray =  null;

        // Only the second dot-separated segment is kept: "12.345" gives "345" and "1.2.3" gives
        // "2", while an id with no dot is used whole.
        if(member_id.contains(".")) {
            memberIdArray = member_id.split("\\.");
            member_id = memberIdArray[1];
        }

        TMMemberInfo tmMemberInfo = new TMMemberInfo();
        tmMemberInfo.setTmAccountNumber(member_id);
        tmMemberInfo.setTmMemberEmail(memberInfo.getEmail());

        // The account type is the same backend name used to start the login flow.
        tmMemberInfo.setTmAccountType("ARCHTICS");
        ticketBody.setTmMemberInfo(tmMemberInfo);

        // Registered here so a later CloseSignIn reaches this fragment.
        if (!EventBus.getDefault().isRegistered(EmvenueTicketSignInChoiceFragment.this)) {
            EventBus.getDefault().register(EmvenueTicketSignInChoiceFragment.this);
        }

        try {
            // The progress activity is started before ticketPay so it is on screen while payment
            // runs.
            startActivity(new Intent(getActivity(),EmProgressActivity.class));
            EmVenueTicketMaster.getInstance(getActivity()).ticketPay(ticketBody);
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * Only onMemberUpdated acts on the login flow; this and the other listener callbacks below
     * change nothing.
     */
    @Override
    public void onLoginSuccessful(TMLoginApi.BackendName backendName, String s) {

    }

    @Override
    public void onLoginCancelled(TMLoginApi.BackendName backendName) {

    }

    @Override
    public void onLoginFailed(TMLoginApi.BackendName backendName, String s) {

    }

    @Override
    public void onCacheCleared() {

    }

    @Override
    public void onRefreshTokenFailed(TMLoginApi.BackendName backendName) {

    }

    @Override
    public void onTokenRefreshed(TMLoginApi.BackendName backendName, String s) {

    }

    @Override
    public void onLoginWindowDidDisplay(TMLoginApi.BackendName backendName) {

    }
    @Override
    public void onLoginForgotPasswordClicked(TMLoginApi.BackendName backendName) {

    }

    @Override
    public void onLoginMethodUsed(TMLoginApi.BackendName backendName, TMLoginApi.LoginMethod loginMethod) {

    }

    @Override
    public void onLogoutSuccessful(TMLoginApi.BackendName backendName) {

    }

    @Override
    public void onLogoutAllSuccessful() {

    }

    @Override
    public void onLogoutFailed(TMLoginApi.BackendName backendName, String s) {

    }
}
