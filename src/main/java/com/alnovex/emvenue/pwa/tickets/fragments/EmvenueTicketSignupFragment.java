/*
 * Collects sign-up details for a new ticket account and submits them. initializeView reads an
 * optional ticket body from the arguments and validates the form when the button is tapped.
 * getTicketCustomerQuery then sends name, email and password as JSON through VenueAPIService. On a
 * response with an account id, the member info is completed. With a ticket body, that info is
 * attached before payment starts; without one, it goes out as a CloseSignIn and an
 * EmkitTMSignUpEvent on the default EventBus. Either way the screen then pops off the back stack,
 * while failures hide the progress dialog and show any given message in a dialog.
 */
package com.alnovex.emvenue.pwa.tickets.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.model.EmkitTMSignUpEvent;
import com.alnovex.emvenue.model.TMMemberInfo;
import com.alnovex.emvenue.pwa.tickets.EmVenueTicketMaster;
import com.alnovex.emvenue.pwa.tickets.model.CloseSignIn;
import com.alnovex.emvenue.pwa.tickets.model.TicketBody;
import com.alnovex.emvenue.pwa.tickets.model.TicketCustomerData;
import com.alnovex.emvenue.pwa.tickets.model.TicketSignUpResponse;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketSignUpNotifier;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.initv2.EmProgressActivity;
import com.lanmefen.utils.logs.Logger;

import org.greenrobot.eventbus.EventBus;

public class EmvenueTicketSignupFragment extends Fragment {

