/*
 * Checks the trimmed address against EMAIL_REGEX before any request, so a malformed address only
 * produces a message. A valid address shows the progress dialog and calls resetPassword. Both
 * outcomes hide the dialog, but only success leaves the screen by popping the back stack.
 */
package com.lanmefen.grizzlies.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alnovex.emkitmanager.EmkitMaster;
import com.alnovex.venueidentity.holder.ResetPasswordNotifier;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.utils.UIHelper;
import com.lanmefen.grizzlies.utils.Utils;

/**
 * Password reset: sends the reset email for the entered address and goes back to sign-in once
 * sent.
 */
public class ForgotPasswordFragment extends Fragment {
    public static final String FRAGMENT_TAG = "ForgotPasswordFragment";
    private static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        EditText email = view.findViewById(R.id.requiredEmail);
        view.findViewById(R.id.back_button).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        // The EditText is read when the button is tapped, so the listener sees what the user typed
        // last.
        view.findViewById(R.id.continue_button).setOnClickListener(v -> {
            String address = email.getText().toString().trim();
            if (!Utils.validate(address, EMAIL_REGEX)) {
                UIHelper.getInstance(getActivity()).showMessage(getString(R.string.error_email_improperly_formatted), getActivity());
                return;
            }
            UIHelper.getInstance(getActivity()).showProgressDialog();
            EmkitMaster.getInstance(requireContext()).resetPassword(address, new ResetPasswordNotifier() {
                @Override
                public void onSuccess() {
                    // The reply may arrive after the fragment has left its activity. getString
                    // would throw then, so the reply is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    UIHelper.getInstance(getActivity()).hideProgressDialog();
                    UIHelper.getInstance(getActivity()).showMessage(getString(R.string.forgot_password_sent), getActivity());
                    // Same effect as the back button above.
                    getParentFragmentManager().popBackStack();
                }

                // The status and server message are not shown. Every failure gives the same
                // generic text and keeps the user on this screen to try again.
                @Override
                public void onFailure(int status, String errorMessage) {
                    if (!isAdded()) {
                        return;
                    }
                    UIHelper.getInstance(getActivity()).hideProgressDialog();
                    UIHelper.getInstance(getActivity()).showMessage(getString(R.string.error_unrecognized), getActivity());
                }
            });
        });
        return view;
    }
}
