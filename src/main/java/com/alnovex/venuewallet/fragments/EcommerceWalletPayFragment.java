/*
 * Shows a scannable QR code for a wallet card and styles the screen's header. After the layout is
 * inflated, initializeUI reads profileID, cardId and cardType from the arguments. It then draws a
 * 400x400 QR of the profile id at once and asks the manager for the profile's QR codes. When that
 * request succeeds, a second request for the card's code follows, and the image is replaced with a
 * 150x150 QR of the returned code. headerHandling hides the activity's main header and colours
 * this fragment's own header from EcomAppearanceConfigHandler.
 */
package com.alnovex.venuewallet.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.holder.GetWalletQrCodeNotifier;
import com.alnovex.venuewallet.model.QRCodeResponseData;
import com.alnovex.venuewallet.model.VenueWalletConfigResponse;
import com.alnovex.venuewallet.utils.EcomAppearanceConfigHandler;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.Utility;
import com.google.gson.Gson;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.network.images.ImageLoader;
import com.lanmefen.utils.network.images.ImageTarget;

/**
 * Wallet Pay QR code fragment
 */

public class EcommerceWalletPayFragment extends Fragment {
    /**
     * The inflated root; it must be set before initializeUI runs, because every findViewById below
     * goes through it.
     */
    View view;
    ImageView walletPayClose;
    RelativeLayout wallet_pay_header;
    ImageView ecomWalletQrcode;
    TextView walletNewCardName, ecomCardNumber;