    private String TAG = EmvenueTicketSignupFragment.class.getSimpleName();
    private View v;
    /**
     * The names and postal code are kept in fields because the sign-up callback reads them after
     * the request returns.
     */
    private String firstName, lastName, postalCode, directSignIn;
    private Button loginButton;
    private TicketBody postTicketBody;
    /**
     * Created on each submit holding only the email, then completed with account number, names and
     * postal code on a successful response.
     */
    private TMMemberInfo tmMemberInfo = null;
    private EditText address1;
    private EditText address2;
    private EditText city;
    private EditText state;
    private EditText zipCode;
    private EditText firstNameEditText,lastNameEditText,emailEditText,passwordEditText;
    public EmvenueTicketSignupFragment(){

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.emvenue_ticket_signup_fragment, container, false);
        initializeView();
        return v;
    }

    private void initializeView() {
        if (getArguments() != null) {
            // The ticket body is optional. When present, a successful sign-up goes straight to
            // payment; when absent, the result is reported over the EventBus.
            postTicketBody = (TicketBody) getArguments().getSerializable("ticketBody");
            directSignIn = getArguments().getString("directSignIn");
        }
        firstNameEditText = v.findViewById(R.id.firstName);
        lastNameEditText = v.findViewById(R.id.lastName);
        emailEditText = v.findViewById(R.id.email);
        passwordEditText = v.findViewById(R.id.password);
        address1 = v.findViewById(R.id.address1);
        address2 = v.findViewById(R.id.address2);
        city = v.findViewById(R.id.city);
        state = v.findViewById(R.id.state);
        zipCode = v.findViewById(R.id.zipcode);

        loginButton = (Button)v.findViewById(R.id.login_button);
        loginButton.setOnClickListener(v -> {

            // Checks run in field order and the first empty field shows a toast. Only exactly
            // empty text fails, so a value of spaces passes, and the address fields are not
            // checked at all.
            if(firstNameEditText.getText().toString().equals("")) {
                Toast.makeText(getActivity(),"Please Enter Firstname",Toast.LENGTH_SHORT).show();
            } else if(lastNameEditText.getText().toString().equals("")){
                Toast.makeText(getActivity(),"Please Enter Lastname",Toast.LENGTH_SHORT).show();
            }else if(emailEditText.getText().toString().equals("")) {
                Toast.makeText(getActivity(),"Please Enter Email",Toast.LENGTH_SHORT).show();
            }else if(passwordEditText.getText().toString().equals("")){
                Toast.makeText(getActivity(),"Please Enter Password",Toast.LENGTH_SHORT).show();
            }else {
                getTicketCustomerQuery();
            }
        });
    }

    public void getTicketCustomerQuery(){
        // The progress dialog shown here is hidden again by each of the three notifier callbacks.
        EmvenueUtility.showProgressDlg(getActivity(), null);
        TicketCustomerData ticketCustomerData = new TicketCustomerData();
        firstName = firstNameEditText.getText().toString();
        ticketCustomerData.setFirstName(firstName);
        lastName = lastNameEditText.getText().toString();
        ticketCustomerData.setLastName(lastName);
        // The zip code is not put in the request; it is saved only for the member info built after
        // success.
        postalCode = zipCode.getText().toString();
        ticketCustomerData.setEmail(emailEditText.getText().toString());
        ticketCustomerData.setPassword(passwordEditText.getText().toString());
        tmMemberInfo = new TMMemberInfo();
        tmMemberInfo.setTmMemberEmail(emailEditText.getText().toString());
        Gson gson = new Gson();
        String myJson = gson.toJson(ticketCustomerData);

        Logger.i(TAG, "the ticketCustomerQuery body json is built");

        VenueAPIService Service = new VenueAPIService(getActivity());
        // The request is asynchronous; its result arrives through the notifier below, possibly
        // after the user has left this screen.
        Service.getEmVenueTicketSignUp(myJson, new TicketSignUpNotifier() {

            @Override
            public void ticketSignUpSuccess(String resultSignUpJson) {
                Logger.i(TAG, "ticketCustomerQuery Success" + resultSignUpJson);
                // Hidden before the null check so a null result still clears the progress dialog.
                EmvenueUtility.hideProgressDlg();
                if (resultSignUpJson != null) {

                    Gson gson = new Gson();
                    // Gson returns null for an empty body, and a null or unparsable response is
                    // treated like one with no account id.
                    TicketSignUpResponse  responsePayJson = null;
                    try {
                        responsePayJson = gson.fromJson(resultSignUpJson, TicketSignUpResponse.class);
                    } catch (JsonParseException e) {
                        Logger.i(TAG, "ticketCustomerQuery response could not be parsed");
                    }

                    // Without an account id nothing more happens: no message is shown and the form
                    // stays open.
                    if (responsePayJson != null && responsePayJson.getAccountId()!= null) {
                        Logger.i(TAG, "ticketCustomerQuery Success ticketBody" + responsePayJson.getAccountId());
                        tmMemberInfo.setTmAccountNumber(responsePayJson.getAccountId());
                        tmMemberInfo.setFirstName(firstName);
                        tmMemberInfo.setLastName(lastName);
                        tmMemberInfo.setPostalCode(postalCode);
                       if(postTicketBody != null) {
                           postTicketBody.setTmMemberInfo(tmMemberInfo);
                           // Any exception from starting the progress activity or from ticketPay
                           // is caught and only logged, so the screen still pops afterwards.
                           try {
                               startActivity(new Intent(getContext(), EmProgressActivity.class));
                               EmVenueTicketMaster.getInstance(getActivity()).ticketPay(postTicketBody);
                           } catch (Exception e) {
                               Logger.d("", "");
                           }
                       }else {

                           //if The call comes on request order sign in flow
                           CloseSignIn closeSignInEvent = new CloseSignIn();
                           // A true flag tells a subscribed sign-in choice fragment to stop
                           // listening and pop the back stack.
                           closeSignInEvent.setCloseSignIn(true);
                           EventBus.getDefault().post(closeSignInEvent);

                           //Posting Event for Ticket SignUp on request order sign in flow
                           EmkitTMSignUpEvent emkitTMSignUpEvent = new EmkitTMSignUpEvent();

                           emkitTMSignUpEvent.setTmMemberInfo(tmMemberInfo);

                           EventBus.getDefault().post(emkitTMSignUpEvent);

                       }

                        // The fragment may already be detached when the response arrives, so the
                        // activity is checked before popping this screen.
                        if (getActivity() != null) {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                }

            }

            // The failure without a message only clears the progress dialog and leaves the form as
            // filled in.
            @Override
            public void ticketSignUpFailure() {

                EmvenueUtility.hideProgressDlg();

            }

            @Override
            public void ticketSignUpFailure(String errorSignUpMessage) {
                EmvenueUtility.hideProgressDlg();
                errorDialog(errorSignUpMessage);

            }
        });
    }
    private void errorDialog(String message) {
        // The dialog is themed with the AboutDialog style through a wrapper context, has an empty
        // title and one button that only dismisses it.
        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.AboutDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
        builder.setTitle("");
        final String okText = getActivity().getResources().getString(R.string.emvenue_ok_text);
        builder.setPositiveButton(okText, (dialog, which) -> dialog.dismiss());
        builder.setMessage(message);
        AlertDialog alert = builder.create();
        alert.show();
    }

}
