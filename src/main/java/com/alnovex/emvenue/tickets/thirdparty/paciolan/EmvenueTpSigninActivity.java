/*
 * Collects first name, last name, email and password, and requires each to be non-blank. It then
 * AES-encrypts the password with a fixed key and signs in through the identity core's Paciolan
 * call. While the form is open, it loads the mobile-ordering configuration and uses it to replace
 * the description text and logo with access-page branding. On success it records the user id and
 * posts an EmVenueTpPostSignIn event. It then either hands the result to a waiting sign-in
 * notifier and closes, or saves the patron account details and opens the tickets screen. Every
 * exit, including onDestroy, reports to that notifier at most once and then clears it.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;
import com.alnovex.emvenue.mobileordering.notifier.OrderMobileOrderingNotifier;
import com.alnovex.emvenue.pwa.tickets.model.AccessPageDetailsResponse;
import com.alnovex.emvenue.tickets.EmvenueExternalTicketMaster;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmVenueTpPostSignIn;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmkitPaciolanInfo;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpAESEncryption;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.initv2.core.InitConfig;
import com.alnovex.venueidentity.core.IdentityConfig;
import com.alnovex.venueidentity.holder.VzLoginNotifier;
import com.alnovex.venueidentity.model.ProfileProperty;
import com.alnovex.venueidentity.model.VzUserProfile;
import com.alnovex.venueidentity.utils.IdentityUtility;
import com.lanmefen.utils.network.images.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;

public class EmvenueTpSigninActivity extends AppCompatActivity {

    EditText tpEmail,tpPassword;
    EditText tpfirstName,tplastName;
    RelativeLayout tpSignin;
    RelativeLayout forgotPassword;
    TextView backButton;
    Context context;
    ProgressBar emvenueTpProgressBar;
    TextView emvenue_tp_activate_account;


    private static final String aesEncryptionAlgorithem = "AES";

    private static  final String characterEncoding = "UTF-8";

    private static  final String cipherTransformation = "AES/CBC/PKCS5PADDING";

    /**
     * Its UTF-8 bytes become the AES key in validateUser, so the byte length must be a valid AES
     * key size of 16, 24 or 32 bytes for encryption to succeed.
     */
    private static final String encryptionKey = "REPLACE_WITH_KEY";

    /**
     * Name of the private SharedPreferences file that saveSignInResponse writes the patron JSON
     * into, under the key patronInfo.
     */
    private static final String MY_PATRON_ID = "emkit_info";

    /**
     * Carries the encrypted password from validateUser to callAPI. It starts empty, and if
     * encryption throws it keeps whatever value it had before.
     */
    byte[] cipherText = new byte[0];



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emvenue_tp_signin);
        // Registers this activity as the app context; the success path in callAPI clears it again
        // before opening the tickets screen.
        EmvenueMaster.getInstance(this).setAppContext(this);
        context = this;

        tpEmail = (EditText) findViewById(R.id.emvenue_tp_email);
        tpPassword = (EditText)findViewById(R.id.emvenue_tp_password);
        tpfirstName = (EditText) findViewById(R.id.first_name);
        tplastName = (EditText) findViewById(R.id.last_name);

        tpSignin = (RelativeLayout) findViewById(R.id.signin_layout);
        backButton = (TextView) findViewById(R.id.close_button);
        forgotPassword = (RelativeLayout) findViewById(R.id.forgot_password_layout);
        emvenue_tp_activate_account = findViewById(R.id.emvenue_tp_activate_account);

        emvenueTpProgressBar = (ProgressBar) findViewById(R.id.emvenuetp_signin_progressbar);
        ImageView logo = findViewById(R.id.back_button);
        TextView desctxt = findViewById(R.id.login_txt);
        OrderSaveInfo orderSaveInfo = new OrderSaveInfo();
        orderSaveInfo.setLocationID(context.getResources().getString(R.string.mobileOrderLocation));
        orderSaveInfo.setTenantAccountId(context.getResources().getString(R.string.tenantAccountID));
        // The stored order info is replaced only when there is none or it has no tenant id, so an
        // entry that is already configured is kept.
        if(EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo() == null || EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getTenantAccountId() == null) {
            EmvenueMobileOrderMaster.getInstance(context).setOrderSaveInfo(orderSaveInfo);
        }
        // The callback rereads the stored order info instead of using the local object, because
        // that stored copy is where the access-page details are read from. Web primary copy text
        // wins. Native copy is used only when the web options are missing entirely, not when web
        // options exist but their copy text is blank.
        EmvenueMaster.getInstance(context).callMobileOrderingConfig(orderSaveInfo, new OrderMobileOrderingNotifier() {
            @Override
            public void orderMobileOrderingSuccess() {
                OrderSaveInfo orderSaveInfo = EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo();
                if (orderSaveInfo != null && orderSaveInfo.getAccessPageDetails() != null) {
                    AccessPageDetailsResponse accessPageDetails = orderSaveInfo.getAccessPageDetails();
                    if(accessPageDetails != null && accessPageDetails.getOptions() != null && accessPageDetails.getOptions().getWeb() != null) {
                        if(accessPageDetails.getOptions().getWeb().getPrimary() != null && accessPageDetails.getOptions().getWeb().getPrimary().getCopyText() != null && !accessPageDetails.getOptions().getWeb().getPrimary().getCopyText().trim().isEmpty()){
                          desctxt.setText(Html.fromHtml(accessPageDetails.getOptions().getWeb().getPrimary().getCopyText()));
                        }
                    }else if(accessPageDetails != null && accessPageDetails.getOptions() != null && accessPageDetails.getOptions().getNativeOptions() != null && accessPageDetails.getOptions().getNativeOptions().getPrimary() != null && accessPageDetails.getOptions().getNativeOptions().getPrimary().getCopyText() != null && !accessPageDetails.getOptions().getNativeOptions().getPrimary().getCopyText().trim().isEmpty()){
                            desctxt.setText(Html.fromHtml(accessPageDetails.getOptions().getNativeOptions().getPrimary().getCopyText()));
                    }

                    // The branding image loads whenever a non-blank URL is present, whichever
                    // copy-text branch ran. On failure the layout keeps its default text and logo.
                    if(accessPageDetails != null && accessPageDetails.getAccessPageBrandingImageUrl() != null && !accessPageDetails.getAccessPageBrandingImageUrl().trim().isEmpty()) {
                        ImageLoader.load(accessPageDetails.getAccessPageBrandingImageUrl()). into(logo);
                    }
                }
            }

            @Override
            public void orderMobileOrderingFailure() {

            }
        });

        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent forgotPassword = new Intent(EmvenueTpSigninActivity.this,EmvenueTpForgotPasswordActivity.class);
                // The new screen is started on top, and this activity is not finished, so it stays
                // underneath.
                forgotPassword.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(forgotPassword);
            }
        });

        emvenue_tp_activate_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent activate = new Intent(EmvenueTpSigninActivity.this, EmvenueTpActivateActivity.class);
                activate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(activate);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             finish();
            }
        });

        tpSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sign-in is reached only through validateUser, which fills cipherText before it
                // calls callAPI.
                validateUser();

            }
        });
    }



        /**
         * Shows the spinner and sends the email, the hex form of cipherText and both names exactly
         * as typed. Whether a sign-in notifier is registered decides the exit: if one is waiting
         * it gets the result and the activity closes, otherwise the tickets screen opens on
         * success or an error dialog appears on failure.
         */
        void callAPI() {
        emvenueTpProgressBar.setVisibility(View.VISIBLE);

        IdentityConfig.buildIdentityCore(context).signInWithPaciolan(tpEmail.getText().toString(),EmvenueTpAESEncryption.bytesToHex(cipherText),tpfirstName.getText().toString(),tplastName.getText().toString(), new VzLoginNotifier() {
            @Override
            public void onSuccess(VzUserProfile response) {


                // The identity user id is stored in the init core before the post-sign-in event is
                // posted and before either exit path runs.
                InitConfig.buildInitCore(EmvenueTpSigninActivity.this.context).setVzUserId(response.getVzUserId());
                EmVenueTpPostSignIn emVenueTpPostSignIn = new EmVenueTpPostSignIn();
                emVenueTpPostSignIn.setSuccess(true);
                EventBus.getDefault().post(emVenueTpPostSignIn);
                emvenueTpProgressBar.setVisibility(View.GONE);
                if(EmvenueExternalTicketMaster.getInstance(EmvenueTpSigninActivity.this).getEmvenueSignInNotifier() != null) {
                    EmvenueExternalTicketMaster.getInstance(EmvenueTpSigninActivity.this).getEmvenueSignInNotifier().onSuccess();
                    // Cleared before finish so that onDestroy does not then report a failure to
                    // the same notifier.
                    EmvenueExternalTicketMaster.getInstance(EmvenueTpSigninActivity.this).setEmvenueSignInNotifier(null);
                    finish();
                }
                else {
                    // Properties are matched by case-insensitive name. A missing property leaves
                    // its field unset, and a repeated one keeps the last value. If the profile has
                    // no properties at all, nothing is saved, but the tickets screen still opens.
                    if(response!=null && response.getProfileProperties()!=null){
                        EmkitPaciolanInfo patronDetails= new EmkitPaciolanInfo();
                        for(ProfileProperty profileProperty: response.getProfileProperties()){
                            if(profileProperty.getPropertyName()!=null) {
                                if (profileProperty.getPropertyName().equalsIgnoreCase("paciolan90TicketAccountEmail")) {
                                    patronDetails.setPatronEmail(profileProperty.getPropertyValue());
                                }
                                if (profileProperty.getPropertyName().equalsIgnoreCase("paciolan90TicketAccountId")) {
                                    patronDetails.setPatronId(profileProperty.getPropertyValue());
                                }
                            }
                        }
                        saveSignInResponse(patronDetails);
                    }
                    // Both contexts are cleared before launch; EmvenueTpTicketsActivity sets the
                    // tickets context again in its own onCreate.
                    EmvenueMaster.getInstance(EmvenueTpSigninActivity.this).setTicketsContext(null);
                    EmvenueMaster.getInstance(EmvenueTpSigninActivity.this).setAppContext(null);
                    Intent ticketsIntent = new Intent(EmvenueTpSigninActivity.this,EmvenueTpTicketsActivity.class);
                    ticketsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(ticketsIntent);
                    finish();
                }
            }

            @Override
            public void onFailure(int responseCode, String response) {
                emvenueTpProgressBar.setVisibility(View.GONE);
                Log.d("Login failed","login failed");
                // With a notifier waiting, the failure goes to it and no dialog is shown. Clearing
                // it before finish stops onDestroy from reporting the failure a second time.
                if(EmvenueExternalTicketMaster.getInstance(EmvenueTpSigninActivity.this).getEmvenueSignInNotifier() != null) {
                    EmvenueExternalTicketMaster.getInstance(EmvenueTpSigninActivity.this).getEmvenueSignInNotifier().onFailure();
                    EmvenueExternalTicketMaster.getInstance(EmvenueTpSigninActivity.this).setEmvenueSignInNotifier(null);
                    finish();
                }else {
                    displayErrorDialog(response);
                }
            }
        });
    }
    /**
     * Shows the server's response text unchanged, with a single OK button that only dismisses. The
     * form keeps its input so the user can retry.
     */
    private void displayErrorDialog(String serverMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(serverMessage);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Serialises the patron details with Gson and writes them asynchronously with apply(),
     * replacing any earlier patronInfo value. The spinner is hidden here as well, although callAPI
     * has already hidden it.
     */
    public void saveSignInResponse(EmkitPaciolanInfo patronDetails) {
        SharedPreferences prefs = getSharedPreferences(MY_PATRON_ID, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(patronDetails);
        prefsEditor.putString("patronInfo", json);
        prefsEditor.apply();
        emvenueTpProgressBar.setVisibility(View.GONE);
    }



    private void validateUser() {
        // Fields are checked in the order first name, last name, email, password, and only the
        // first blank one is reported. Whitespace-only input counts as blank, but values that pass
        // are used untrimmed.
        if (tpfirstName.getText().toString().equals("") || tpfirstName.getText().toString().trim().isEmpty()) {
            EmvenueUtility.createDialog(this, "", this.getResources().getString(R.string.emvenue_tp_fname_infotext), false);
        } else if (tplastName.getText().toString().equals("") || tplastName.getText().toString().trim().isEmpty()) {
            EmvenueUtility.createDialog(this, "", this.getResources().getString(R.string.emvenue_tp_lname_infotext), false);
        }else if (tpEmail.getText().toString().equals("") || tpEmail.getText().toString().trim().isEmpty()) {
            EmvenueUtility.createDialog(this, "", this.getResources().getString(R.string.emvenue_tp_username_infotext), false);
        } else if (tpPassword.getText().toString().trim().isEmpty()) {
            EmvenueUtility.createDialog(this, "", this.getResources().getString(R.string.emvenue_tp_password_infotext), false);
        } else {
            // The password is encrypted as typed, including any leading or trailing spaces.
            String originalString = tpPassword.getText().toString();

            try {
                Cipher.getInstance(cipherTransformation);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            }
            // If the key bytes cannot be produced, secretKey stays null when it is passed to
            // encryptText.
            SecretKeySpec secretKey = null;
            try {
                secretKey = new SecretKeySpec(encryptionKey.getBytes(characterEncoding), aesEncryptionAlgorithem);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The password is sent AES-encrypted; callAPI() passes cipherText as hex.
            try {
                cipherText = EmvenueTpAESEncryption.encryptText(originalString,secretKey);
                EmvenueTpAESEncryption.decryptText(cipherText,secretKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

            IdentityUtility.getInstance(context).getIdentityGUID();
            // callAPI runs even when encryption threw, and then sends whatever cipherText already
            // held.
            callAPI();

        }
    }

    /**
     * Covers leaving without a result, such as the back button or system destruction: a notifier
     * that is still registered receives a failure. The success and failure callbacks clear it
     * first, so it fires only once.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EmvenueExternalTicketMaster.getInstance(EmvenueTpSigninActivity.this).getEmvenueSignInNotifier() != null) {
            EmvenueExternalTicketMaster.getInstance(EmvenueTpSigninActivity.this).getEmvenueSignInNotifier().onFailure();
            EmvenueExternalTicketMaster.getInstance(EmvenueTpSigninActivity.this).setEmvenueSignInNotifier(null);
        }
    }
}
