/*
 * Reads a barcode and sends it down one of two flows, chosen by the "scan" intent extra. Scanning
 * goes through the ZXing intent integration; in parking mode a typed barcode can also be sent.
 * Parking barcodes become a zero-amount quick-checkout parking order through the wallet manager,
 * and on success the pay response is reshaped into confirmation data and shown in a fragment
 * inside this activity. Seat barcodes are Base64-decoded, their section, row and seat names are
 * swapped for ids from an in-seat section response cached in the order master, and the resulting
 * deep link is posted on the EventBus before the screen closes. Camera permission is checked
 * before every scan and requested when missing.
 */
package com.alnovex.emvenue.mobileordering.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.model.InSeatRowSeats;
import com.alnovex.emvenue.mobileordering.model.InSeatRows;
import com.alnovex.emvenue.mobileordering.model.InSeatSection;
import com.alnovex.emvenue.mobileordering.model.InSeatSectionResponse;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;
import com.alnovex.emvenue.mobileordering.model.OrderingDeepLink;
import com.alnovex.emvenue.mobileordering.notifier.InSeatOrderSectionNotifier;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.mobileordering.fragments.OrderConfirmationFragment;
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingProcessResponse;
import com.alnovex.venuewallet.mobileordering.model.OrderCardPaymentType;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationContents;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationData;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationShoppingCart;
import com.alnovex.venuewallet.mobileordering.model.PaymentMethod;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.model.EmvOrderDetails;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.EmvPaymentSummary;
import com.alnovex.venuewallet.model.EmvTicketDetails;
import com.alnovex.venuewallet.model.eMVOrderType;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier;
import com.alnovex.venuewallet.utils.MobileOrderingPageDetailsEnum;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderScanActivity extends FragmentActivity {

    /**
     * Request code handed to requestPermissions and matched in onRequestPermissionsResult;
     * responses carrying any other code are ignored there.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * A new integrator is created for each scan start, and its result comes back through
     * onActivityResult.
     */
    private IntentIntegrator qrScan;
    private ImageView scanAppLogo;
    private TextView scanTextView, orderTitleTextview;
    private ImageView scanBackImage;
    private ProgressBar qrScanProgress;
    private View view;
    /**
     * Filled in initializeUI from the master's getExternalVendorId() and passed to parkingAPI as
     * the vendor id.
     */
    private String externalEventId = null;
    private Button scanParkingButton, scanButton;
    private String scanLocationId = null;
    private Button paymentSubmitBtn = null;
    private EditText barcodeEdittext = null;
    /**
     * Container that the confirmation fragment is added into; it is made visible only once a
     * parking payment succeeds.
     */
    private FrameLayout frameLayout = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_scan_fragment);
        // Register this activity with the order master
        EmvenueMobileOrderMaster.getInstance(this).setOrderScanContext(this);

        // Must run after setContentView, because every findViewById call inside would otherwise
        // return null.
        initializeUI();
    }

    /**
     * Binds the views and picks the parking or seat-scanning look from the intent. It also loads
     * the logo and info text with fallbacks and wires the back, scan, parking-scan and
     * manual-submit buttons.
     */
    private void initializeUI() {
        scanAppLogo = findViewById(R.id.scan_app_logo);
        scanTextView = findViewById(R.id.scan_text);
        scanBackImage = findViewById(R.id.scan_back_image);
        qrScanProgress = findViewById(R.id.qrscan_progress);
        paymentSubmitBtn = findViewById(R.id.payment_submit_btn);
        barcodeEdittext = findViewById(R.id.barcode_edittext);
        frameLayout = findViewById(R.id.order_frame_layout);
        orderTitleTextview = findViewById(R.id.order_title_textview);

        scanParkingButton = (Button) findViewById(R.id.scan_barcode_btn);
        scanButton = (Button) findViewById(R.id.scan_button);

        // The back arrow only finishes the activity; no result is set for the caller.
        scanBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These values are read once per creation, so changes made in the master later are not
        // seen by this screen.
        externalEventId = EmvenueMobileOrderMaster.getInstance(this).getExternalVendorId();
        scanLocationId = EmvenueMobileOrderMaster.getInstance(this).getScanLocationId();

        // logoUrl and accessPage are fallbacks taken from the order save info, used when the
        // page-details lookup gives nothing. They stay null when there is no save info.
        String logoUrl = null, pageLogo, infoText;
        OrderSaveInfo orderSaveInfo = EmvenueMobileOrderMaster.getInstance(OrderScanActivity.this).getOrderSaveInfo();
        String accessPage = null;
        if (orderSaveInfo != null) {
            logoUrl = EmvenueMobileOrderMaster.getInstance(OrderScanActivity.this).getOrderSaveInfo().getAccessPageBrandingImageUrl();
            accessPage = EmvenueMobileOrderMaster.getInstance(OrderScanActivity.this).getOrderSaveInfo().getAccessPageCopyText();
        }
        // The parking branch is taken only when the "scan" extra equals "parking" ignoring case,
        // so "PARKING" also qualifies. A missing or different value gives seat scanning.
        // onActivityResult repeats the same test, so the two must stay in step.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("scan") != null && getIntent().getExtras().getString("scan").equalsIgnoreCase("parking")) {
            // Logo and info text are looked up by page type code plus a resource key; parking and
            // seat scanning use different type codes.
            pageLogo = OrderUtils.getInstance(OrderScanActivity.this).getPageDetails(MobileOrderingPageDetailsEnum.SKIDATA_PARKING.getTypeCode(), getResources().getString(R.string.order_page_logo));
            infoText = OrderUtils.getInstance(OrderScanActivity.this).getPageDetails(MobileOrderingPageDetailsEnum.SKIDATA_PARKING.getTypeCode(), getResources().getString(R.string.order_page_info_text));

            // Parking layout
            RelativeLayout parkingLayout = findViewById(R.id.parking_layout);
            RelativeLayout scanLayout = findViewById(R.id.scan_layout);
            // Parking swaps scan_layout for parking_layout. It also hides the "or" message, the
            // barcode field and its submit button, so manual entry cannot be used while they stay
            // GONE.
            scanLayout.setVisibility(View.GONE);
            parkingLayout.setVisibility(View.VISIBLE);

            RelativeLayout headerRelativeLayout = findViewById(R.id.order_main_header_layout);
            // Black header with the back icon tinted white through SRC_ATOP, and a white title
            // showing the pay-parking text.
            headerRelativeLayout.setBackgroundColor(getResources().getColor(R.color.payment_black));


            ImageView iconBackImage = findViewById(R.id.scan_back_image);
            iconBackImage.setColorFilter(getResources().getColor(R.color.payment_white), PorterDuff.Mode.SRC_ATOP);
            orderTitleTextview.setText(getResources().getString(R.string.pay_parking_title));
            orderTitleTextview.setVisibility(View.VISIBLE);

            // Each typeface can be null when its asset fails to load. Each one is applied only
            // when non-null, so the layout default stays otherwise.
            Typeface scanFont = OrderUtils.createFromAsset(OrderScanActivity.this, getResources().getString(R.string.scan_header_font));
            TextView parkingHeader = findViewById(R.id.pay_parking_header);
            TextView orMsg = findViewById(R.id.scan_manually_txt);
            orMsg.setVisibility(View.GONE);
            paymentSubmitBtn.setVisibility(View.GONE);
            barcodeEdittext.setVisibility(View.GONE);
            Typeface scanFontTitle = OrderUtils.createFromAsset(OrderScanActivity.this, getResources().getString(R.string.scan_title_font));
            TextView parkingHeaderDesc = findViewById(R.id.pay_parking_desc);
            Typeface scanFontDescription = OrderUtils.createFromAsset(OrderScanActivity.this, getResources().getString(R.string.scan_desc_font));
            orderTitleTextview.setTextColor(getResources().getColor(R.color.emvenue_white));

            if (scanFont != null) {
                orderTitleTextview.setTypeface(scanFont);
                scanParkingButton.setTypeface(scanFont);
                paymentSubmitBtn.setTypeface(scanFont);
                orMsg.setTypeface(scanFont);
            }
            if (scanFontTitle != null) {
                parkingHeader.setTypeface(scanFontTitle);
            }
            if (scanFontDescription != null) {
                parkingHeaderDesc.setTypeface(scanFontDescription);
                barcodeEdittext.setTypeface(scanFontDescription);
            }

        } else {
            // Seat scanning keeps the layout as inflated and changes only the page texts used
            // below.
            pageLogo = OrderUtils.getInstance(OrderScanActivity.this).getPageDetails(MobileOrderingPageDetailsEnum.SEAT_SCANNING.getTypeCode(), getResources().getString(R.string.order_page_logo));
            infoText = OrderUtils.getInstance(OrderScanActivity.this).getPageDetails(MobileOrderingPageDetailsEnum.SEAT_SCANNING.getTypeCode(), getResources().getString(R.string.order_page_info_text));
        }
        GradientDrawable curvedView = null;
        // The casts require the scan button's background to be a layer list holding a gradient
        // layer with id my_order_curve_bg. Any other drawable type throws ClassCastException here,
        // and a missing layer id leaves curvedView null.
        LayerDrawable layerDrawable = (LayerDrawable) scanButton.getBackground();
        curvedView = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.my_order_curve_bg);


        // Logo priority: the page-details logo if it is non-blank, else the save-info branding URL
        // if it is non-empty, else the image from the layout is left in place.
        if (pageLogo != null && pageLogo.trim().length() > 0) {
            ImageLoader.load(pageLogo).into(scanAppLogo);
        } else if (logoUrl != null && !logoUrl.isEmpty()) {
            ImageLoader.load(logoUrl).into(scanAppLogo);
        }

        // When the camera is already granted, a fresh integrator starts scanning. Otherwise
        // permission is requested, and onRequestPermissionsResult starts the scan once it is
        // granted.
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkPermission()) {
                    qrScan = new IntentIntegrator(OrderScanActivity.this);
                    qrScan.initiateScan();
                } else {
                    requestPermission();
                }
            }
        });

        scanParkingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkPermission()) {
                    qrScan = new IntentIntegrator(OrderScanActivity.this);
                    // The parking scan also asks the integrator to save the barcode image. A scan
                    // started from the permission callback does not set this option, even in
                    // parking mode.
                    qrScan.setBarcodeImageEnabled(true);
                    qrScan.initiateScan();
                } else {
                    requestPermission();
                }
            }
        });


        // Non-blank text is sent to parkingAPI with externalEventId. Empty or whitespace-only text
        // shows the barcode error dialog instead.
        paymentSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (barcodeEdittext.getText() != null && barcodeEdittext.getText().toString().trim().length() > 0) {
                    String parkingTicketBarcode = barcodeEdittext.getText().toString();

                    // The blank check trims, but the untrimmed text is what gets sent; " 123 "
                    // passes the check and is sent as " 123 ".
                    parkingAPI(barcodeEdittext.getText().toString(), externalEventId, "deeplinkURL");
                } else {
                    showMessageOKCancel(getResources().getString(R.string.order_scan_barcode_error),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                }
            }
        });

        // Same priority as the logo: page-details info text first, then the save-info access-page
        // copy, else the layout text stays.
        if (infoText != null && infoText.trim().length() > 0) {
            scanTextView.setText(infoText);
        } else if (accessPage != null && !accessPage.isEmpty()) {
            scanTextView.setText(accessPage);
        }
        // Gives the gradient layer found above to the master's setBrandingColor. The layer can be
        // null if the layer id was not found.
        EmvenueMobileOrderMaster.getInstance(OrderScanActivity.this).setBrandingColor(curvedView);
    }

    /**
     * Reads the current grant on every call, so a permission revoked while the screen is open is
     * noticed at the next tap.
     */
    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * The request code ties the system's answer to onRequestPermissionsResult.
     */
    private void requestPermission() {
        String[] permission = {Manifest.permission.CAMERA};
        ActivityCompat.requestPermissions(OrderScanActivity.this, permission, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    qrScan = new IntentIntegrator(OrderScanActivity.this);
                    qrScan.initiateScan();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // The dialog's only button dismisses it; no new request or scan is started, so
                    // the user must tap a scan button again.
                    showMessageOKCancel(getResources().getString(R.string.order_scan_permission_text),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
                break;
        }
    }

    /**
     * Builds a dialog with a single positive "OK" button bound to okListener. No negative button
     * is added.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(OrderScanActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .create()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that did not come from the scanner, and
        // those go to super. A cancelled scan yields a result with null contents, which does
        // nothing here.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() != null) {
                // Once the spinner is shown, each path must hide it. parkingAPI hides it first
                // thing, the seat flow hides it in fetchIdsForInSeatData or in inSeatApi's empty
                // and failure branches, and the catch below hides it on any exception.
                qrScanProgress.setVisibility(View.VISIBLE);
                try {
                    String result_url = result.getContents();
                    System.out.println("Test 111 240821:" + result_url);
                    if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("scan") != null
                            && getIntent().getExtras().getString("scan").equalsIgnoreCase("parking")) {
                        if (result_url != null) {
                            // In parking mode the raw scanned text serves both as the barcode and
                            // as the scanned result; no decoding is applied.
                            parkingAPI(result_url, externalEventId, result_url);
                        } else {
                            qrScanProgress.setVisibility(View.GONE);
                        }
                    } else {
                        // Base64.decode throws IllegalArgumentException on input that is not valid
                        // Base64; that lands in the catch below. The decoded text is what gets
                        // parsed for seat fields, while the raw text goes to inSeatApi.
                        byte[] decodedBytes = Base64.decode(result_url, Base64.DEFAULT);
                        String decodedString = new String(decodedBytes, StandardCharsets.UTF_8);
                        // The "scanTime" preferences hold the time of the last first-time section
                        // fetch under "scannedDateTime".
                        SharedPreferences sharedPreferences = getSharedPreferences("scanTime", Context.MODE_PRIVATE);
                        String dateTime = sharedPreferences.getString("scannedDateTime", null);
                        // Fetch when nothing is cached or no fetch time is stored. The time is
                        // written here before the request completes, and only on this branch.
                        if (EmvenueMobileOrderMaster.getInstance(OrderScanActivity.this).getInSeatSectionResponse() == null || dateTime == null) {
                            // First Time API call
                            SharedPreferences.Editor editor = getSharedPreferences("scanTime", Context.MODE_PRIVATE).edit();
                            // Stored as local-time text in the "yyyy-MM-dd HH:mm:ss" pattern,
                            // formatted with the default locale.
                            editor.putString("scannedDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                            editor.apply();
                            inSeatApi(result_url, decodedString); // Call the In-Seat Section API and save the data in local memory
                        } else {
                            // The age from checkTimeDiff is compared with the
                            // order_data_saving_time integer resource. Strictly greater refetches;
                            // equal or less reuses the cache. With a limit of 30, an age of 31
                            // refetches and an age of 30 uses the cache.
                            int diff = OrderUtils.checkTimeDiff(OrderScanActivity.this);
                            if (diff > getResources().getInteger(R.integer.order_data_saving_time)) {
                                //Second Time API call
                                inSeatApi(result_url, decodedString);
                            } else {
                                // Get data from saved memory
                                fetchIdsForInSeatData(decodedString);
                            }
                        }
                        Log.d("", "");
                    }
                } catch (Exception ex) {
                    // Any exception from either branch ends here: the stack trace is printed and
                    // the spinner hidden, but no message is shown.
                    ex.printStackTrace();
                    qrScanProgress.setVisibility(View.GONE);
                }
            }
        } else {
            // Only results the scanner did not claim are forwarded to the superclass.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    // Parking barcode payment API
    private void parkingAPI(String barcodeId, String externalVendorId, String scannedResult) {

        // The spinner is hidden before anything else, so the early return below leaves no spinner
        // behind.
        qrScanProgress.setVisibility(View.GONE);

        // Marks the request as a quick-checkout parking order for this vendor and barcode. The
        // location id is added after the save-info check.
        AppCustomData appCustomData = new AppCustomData();
        appCustomData.setQuickCheckout(true);
        appCustomData.setExternalVendorId(externalVendorId);
        appCustomData.setBarcode(barcodeId);
        appCustomData.setParking(true);
        // Like initializeUI, orderSaveInfo is checked before use. Without it the flow stops here.
        if (EmvenueMobileOrderMaster.getInstance(OrderScanActivity.this).getOrderSaveInfo() == null) {
            return;
        }
        // The same save-info location id is set both on the custom data and, below, as the wallet
        // manager's e-commerce location.
        appCustomData.setLocationId(EmvenueMobileOrderMaster.getInstance(OrderScanActivity.this).getOrderSaveInfo().getLocationID());

        // The sponsor bar image is set only when the save info carries one.
        if (EmvenueMobileOrderMaster.getInstance(OrderScanActivity.this).getOrderSaveInfo().getWalletSponsorshipImage() != null) {
            VenueWalletManager.getInstance(OrderScanActivity.this).setSponsorBarImage(EmvenueMobileOrderMaster.getInstance(OrderScanActivity.this).getOrderSaveInfo().getWalletSponsorshipImage());
        }

        VenueWalletManager.getInstance(OrderScanActivity.this).seteComTenantId(EmvenueMobileOrderMaster.getInstance(OrderScanActivity.this).getOrderSaveInfo().getTenantAccountId());

        VenueWalletManager.getInstance(OrderScanActivity.this).seteComLocationId(EmvenueMobileOrderMaster.getInstance(OrderScanActivity.this).getOrderSaveInfo().getLocationID());

        // The order is sent with a zero total, an empty item list and the PARKING_ORDER type.
        // Summary and ticket details are default-constructed, so no amount is computed on this
        // side.
        VenueWalletManager.getInstance(OrderScanActivity.this).payWithWallet(OrderScanActivity.this,
                new EmvPaymentRequest(
                        new EmvOrderDetails(
                                new Float("0"),
                                new ArrayList<>(),
                                eMVOrderType.PARKING_ORDER.value
                        ),
                        new EmvPaymentSummary(),
                        new EmvTicketDetails(),
                        appCustomData),
                new EcommerceWalletAuthorizePayNotifier() {
                    // Authorization errors, pay failures and wallet closing get empty handlers:
                    // the parking layout stays as it was and no message is shown.
                    @Override
                    public void onAuthorizeError(PayError payError) {

                    }

                    @Override
                    public void onPaySuccess(String s) {
                        // On success both layouts are hidden and the frame is shown before the
                        // confirmation fragment is added into it.
                        frameLayout.setVisibility(View.VISIBLE);
                        RelativeLayout parkingLayout = findViewById(R.id.parking_layout);
                        RelativeLayout scanLayout = findViewById(R.id.scan_layout);
                        scanLayout.setVisibility(View.GONE);
                        parkingLayout.setVisibility(View.GONE);

                        proceedPaySuccess(s);
                    }

                    @Override
                    public void onPayFailure(String s) {

                    }

                    @Override
                    public void onWalletClosed(int i) {

                    }
                });


    }

    /**
     * Asks the master for the in-seat sections. Only a response with at least one map is cached
     * and used to resolve the scan. An empty or null response clears the cache, so the next scan
     * fetches again.
     */
    void inSeatApi(String result_url, String decodedString) {
        EmvenueMobileOrderMaster.getInstance(OrderScanActivity.this).getInSeatSections(new InSeatOrderSectionNotifier() {
            @Override
            public void onSeatOrderSectionSuccess(InSeatSectionResponse inSeatSectionResponse) {
                if (inSeatSectionResponse != null && inSeatSectionResponse.getMaps() != null && inSeatSectionResponse.getMaps().size() > 0) {
                    EmvenueMobileOrderMaster.getInstance(OrderScanActivity.this).setInSeatSectionResponse(inSeatSectionResponse);
                    fetchIdsForInSeatData(decodedString);
                } else {
                    // No deeplink is posted on this path; the progress bar is hidden.
                    EmvenueMobileOrderMaster.getInstance(OrderScanActivity.this).setInSeatSectionResponse(null);
                    qrScanProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSeatOrderSectionFailure() {
                // On failure the spinner is hidden and the previously cached response, if any, is
                // left untouched.
                Logger.d("", "");
                qrScanProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Passes its argument unchanged to fetchIdsForInSeatData, which expects already-decoded
     * barcode text.
     */
    void compareSeatName(String result_url) {
        fetchIdsForInSeatData(result_url);
    }

    /**
     * Parses the scanned fields, swaps names for ids and builds the deep link from them. It stores
     * the combined section detail in the wallet manager, posts the link and finishes after a
     * delay.
     */
    private void fetchIdsForInSeatData(String decodedString) {

        // Fetch Data from barcode
        String barcodeDataUrl = decodedString;
        // Splits off a "?" query part. Parameters are read from the text after the last "?", or
        // from the whole text when there is no "?", so both "sectionName=101&rowName=B" and
        // "x?sectionName=101" are parsed.
        String urlParams[] = barcodeDataUrl.split("\\?");
        Map<String, String> map = new HashMap<String, String>();
        if (urlParams.length > 0) {
            String retQuery[] = urlParams[urlParams.length - 1].split("&");

            for (int i = 0; i < retQuery.length; i++) {
                // A pair is kept only when splitting on "=" yields at least two parts. "seatName="
                // and "seatName" are dropped, "a=b=c" keeps only "b", and a repeated key keeps its
                // last value.
                String retId[] = retQuery[i].split("=");
                if (retId.length > 1) {
                    map.put(retId[0], retId[1]);
                }

            }
        }
        // Labels default to empty, and key matching ignores case, so "SECTIONNAME=101" is also
        // picked up.
        String sectionLabel = "", rowLabel = "", seatLabel = "";
        for (Map.Entry<String, String> mapEntry : map.entrySet()) {
            if (mapEntry.getKey().equalsIgnoreCase("sectionName")) {
                sectionLabel = mapEntry.getValue();
            }
            if (mapEntry.getKey().equalsIgnoreCase("rowName")) {
                rowLabel = mapEntry.getValue();
            }
            if (mapEntry.getKey().equalsIgnoreCase("seatName")) {
                seatLabel = mapEntry.getValue();
            }
        }

        // Replace section, row and seat names with their ids from the first map
        boolean rowFound = false, seatfound = false;
        InSeatSectionResponse inSeatSectionResponse = EmvenueMobileOrderMaster.getInstance(OrderScanActivity.this).getInSeatSectionResponse();
        if (inSeatSectionResponse != null && inSeatSectionResponse.getMaps() != null && inSeatSectionResponse.getMaps().size() > 0) {
            // Only the first map's sections are searched. Names compare ignoring case, and any
            // label not matched keeps its scanned name. Example: section "101" has id 12 and row
            // "B" has id 7, but seat "30" is absent, giving "12", "7" and "30".
            ArrayList<InSeatSection> sectionList = inSeatSectionResponse.getMaps().get(0).getSections();
            if (sectionList != null) {
                for (int i = 0; i < sectionList.size(); i++) {
                    if (sectionList.get(i).getSectionName().equalsIgnoreCase(sectionLabel)) {
                        sectionLabel = String.valueOf(sectionList.get(i).getSectionId());
                        ArrayList<InSeatRows> rows = sectionList.get(i).getRows();
                        for (int j = 0; j < rows.size(); j++) {
                            if (rows.get(j).getRowName().equalsIgnoreCase(rowLabel)) {
                                rowLabel = String.valueOf(rows.get(j).getRowId());
                                rowFound = true;
                                ArrayList<InSeatRowSeats> seatsList = rows.get(j).getSeats();
                                for (int k = 0; k < seatsList.size(); k++) {
                                    if (seatsList.get(k).getSeatName().equalsIgnoreCase(seatLabel)) {
                                        seatLabel = String.valueOf(seatsList.get(k).getSeatId());
                                        seatfound = true;
                                        break;
                                    }
                                }
                                // A found seat ends the row loop. A found row ends the section
                                // loop whether or not its seat matched.
                                if (seatfound) {
                                    break;
                                }
                            }
                        }
                        if (rowFound) {
                            break;
                        }
                    }
                }
            }
        }

        String deeplinkUrl = "";
        String deeplinkParams = "";
        String selectedSection = null, selectedRow = null, selectedSeat = null;
        // Writes the resolved ids back into the map and rebuilds the query string in HashMap
        // iteration order. That order can differ from the scanned order, e.g.
        // "rowName=7&sectionName=12&seatName=30".
        for (Map.Entry<String, String> mapEntry : map.entrySet()) {
            // Values are written back only for keys present in the map, so a field missing from
            // the barcode leaves its selected variable null.
            if (mapEntry.getKey().equalsIgnoreCase("sectionName")) {
                mapEntry.setValue(sectionLabel);
                selectedSection = sectionLabel;
            }
            if (mapEntry.getKey().equalsIgnoreCase("rowName")) {
                mapEntry.setValue(rowLabel);
                selectedRow = rowLabel;
            }
            if (mapEntry.getKey().equalsIgnoreCase("seatName")) {
                mapEntry.setValue(seatLabel);
                selectedSeat = seatLabel;
            }
            // Every entry is appended as key=value, including parameters other than the three seat
            // keys, joined with "&".
            String str = mapEntry.getKey() + "=" + mapEntry.getValue();
            if (!deeplinkParams.equalsIgnoreCase("")) {
                deeplinkParams = deeplinkParams + "&" + str;
            } else {
                deeplinkParams = str;
            }


        }

        // The template is formatted with the key string as its one argument, and the parameter
        // string is appended after it.
        String emkitTenantId = getString(R.string.emkitAPIKey);
        deeplinkUrl = String.format(getString(R.string.inseat_order_deepink_template), emkitTenantId) + deeplinkParams;

        // Joins the ids with "-": "12-7-30" with row and seat, "12-7" with only a row, "12-30"
        // with only a seat, and just "12" otherwise.
        if (selectedRow != null && selectedSeat != null) {
            selectedSection = selectedSection + "-" + selectedRow + "-" + selectedSeat;
        } else if (selectedRow != null) {
            selectedSection = selectedSection + "-" + selectedRow;
        } else if (selectedSeat != null) {
            selectedSection = selectedSection + "-" + selectedSeat;
        }

        // Setting Selected Section Details
        AppCustomData appCustomData = new AppCustomData();
        // The selected section detail is handed to the wallet manager before the deep link is
        // posted.
        appCustomData.setSelectedSectionDetail(selectedSection);
        VenueWalletManager.getInstance(OrderScanActivity.this).setMyOrderingAppCustomData(appCustomData);

        if (qrScanProgress != null) {
            qrScanProgress.setVisibility(View.GONE);
        }
        OrderingDeepLink orderingDeepLink = new OrderingDeepLink();
        orderingDeepLink.setDeeplinkUrl(deeplinkUrl);
        // Posted on the default EventBus; this activity only publishes the link and does not
        // subscribe to it.
        EventBus.getDefault().post(orderingDeepLink);
        // Close this screen after a short delay
        Handler handler = new Handler();
        // finish runs one second after the post, on the looper of the thread that created the
        // Handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    // After successful payment, display Order Confirmation Screen
    private void proceedPaySuccess(String purchaseResponse) {
        // Parses the pay response into OrderConfirmationData, whose finalize field is itself JSON
        // and is parsed again. It fills in cart, fees, payment method and tip, then serializes
        // everything and shows it in the confirmation fragment.
        Logger.d("", "");
        OrderConfirmationFragment orderConfirmationFragment = new OrderConfirmationFragment();
        Bundle bundle = new Bundle();

        OrderConfirmationData orderConfirmationData = new Gson().fromJson(purchaseResponse, OrderConfirmationData.class);

        MobileOrderingProcessResponse mobileOrderingProcessResponse = new Gson().fromJson(orderConfirmationData.getFinalizeVendorProcessResponse(), MobileOrderingProcessResponse.class);

        PaymentMethod paymentMethod = new PaymentMethod();
        ArrayList<OrderConfirmationContents> orderConfirmationContents = new ArrayList<>();
        // The cart is rebuilt only when there is at least one item; otherwise the parsed cart,
        // fees included, stays as it was.
        if (mobileOrderingProcessResponse.getItems() != null && mobileOrderingProcessResponse.getItems().size() > 0) {

            for (int j = 0; j < mobileOrderingProcessResponse.getItems().size(); j++) {
                OrderConfirmationContents orderConfirmationContent = new OrderConfirmationContents();
                orderConfirmationContent.setProductId(String.valueOf(mobileOrderingProcessResponse.getItems().get(j).getId()));
                orderConfirmationContent.setProductName(mobileOrderingProcessResponse.getItems().get(j).getName());
                orderConfirmationContent.setProductPrice(mobileOrderingProcessResponse.getItems().get(j).getUnitPrice());
                orderConfirmationContent.setOriginalProductPrice(mobileOrderingProcessResponse.getItems().get(j).getOriginalProductPrice());
                orderConfirmationContent.setQuantity(mobileOrderingProcessResponse.getItems().get(j).getQuantity());
                orderConfirmationContents.add(orderConfirmationContent);
            }

            OrderConfirmationShoppingCart orderConfirmationShoppingCart = new OrderConfirmationShoppingCart();
            orderConfirmationShoppingCart.setContents(orderConfirmationContents);
            // Adding Other Fees object for Item details showing and adding in order confirmation Object

            ArrayList<OrderConfirmationContents> orderOtherFeesContents = new ArrayList<>();
            if (orderConfirmationData != null && orderConfirmationData.getOtherFees() != null) {
                for (int j = 0; j < orderConfirmationData.getOtherFees().size(); j++) {
                    OrderConfirmationContents orderConfirmationOtherContent = new OrderConfirmationContents();
                    orderConfirmationOtherContent.setProductName(orderConfirmationData.getOtherFees().get(j).getName());
                    orderConfirmationOtherContent.setProductPrice(orderConfirmationData.getOtherFees().get(j).getAmount());
                    // Fees go into a separate list from the products, each marked with the
                    // other-fees flag and carrying only a name and an amount.
                    orderConfirmationOtherContent.setOtherFeesFlag(true);
                    orderOtherFeesContents.add(orderConfirmationOtherContent);
                }
            }
            orderConfirmationShoppingCart.setFeesContents(orderOtherFeesContents);
            orderConfirmationData.setShoppingCart(orderConfirmationShoppingCart);
        }

        // A credit card takes precedence; stored-value cards are read only when there is none. The
        // loop overwrites on each card, so the last card's name and id win. An image is kept from
        // an earlier card when a later one has none: card A with an image and card B without give
        // B's name and id with A's image.
        if (mobileOrderingProcessResponse.getCreditCard() != null) {
            paymentMethod.setCardId(mobileOrderingProcessResponse.getCreditCard().getId());
            paymentMethod.setLast4Digit(mobileOrderingProcessResponse.getCreditCard().getLast4());
            paymentMethod.setOperatorId(mobileOrderingProcessResponse.getCreditCard().getOperator());
            paymentMethod.setOperatorName(mobileOrderingProcessResponse.getCreditCard().getOperatorName());
        } else if (mobileOrderingProcessResponse.getSvCards() != null) {
            for (int l = 0; l < mobileOrderingProcessResponse.getSvCards().size(); l++) {
                paymentMethod.setOperatorName(mobileOrderingProcessResponse.getSvCards().get(l).getName());
                paymentMethod.setCardId(mobileOrderingProcessResponse.getSvCards().get(l).getId());
                if (mobileOrderingProcessResponse.getSvCards().get(l).getImage() != null && mobileOrderingProcessResponse.getSvCards().get(l).getImage().getLargex3() != null) {
                    paymentMethod.setImageUrl(mobileOrderingProcessResponse.getSvCards().get(l).getImage().getLargex3());
                }
            }
        }

        // When digital wallet details are present, the method built above is discarded for a label
        // and the GPAY card type.
        if (orderConfirmationData.getDigitalWalletDetails() == null) {
            orderConfirmationData.setPaymentMethod(paymentMethod);
        } else {
            // If Payment type is "GPay"
            PaymentMethod paymentMethodGPay = new PaymentMethod();
            paymentMethodGPay.setOperatorName(getResources().getString(com.alnovex.venuewallet.R.string.order_gpay_text));
            paymentMethodGPay.setCardType(OrderCardPaymentType.GPAY.value);
            orderConfirmationData.setPaymentMethod(paymentMethodGPay);
        }

        // Only when there are neither tip orders nor a tipped order, and the total tip is
        // non-blank, is the tip moved into the process response and cleared at the top level. For
        // example, "2.00" moves across and the top-level field becomes null.
        if (orderConfirmationData.getTipOrders() == null && orderConfirmationData.getTippedOrder() == null && orderConfirmationData.getTotalTipAmount() != null && orderConfirmationData.getTotalTipAmount().trim().length() > 0) {
            mobileOrderingProcessResponse.setTipAmount(orderConfirmationData.getTotalTipAmount());
            orderConfirmationData.setTotalTipAmount(null);
        }
        // The modified process response is written back as JSON text, so the edits above travel
        // inside orderConfirmationData.
        orderConfirmationData.setFinalizeVendorProcessResponse(new Gson().toJson(mobileOrderingProcessResponse));


        bundle.putString("orderConfirmationData", new Gson().toJson(orderConfirmationData));
        // The fragment receives the serialized data under "orderConfirmationData" and a true
        // "fragmentBackStack" flag.
        bundle.putBoolean("fragmentBackStack", true);
        orderConfirmationFragment.setArguments(bundle);
        loadFragment(orderConfirmationFragment);

    }
    private void loadFragment(Fragment fragment) {
        // The fragment is added over existing content rather than replacing it, with an empty tag.
        // commitAllowingStateLoss lets the commit go through after state is saved, at the cost of
        // the change being lost if the activity is restored.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.order_frame_layout, fragment, ""); // give your fragment container id in first parameter
        transaction.commitAllowingStateLoss();
    }

}