    String profileId, cardId, cardType;
    String appreanceId = "";
    VenueWalletConfigResponse configResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.ecom_wallet_pay_fragment, container, false);
        initializeUI();
        return view;
    }

    public void initializeUI() {
        walletPayClose = (ImageView) view.findViewById(R.id.wallet_pay_close);
        wallet_pay_header = (RelativeLayout) view.findViewById(R.id.wallet_pay_header);
        ecomWalletQrcode = (ImageView) view.findViewById(R.id.ecom_wallet_qrcode);
        ecomCardNumber = (TextView)view.findViewById(R.id.wallet_card_number);
        walletNewCardName = (TextView) view.findViewById(R.id.wallet_new_card_name);

        walletPayClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon relies on the activity's back handling to leave the screen, and
                // the click is logged afterwards.
                getActivity().onBackPressed();
                logFwkEvents(getActivity(), "Ecommerce Wallet Back Button Clicked", "Wallet", "Pay");
            }
        });

        if (getArguments() != null) {
            Bundle b = getArguments();
            profileId = b.getString("profileID");
            cardId = b.getString("cardId");
            cardType = b.getString("cardType");
            configResponse = (VenueWalletConfigResponse) getArguments().getSerializable("configResponse");
            // A missing key returns null, which is then mapped to "", so the field is never null.
            appreanceId = getArguments().getString("appearanceId", null);
            if (appreanceId == null) {
                appreanceId = "";
            }
        }
        // The card name label is only changed when a card type was passed in.
        if (cardType != null) {
            walletNewCardName.setText(cardType);
        }
        callQrImage();
        headerHandling();
    }

    void callQrImage() {
        // With a missing or empty profile id, no number or QR is shown and no request is made.
        if (profileId != null && profileId.length() > 0) {
            ecomCardNumber.setText(profileId);
            ecomWalletQrcode.setImageBitmap(Utility.generateBarCodeImage(getActivity(), profileId, 400, 400, "QR"));
            // The body of this first reply is ignored; success only triggers the card-specific
            // request. On failure the 400x400 profile QR stays.
            VenueWalletManager.getInstance(getActivity()).getWalletQrCodes(profileId, new GetWalletQrCodeNotifier() {
                @Override
                public void onWalletQrCodeSuccess(String json) {
                    getQrCodeData(cardId);
                }

                @Override
                public void onWalletQrCodeFailure() {
                }
            });
        }
    }


    private void getQrCodeData(String card_id) {
        VenueWalletManager.getInstance(getActivity()).getWalletQrCode(card_id, new GetWalletQrCodeNotifier() {
            @Override
            public void onWalletQrCodeSuccess(String json) {
                // This replaces the image at 150x150 with the code from the response body.
                QRCodeResponseData qrCodeResponseData = new Gson().fromJson(json, QRCodeResponseData.class);
                // If the body parses to nothing or has no code, the image keeps the profile QR.
                if (qrCodeResponseData != null && qrCodeResponseData.getCode() != null) {
                    ecomWalletQrcode.setImageBitmap(Utility.generateBarCodeImage(getActivity(), qrCodeResponseData.getCode(), 150, 150, "QR"));
                }
            }

            @Override
            public void onWalletQrCodeFailure() {
            }
        });
    }

    void headerHandling() {
        // This looks up the activity's main header, not this fragment's layout, and hides it; this
        // code never shows it again.
        RelativeLayout header = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);
        header.setVisibility(View.GONE);
        EcomAppearanceConfigHandler ecomAppearanceConfigHandler = new EcomAppearanceConfigHandler(
                getActivity());
        String headerBGImage = ecomAppearanceConfigHandler.getHeaderBGImage();
        String headerColor = ecomAppearanceConfigHandler.getHeaderColor();
        ecomAppearanceConfigHandler.getTitleTextColor();
        ecomAppearanceConfigHandler.getBackButtonImage();
        String backButtonColor = ecomAppearanceConfigHandler.getBackButtonColor();
        ecomAppearanceConfigHandler.getTitleFont();
        ecomAppearanceConfigHandler.getTitleFontSize();

        // A background image takes priority over a colour. The image name is lowercased and
        // resolved to a resource id, and an id of 0 or less means no matching resource. Because of
        // the else-if, the colour is then not used either.
        if (headerBGImage != null) {
            int resourceId = Utility.getResourceId(
                    headerBGImage.toLowerCase(), getActivity());
            if (resourceId > 0) {
                // If the image fails to load, the generic card drawable is the error image. A
                // loaded bitmap becomes the header background.
                ImageLoader.load(resourceId).error(R.drawable.genericcard)
                        .into(new ImageTarget() {
                                  @Override
                                  public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                                      wallet_pay_header.setBackground(new BitmapDrawable(getResources(), bitmap));
                                  }

                                  @Override
                                  public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                                      Log.d("TAG", "FAILED");
                                  }

                                  @Override
                                  public void onPrepareLoad(Drawable placeHolderDrawable) {

                                      Log.d("TAG", "Prepare Load");
                                  }
                              }
                        );
            }
        } else if (headerColor != null) {
            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
            // IllegalArgumentException for text it cannot parse.
            wallet_pay_header.setBackgroundColor(Color.parseColor(headerColor));
        }
        if (backButtonColor != null && walletPayClose != null) {
            // The configured back-button colour tints the close icon through a colour filter.
            int color = Color.parseColor(backButtonColor);
            walletPayClose.setColorFilter(color);
        }
    }

    /**
     * Method to track the fragment when it comes top of the stack
     **/
    @Override
    public void onResume() {
        super.onResume();
        // The screen view is logged on every resume under the "Mobile Order Checkout" name.
        EcommerceWalletUtility.logScreenViewEvent(getActivity(),"Mobile Order Checkout");
    }

    /**
     * Method to track the events for Log Event
     **/
    private void logFwkEvents(Context context, String eventType, String eventCategory, String eventValue) {
        // With a null context nothing is logged; the screen reference and session id are always
        // sent empty.
        if (context != null) {
            LogEvent logEvent = new LogEvent();
            logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
            logEvent.setEventCategory(eventCategory);
            logEvent.setEventType(eventType);
            logEvent.setEventValue(eventValue);
            logEvent.setScreenReference("");
            logEvent.setSessionId("");
            VzAnalyticsManager.logEventFwk(logEvent);
        }
    }
}
