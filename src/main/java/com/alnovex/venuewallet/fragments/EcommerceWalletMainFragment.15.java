package com.alnovex.venuewallet.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.EcommerceMainActivity;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.adapter.EcommerceWalletCategoryViewHolder;
import com.alnovex.venuewallet.holder.WalletProxyNotifier;
import com.alnovex.venuewallet.model.BenefitCardData;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceEventList;
import com.alnovex.venuewallet.model.EcommerceEvents;
import com.alnovex.venuewallet.model.EcommerceSelectedEvent;
import com.alnovex.venuewallet.model.EcommerceSelectedEventObject;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceGooglePayNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceTransferNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletClickListener;
import com.alnovex.venuewallet.notifiers.GetEventsListNotifier;
import com.alnovex.venuewallet.notifiers.GooglePayNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.utils.VzCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class EcommerceWalletMainFragment extends Fragment implements IdentityTokenNotifier,
        EcommerceWalletClickListener, EcommerceSVCardNotifier, EcommerceCardNotifier, WalletProxyNotifier,
        EcommerceBenefitsNotifier, EcommerceCouponCardNotifier, EcommerceTransferNotifier, EcommerceGooglePayNotifier,
        GooglePayNotifier {

    public static String appearanceId = "";
    View view;
    boolean cartFlag = false;
    private BenefitCardData benefitOfferData;
    private boolean isTransferEnable = false;
    private boolean isTransferBenefitsFlag = false;
    private ArrayList<VenueWalletCardsData> transferableSVCardList;
    String holdTotalPrice = "";
    EmvPaymentRequest paymentRequest;
    EcommerceConfigData configResponse;
    private ViewGroup container = null;
    private boolean splitFlag = false;
    private ArrayList<String> selectedSVCardList = new ArrayList<>();
    private String selectedCreditCard = "";
    ArrayList<String> selectedToken = new ArrayList<>();
    private ArrayList<String> selectedSplitCoupons = new ArrayList<>();
    private ArrayList<String> selectedSplitTMCoupons = new ArrayList<>();
    private ArrayList<String> selectedSplitCouponsList = new ArrayList<>();
    private ArrayList<String> benefitApplicableList;

    String userExternalId;
    ArrayList<String> selectedCoupon = new ArrayList<>();
    ProgressBar progressBar;

    void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // view must already be inflated, otherwise this throws; only a missing activity is guarded
        // against.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onTransferClick() {
        Logger.d("", "");
        showDialog();
    }

    private void showDialog() {
        if (getActivity() == null) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.ecom_customdialog_description_pay_txt));
        // The transfer-benefits title and the direct transfer-discount path both require both
        // flags to be true. Otherwise the events list is fetched and the benefits screen opens.
        if (isTransferBenefitsFlag && isTransferEnable) {
            builder.setTitle(getResources().getString(R.string.ecom_transfer_benefits));
        } else {
            builder.setTitle(getResources().getString(R.string.ecom_customdialog_pay_title));
        }
        builder.setPositiveButton(getResources().getString(R.string.ecom_customdialog_continue_pay_txt),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logFwkEvents(getActivity(), "Transfer Button Click", "Wallet", "Wallet");
                        if (isTransferBenefitsFlag && isTransferEnable) {
                            // The static split flag is cleared before the transfer-discount screen
                            // opens, so the view holders leave split mode.
                            EcommerceWalletCategoryViewHolder.splitFlag = false;
                            VenueWalletManager.getInstance(getActivity()).setTransferSuiteFlag(true);
                            EcommerceTransferDiscountFragment ecommerceTransferDiscountFragment =
                                    new EcommerceTransferDiscountFragment();
                            if (EventBus.getDefault().isRegistered(EcommerceWalletMainFragment.this))
                                EventBus.getDefault().unregister(EcommerceWalletMainFragment.this);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("configResponse", configResponse);
                            bundle.putString("appearanceId", appearanceId);
                            bundle.putStringArrayList("benefitApplicableList", benefitApplicableList);
                            ecommerceTransferDiscountFragment.setArguments(bundle);
                            // The activity can detach while the dialog is open, so it is checked
                            // again before the fragment manager is used.
                            if (getActivity() == null) {
                                return;
                            }
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.popup_animation, 0, 0, R.anim.slide_down);
                            fragmentTransaction.replace(container.getId(), ecommerceTransferDiscountFragment);
                            fragmentTransaction.addToBackStack("transferDiscountFragment");
                            fragmentTransaction.commit();
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            VenueWalletManager.getInstance(getActivity())
                                    .getEventsList(new GetEventsListNotifier() {
                                        @Override
                                        public void onEventsListSuccess(EcommerceEventList response) {
                                            // An empty or null event list produces no call at all,
                                            // so the progress bar stays visible and no fragment
                                            // opens.
                                            if (null != response && response.getEventList() != null
                                                    && response.getEventList().size() > 0) {
                                                ArrayList<EcommerceEvents> event = new ArrayList<>();
                                                event = response.getEventList();
                                                // The list is round-tripped through Gson into a new
                                                // list. Only the first event is used as the
                                                // preselected event.
                                                String json = new Gson().toJson(event);
                                                java.lang.reflect.Type type = new TypeToken<ArrayList<EcommerceEvents>>() {
                                                }.getType();
                                                ArrayList<EcommerceEvents> benefitsCardData = new Gson().fromJson(json, type);
                                                if (benefitsCardData.size() > 0) {
                                                    EcommerceSelectedEvent selectedEvent =
                                                            new EcommerceSelectedEvent();
                                                    EcommerceSelectedEventObject ecommerceSelectedEventObject =
                                                            new EcommerceSelectedEventObject();
                                                    ecommerceSelectedEventObject.setId(benefitsCardData.get(0).getEventId());
                                                    ecommerceSelectedEventObject.setEventName(benefitsCardData.get(0).getEventTitle());
                                                    ecommerceSelectedEventObject.setImageURL(benefitsCardData.get(0).getEventImage1());
                                                    ecommerceSelectedEventObject.setStartDate(benefitsCardData.get(0).getEventStartDate());
                                                    ecommerceSelectedEventObject.setEndDate(benefitsCardData.get(0).getEventEndDate());
                                                    ArrayList<EcommerceSelectedEventObject> ecommerceSelectedEventObjects =
                                                            new ArrayList<>();
                                                    ecommerceSelectedEventObjects.add(ecommerceSelectedEventObject);
                                                    selectedEvent.setSelectedEventItem(ecommerceSelectedEventObjects);
                                                    displayTransferBenefits(selectedEvent);
                                                } else {
                                                    displayTransferBenefits(null);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onEventsListFailure() {
                                            displayTransferBenefits(null);
                                        }
                                    });
                        }
                        // The dialog is dismissed immediately, while the events request may still
                        // be running; its result arrives later through the callback.
                        dialog.dismiss();

                    }

                });
        builder.setNegativeButton(getResources().getString(
                R.string.ecom_customdialog_view_pay_txt), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                logFwkEvents(getActivity(), "Transfer History Click", "Wallet", "Wallet Transfer History");
                // Goto Transaction History
                displayTransferHistory();
                // Closing dialog box
                dialog.dismiss();
            }
        });
        builder.setNeutralButton(getResources().getString(R.string.venue_wallet_cancel_txt),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Showing Alert Message
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Stacking the buttons vertically depends on the dialog's internal layout being a
                // LinearLayout. Any cast or lookup failure is ignored, and the default layout is
                // kept.
                try {
                    final Button positiveButton =
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    final LinearLayout parent = (LinearLayout) positiveButton.getParent();
                    if (null != parent) {
                        parent.setOrientation(LinearLayout.VERTICAL);
                        parent.setGravity(Gravity.END);
                    }
                } catch (final Exception e) {
                }
            }
        });
        alertDialog.show();
    }

    private void displayTransferBenefits(EcommerceSelectedEvent selectedEvent) {
        // This is called from both the success and failure callbacks, so the spinner shown before
        // the request is always hidden here.
        progressBar.setVisibility(View.GONE);
        Fragment fragment = new EcommerceTransferBenefitsFragment();
        VenueWalletManager.getInstance(getActivity()).setTransferSuiteFlag(false);
        // Unregistering from EventBus before the next fragment is shown stops this fragment from
        // handling events meant for the fragment on top.
        if (EventBus.getDefault().isRegistered(EcommerceWalletMainFragment.this))
            EventBus.getDefault().unregister(EcommerceWalletMainFragment.this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("configResponse", configResponse);
        List<java.util.Date> list = new ArrayList<java.util.Date>();
        Map<Object, VenueWalletCardsData> map = new HashMap<Object, VenueWalletCardsData>();
        // Each card is keyed by its start date formatted to the second. Two cards with the same
        // start second collapse into one entry, and the later card wins. A null
        // transferableSVCardList throws before the null check further down.
        for (int i = 0; i < transferableSVCardList.size(); i++) {
            map.put(EcommerceWalletUtility.changeDate(transferableSVCardList.get(i).getStartDate(),
                    "yyyy-MM-dd'T'HH:mm:ss"), transferableSVCardList.get(i));
            list.add(EcommerceWalletUtility.changeDate(transferableSVCardList.get(i).getStartDate()));
        }
        VzCalendar calendar = new VzCalendar();
        String date = calendar.toString("yyyy-MM-dd'T'HH:mm:ss'Z'");
        try {
            calendar = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss'Z'", date,
                    TimeZone.getDefault());
            // The nearest card date to now is found in the unformatted date list. It is then
            // turned back into a map key below, so both formats must produce the same second for a
            // match.
            Date inputDate = EcommerceWalletUtility.getNearestDate(list, calendar.getTime());
            if (null != transferableSVCardList && transferableSVCardList.size() > 0) {
                // Shift the nearest date by the local zone offset before formatting it as a lookup key
                Date localDate = new Date(inputDate.getTime()
                        + Calendar.getInstance().getTimeZone().getOffset(inputDate.getTime()));
                VzCalendar localCalendar = new VzCalendar();
                localCalendar.setTime(localDate);
                bundle.putSerializable("transferableSVCard",
                        map.get(localCalendar.toString("yyyy-MM-dd'T'HH:mm:ss")));
            }
            bundle.putString("appearanceId", appearanceId);
            if (selectedEvent != null)
                bundle.putSerializable("selectedTDList", selectedEvent);
            fragment.setArguments(bundle);
            if (getActivity() == null) {
                return;
            }
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.popup_animation, 0, 0, R.anim.slide_down);
            fragmentTransaction.add(container.getId(), fragment);
            fragmentTransaction.addToBackStack("transferBenefitsFragment");
            // The add commits allowing state loss because it runs from an asynchronous events-list
            // callback, which can arrive after the activity has saved its state.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (final Exception es) {
            Logger.d("", "");
        }

    }

    private void displayTransferHistory() {
        Intent intent = new Intent(getActivity(), EcommerceMainActivity.class);
        intent.putExtra("fromFlag", "history");
        startActivity(intent);
    }

    @Override
    public void selectedCouponCard(String couponId, String couponToken, VenueWalletCardsData walletCard) {
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "QR Code");
        // Only couponId is checked for a comma. Every comma-separated id is appended to
        // selectedCoupon, which is never cleared here, so a repeated call can add duplicates. A
        // null couponId throws.
        if (couponId.contains(",")) {
            String[] discountAmount = couponId.split(",");
            if (discountAmount.length > 1)
                Collections.addAll(selectedCoupon, discountAmount);
            else
                selectedCoupon.add(discountAmount[0]);
        } else {
            selectedCoupon.add(couponId);
        }
        // A token list containing commas replaces selectedToken with a new list, dropping earlier
        // tokens. A single non-empty token is appended to the existing list instead. An empty
        // token leaves the list unchanged.
        if (!couponToken.isEmpty() && couponToken.contains(",")) {
            selectedToken = new ArrayList<>();
            String[] discountAmount = couponToken.split(",");
            if (discountAmount.length > 1)
                Collections.addAll(selectedToken, discountAmount);
            else
                selectedToken.add(discountAmount[0]);
        } else if (!couponToken.isEmpty()) {
            selectedToken.add(couponToken);
        }
        if (splitFlag) {
            if (cartFlag) {
                if (isTipSupport()) {
                    displayNextButton();
                } else {
                    displayPayButton();
                }
            } else {
                displayPayButton();
            }
        } else {
            if (cartFlag == false) {
                proceedDetailsView(walletCard);
            } else {
                EcommerceAddTipFragment ecommerceAddTipFragment = new EcommerceAddTipFragment();

                Bundle bundle = new Bundle();
                bundle.putSerializable("paymentClass", paymentRequest);
                bundle.putSerializable("configResponse", configResponse);
                bundle.putSerializable("offerCardData", benefitOfferData);
                bundle.putString("appearanceId", appearanceId);
                bundle.putSerializable("walletCardData", walletCard);
                bundle.putBoolean("cartFlag", cartFlag);
                bundle.putString("totalPrice", holdTotalPrice);
                bundle.putString("creditdebitcardid", selectedCreditCard);
                bundle.putStringArrayList("svcardSelectedList", selectedSVCardList);
                bundle.putStringArrayList("benefitapplicablelist", null);
                bundle.putStringArrayList("couponlist", selectedCoupon);
                bundle.putStringArrayList("couponTokenList", selectedToken);
                // This put uses the same "couponlist" key as the put of selectedCoupon above, so
                // the bundle carries selectedSplitCoupons under that key and selectedCoupon is not
                // passed.
                bundle.putStringArrayList("couponlist", selectedSplitCoupons);
                bundle.putStringArrayList("couponofferinglist", selectedSplitTMCoupons);
                ecommerceAddTipFragment.setArguments(bundle);
                if (getActivity() == null) {
                    return;
                }
                final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.popup_animation, 0, 0, R.anim.slide_down);
                fragmentTransaction.replace(container.getId(), ecommerceAddTipFragment);
                fragmentTransaction.addToBackStack("ticketConfirmationFragment");
                fragmentTransaction.commit();
                // Selections are reset only after the tip fragment has been committed with them.
                // The bundle holds these list objects, so the lists are replaced with new ones
                // rather than cleared in place. selectedToken is not reset here.
                selectedCreditCard = null;
                selectedSVCardList = new ArrayList<>();
                selectedCoupon = new ArrayList<>();
                // The view holder's static split flag is shared process-wide, so resetting it here
                // also affects every other holder.
                EcommerceWalletCategoryViewHolder.splitFlag = false;
            }

        }
    }

    @Override
    public void selectedSplitCouponCard(String discountAmount, boolean isChecked,
            VenueWalletCardsData walletCard) {
        if (isChecked) {
            // Cards of segregation type 9 keep their coupons in a separate list. A comma-separated
            // selection replaces that list, while a single id is appended to it.
            if (walletCard.getCardSegrigationType() == 9) {
                if (discountAmount.contains(",")) {
                    selectedSplitTMCoupons.clear();
                    String[] amount = discountAmount.split(",");
                    if (amount.length > 1) {
                        for (int i = 0; i < amount.length; i++) {
                            selectedSplitTMCoupons.add(
                                    amount[i]);
                        }
                    } else
                        selectedSplitTMCoupons.add(
                                amount[0]);
                } else {
                    selectedSplitTMCoupons.add(discountAmount);
                }
            } else {
                // The raw, possibly comma-joined string is recorded as-is so that unchecking can
                // remove it exactly, while its split parts go into selectedSplitCoupons.
                selectedSplitCouponsList.add(discountAmount);
                if (discountAmount.contains(",")) {
                    String[] amount = discountAmount.split(",");
                    if (amount.length > 1) {
                        for (int i = 0; i < amount.length; i++) {
                            selectedSplitCoupons.add(
                                    amount[i]);
                        }
                    } else
                        selectedSplitCoupons.add(
                                amount[0]);
                } else {
                    selectedSplitCoupons.add(discountAmount);
                }
            }
        } else {
            if (walletCard.getCardSegrigationType() == 9) {
                if (discountAmount.contains(",")) {
                    // Unchecking a comma-joined type 9 selection clears all type 9 coupons, not
                    // just its own parts.
                    selectedSplitTMCoupons.clear();
                } else {
                    selectedSplitTMCoupons.remove(discountAmount);
                }
            } else {
                if (discountAmount.contains(",")) {
                    String[] amount = discountAmount.split(",");
                    if (amount.length > 1) {
                        for (int i = 0; i < amount.length; i++) {
                            // List.remove removes only the first equal occurrence, so an id added
                            // twice stays once.
                            selectedSplitCoupons.remove(
                                    amount[i]);
                        }
                    } else
                        selectedSplitCoupons.remove(discountAmount);
                } else {
                    selectedSplitCoupons.remove(discountAmount);
                }
                selectedSplitCouponsList.remove(discountAmount);
            }
        }
        // In split mode, the cart case with tip support shows Next and every other case shows Pay.
        // Outside split mode, the card details open directly.
        if (splitFlag) {
            if (cartFlag) {
                if (isTipSupport()) {
                    displayNextButton();
                } else {
                    displayPayButton();
                }
            } else {
                displayPayButton();
            }
        } else {
            proceedDetailsView(walletCard);
        }
    }

    private void callLogEvent(String eventCat, String eventType, String eventValue) {

        LogEvent mLogEvent = new LogEvent();
        mLogEvent.setEmp2UserId(InitV2Utility.getInstance(getActivity()).getEmp2UserId());
        mLogEvent.setEventCategory(eventCat);
        mLogEvent.setEventType(eventType);
        mLogEvent.setEventValue(eventValue);
        mLogEvent.setScreenReference("MOBILE ORDERING");
        // The session id is the external user id and the current second joined by "#". Without a
        // user id, only the timestamp is used.
        if (userExternalId != null)
            mLogEvent.setSessionId(userExternalId + "#" + EcommerceWalletUtility.getCurrentTime("yyyy-MM-dd'T'HH:mm:ss"));
        else
            mLogEvent.setSessionId((EcommerceWalletUtility.getCurrentTime("yyyy-MM-dd'T'HH:mm:ss")));
        VzAnalyticsManager.logEventFwk(mLogEvent);

    }

}
