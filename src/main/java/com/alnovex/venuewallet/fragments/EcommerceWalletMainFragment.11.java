package com.alnovex.venuewallet.fragments;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.holder.WalletProxyNotifier;
import com.alnovex.venuewallet.model.BenefitCardData;
import com.alnovex.venuewallet.model.EcommerceConfigAppearance;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceSvCardPlayerBalance;
import com.alnovex.venuewallet.model.EcommerceWalletCardsData;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceGooglePayNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceTransferNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletClickListener;
import com.alnovex.venuewallet.notifiers.GooglePayNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.utils.VzCalendar;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class EcommerceWalletMainFragment extends Fragment implements IdentityTokenNotifier, EcommerceWalletClickListener, EcommerceSVCardNotifier, EcommerceCardNotifier, WalletProxyNotifier, EcommerceBenefitsNotifier, EcommerceCouponCardNotifier, EcommerceTransferNotifier, EcommerceGooglePayNotifier, GooglePayNotifier {
    /**
     * This is static, so the chosen appearance is shared by every instance of this fragment.
     */
    public static String appearanceId="";
    private View separatorView;
     RelativeLayout payWithCashLayout;
     ShimmerFrameLayout shimmerFrameLayout;

     ArrayList<VenueWalletCardsData> tmBenefitsList;
     ArrayList<VenueWalletCardsData> mainCardsList;
    private ArrayList<BenefitCardData> bannerCardsList;
    private BenefitCardData benefitOfferData;
     ArrayList<VenueWalletCardsData> svCardList,benefitsList;
     ArrayList<EcommerceSvCardPlayerBalance> svCardBalances;
     EcommerceConfigData configResponse;
    private ArrayList<String> benefitApplicableList;
    private ArrayList<String> checkoutOfferingsList;
    private ArrayList<String> itemBenefitsList;
    private boolean isCreditDebitCardPresent=false;
    boolean cartFlag=false;
    boolean isBalanceApiCallSuccess =false;
    boolean isBalanceApiCallFailure =false;
    boolean isSplitEnable =false;
    boolean isFirstTimeLoad =true;
    boolean isActivityFreshLaunch = false;
    LinearLayout ecomAddCardLayout;
    private boolean splitFlag =false;
    private String orderIdentifier=null;
    private boolean displayList =false;
     EmvPaymentRequest paymentReq;
     EmvPaymentRequest paymentRequest;
     ArrayList<VenueWalletCardsData> couponList;
    private RelativeLayout ecomDefaultCardLyt;

    private void processSessionData() {
        if (getActivity() == null) return;
        // A fresh 25-character order identifier is generated on every pass, including refreshes.
        orderIdentifier = EcommerceWalletUtility.randomIdentifier(25);
        // The first pass copies the live config and main card list into the manager's temp slots.
        // Later passes read the config from that copy, so live changes are only seen after
        // isFirstTimeLoad is set true again by the refresh or cold-load branch below.
        if (isFirstTimeLoad) {
            isFirstTimeLoad=false;
            VenueWalletManager.getInstance(getActivity()).setConfigResponseTemp(VenueWalletManager.getInstance(getActivity()).getConfigResponse());
            VenueWalletManager.getInstance(getActivity()).setMainCardsListTemp(VenueWalletManager.getInstance(getActivity()).getMainCardsList());
        }
       // This reads the snapshot taken on first load, not the live config, so it can lag behind
       // the manager's current config.
       configResponse = VenueWalletManager.getInstance(getActivity()).getConfigResponseTemp();

        svCardList = VenueWalletManager.getInstance(getActivity()).getSvCardList();
        svCardBalances = VenueWalletManager.getInstance(getActivity()).getSvCardBalances();
        mainCardsList = VenueWalletManager.getInstance(getActivity()).getMainCardsList();
        ArrayList<BenefitCardData> benefitCardsList=VenueWalletManager.getInstance(getActivity()).getBenefitsList();
        ArrayList<BenefitCardData> checkoutCardsList=VenueWalletManager.getInstance(getActivity()).getCheckoutBenefitsList();
        // An empty card list counts as no card, the same as null.
        if (mainCardsList!=null)
            isCreditDebitCardPresent =mainCardsList.size() > 0 ;
        else
            isCreditDebitCardPresent =false;
        if (benefitCardsList!=null) {
            benefitsList = new ArrayList<>();
            new Gson().toJson(benefitCardsList);
            bannerCardsList = new ArrayList<>();
            if (benefitCardsList!=null)
            performBenefitAction(benefitCardsList);
            benefitApplicableList = new ArrayList<>();
            itemBenefitsList = new ArrayList<>();
            // Benefit IDs are sorted by category name, compared case-insensitively against string
            // resources. Entries missing an offering card, a category or a name are skipped.
            for (int k = 0; k < benefitCardsList.size(); k++) {
                if (benefitCardsList.get(k).getOfferingCard() != null
                        && benefitCardsList.get(k).getOfferingCard().getCategory() != null
                        && benefitCardsList.get(k).getOfferingCard().getCategory().getName() != null) {
                    if (benefitCardsList.get(k).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_applicable_benefit))) {
                        benefitApplicableList.add(String.valueOf(benefitCardsList.get(k).getId()));
                    }
                    if (benefitCardsList.get(k).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_item_level_benefit))) {
                        itemBenefitsList.add(String.valueOf(benefitCardsList.get(k).getId()));
                    }
                }
            }
        }
        // If the checkout list is null, checkoutOfferingsList keeps its value from the previous
        // pass.
        if (checkoutCardsList!=null) {
            checkoutOfferingsList = new ArrayList<>();
            for (int i = 0; i < checkoutCardsList.size(); i++) {
                checkoutOfferingsList.add("" + checkoutCardsList.get(i).getId());
            }
        }
        // The add-card entry is hidden only when settings explicitly disable direct payments. A
        // missing config leaves its visibility unchanged.
        if ((configResponse != null) && (configResponse.getConfigDict() != null) && (configResponse.getConfigDict().getSettings() != null) && (!configResponse.getConfigDict().getSettings().isDirectPayments())) {
            ecomAddCardLayout.setVisibility(View.GONE);
        }
        // The payment request is replaced with a deep copy of paymentReq made by a Gson round
        // trip, but only when both are already non-null.
        if ((paymentReq != null)  && (paymentRequest!= null))
            paymentRequest = new Gson().fromJson(new Gson().toJson(paymentReq), EmvPaymentRequest.class);

            ArrayList<BenefitCardData> couponCardsList = VenueWalletManager.getInstance(getActivity()).getBenefitsCouponList();
            if (couponCardsList != null) {
                couponList = new ArrayList<>();
                tmBenefitsList = new ArrayList<>();
                ArrayList<BenefitCardData> pendingCoupons = new ArrayList<>();
                for (int i = 0; i < couponCardsList.size(); i++) {
                    // This runs outside the try block. A percent or balance string that is not
                    // numeric throws NumberFormatException out of processSessionData. The balance
                    // clause !(x >= 0) && !(x < 0) is true only when the parsed value is NaN.
                    if ((((couponCardsList.get(i).getPercentDiscountAmount() != null)
                            && !(Double.parseDouble(couponCardsList.get(i).getPercentDiscountAmount()) <= 0))
                            || (couponCardsList.get(i).getCoupons() == null) || (couponCardsList.get(i).getCoupons().size() <= 0))
                            && (couponCardsList.get(i).getCoupons() != null)
                            && ((couponCardsList.get(i).getCoupons() == null) || (couponCardsList.get(i).getCoupons().size() != 0)
                            || (couponCardsList.get(i).getBalance() == null)
                            || (!(Float.parseFloat(couponCardsList.get(i).getBalance()) >= 0) && !(Float.parseFloat(couponCardsList.get(i).getBalance()) < 0)))) {//building the card data for coupons
                            VenueWalletCardsData venueCardData = new VenueWalletCardsData();
                            venueCardData.setName(couponCardsList.get(i).getName());
                            venueCardData.setExpiryDate(couponCardsList.get(i).getExpDate());
                            venueCardData.setId("" + couponCardsList.get(i).getId());

                            EcommerceWalletCardsData ecomCardData = new EcommerceWalletCardsData();
                            // The "Exp MM/yy" label set here is overwritten by the event validity
                            // window when a current event is found.
                            if ((couponCardsList.get(i).getExpDate() != null) && (!couponCardsList.get(i).getExpDate().trim().isEmpty())) {
                                ecomCardData.setBenefitValidation("Exp " + EcommerceWalletUtility.changeDate(couponCardsList.get(i).getExpDate(), "MM/yy"));
                                ecomCardData.setExpDate(couponCardsList.get(i).getExpDate());
                            }

                            if ((couponCardsList.get(i).getOfferingCard() != null) && (couponCardsList.get(i).getOfferingCard().getImage() != null) && (couponCardsList.get(i).getOfferingCard().getImage().getNormal() != null))
                                ecomCardData.setCardImage(couponCardsList.get(i).getOfferingCard().getImage().getNormal());
                            if ((couponCardsList.get(i).getOfferingCard() != null) && (couponCardsList.get(i).getOfferingCard().getDescription() != null))
                                ecomCardData.setCardDescription(couponCardsList.get(i).getOfferingCard().getDescription());
                            if ((couponCardsList.get(i).getExpDate() != null) && (!couponCardsList.get(i).getExpDate().trim().isEmpty())) {
                                ecomCardData.setBenefitValidation("Exp " + EcommerceWalletUtility.changeDate(couponCardsList.get(i).getExpDate(), "MM/yy"));
                            }
                            if ((couponCardsList.get(i).getOfferingCard() != null) && (couponCardsList.get(i).getOfferingCard().getCategory() != null))
                                ecomCardData.setCategoryId(couponCardsList.get(i).getOfferingCard().getCategory().getId());
                            if ((couponCardsList.get(i).getOfferingCard() != null) && (couponCardsList.get(i).getOfferingCard().getName() != null))
                                ecomCardData.setCardOfferName(couponCardsList.get(i).getOfferingCard().getName());

                            ecomCardData.setDiscountType("" + couponCardsList.get(i).getDiscountType());
                            couponCardsList.get(i).getBalance();
                            // Percentage-discount coupons are given an empty balance, so they show
                            // no stored value.
                            if ((couponCardsList.get(i).getPercentDiscountAmount() != null) && (Double.parseDouble(couponCardsList.get(i).getPercentDiscountAmount()) > 0)) {
                                ecomCardData.setBalance("");
                            }


                            ecomCardData.setId("" + couponCardsList.get(i).getId());
                            // For coupons tied to events, the coupon is shown only for the event
                            // whose start is nearest to now. The start times are keyed by
                            // formatted string so the chosen Date can be mapped back to its event
                            // index. Two events with the same start string keep only the last
                            // index.
                            if ((couponCardsList.get(i).getEvents() != null) && (couponCardsList.get(i).getEvents().size() > 0)) {
                                List<Date> list = new ArrayList<>();

                                HashMap<String, Integer> timeStampMap = new HashMap<>();

                                for (int j = 0; j < couponCardsList.get(i).getEvents().size(); j++) {
                                    timeStampMap.put("" + EcommerceWalletUtility.changeDate(couponCardsList.get(i).getEvents().get(j).getStartDate(), "yyyy-MM-dd'T'HH:mm:ss"), j);
                                    list.add(EcommerceWalletUtility.changeDate(couponCardsList.get(i).getEvents().get(j).getStartDate()));
                                }
                                VzCalendar calendarObj = new VzCalendar();
                                String timeStamp = calendarObj.toString("yyyy-MM-dd'T'HH:mm:ss'Z'");

                                try {

                                    VzCalendar calendar = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss'Z'", timeStamp, TimeZone.getDefault());
                                    Date closest1 = EcommerceWalletUtility.getNearestDate(list, calendar.getTime());
                                    if ((couponCardsList.get(i)!=null) && (couponCardsList.get(i).getEvents()!=null) && (couponCardsList.get(i).getEvents().size()>0)) {

                                        TimeZone tz = Calendar.getInstance().getTimeZone(); // local device time zone

                                        // The device time zone offset is added before the date is
                                        // formatted, so that the string matches the keys built
                                        // above. If no key matches, unboxing the null index
                                        // throws, the catch below swallows it, and the coupon is
                                        // left out of couponList.
                                        Date closest = new Date(closest1.getTime() + tz.getOffset(closest1.getTime()));
                                        VzCalendar venueCalendarObj = new VzCalendar();
                                        venueCalendarObj.setTime(closest);

                                        int index = timeStampMap.get(venueCalendarObj.toString("yyyy-MM-dd'T'HH:mm:ss"));

                                        String startDate = couponCardsList.get(i).getEvents().get(index).getStartDate();
                                        String endDate = couponCardsList.get(i).getEvents().get(index).getEndDate();
                                        if ((startDate != null) && (endDate != null) && (startDate.trim().length() > 0) && (endDate.trim().length() > 0)) {
                                            String today1 = EcommerceWalletUtility.getCurrentDate();

                                            // An event coupon whose nearest event has already
                                            // ended is dropped. When either date is blank, the
                                            // coupon is added without a validity window.
                                            if (EcommerceWalletUtility.isValidDate(today1, endDate)) {
                                                String startD = EcommerceWalletUtility.changeDate(startDate, "MM/dd/yy");
                                                String endD = EcommerceWalletUtility.changeDate(endDate, "MM/dd/yy");

                                                // If both ends fall on the same day, the label is
                                                // "Valid <date> from <time> to <time>". Otherwise
                                                // each end gets its own date and time.
                                                if (startD.equalsIgnoreCase(endD)) {
                                                    ecomCardData.setBenefitValidation("Valid " + startD + " from " + EcommerceWalletUtility.timeStampConvertToTime(startDate) + " to " + EcommerceWalletUtility.timeStampConvertToTime(endDate));

                                                } else {
                                                    ecomCardData.setBenefitValidation("Valid " + startD + " " + EcommerceWalletUtility.timeStampConvertToTime(startDate) + " to " + endD + " " + EcommerceWalletUtility.timeStampConvertToTime(endDate));

                                                }
                                                venueCardData.setEcommerceWalletCardsData(ecomCardData);
                                                couponList.add(venueCardData);
                                            }
                                        } else {
                                            venueCardData.setEcommerceWalletCardsData(ecomCardData);
                                            couponList.add(venueCardData);
                                        }
                                    } else {
                                        venueCardData.setEcommerceWalletCardsData(ecomCardData);
                                        couponList.add(venueCardData);
                                    }

                                } catch (Exception ex) {
                                    Logger.d("", "");
                                }
                            } else {
                                venueCardData.setEcommerceWalletCardsData(ecomCardData);
                                couponList.add(venueCardData);
                            }

                    } else if (couponCardsList.get(i).getCoupons()!=null && couponCardsList.get(i).getCoupons().size()>0){
                        pendingCoupons.add(couponCardsList.get(i));
                    } else if (couponCardsList.get(i).getCoupons()==null || (couponCardsList.get(i).getCoupons()!=null && couponCardsList.get(i).getCoupons().size()==0 && couponCardsList.get(i).getBalance()!=null && Float.parseFloat(couponCardsList.get(i).getBalance())>0)){
                        pendingCoupons.add(couponCardsList.get(i));
                    }
                }
                // Pending coupons are handed on in expiry-date order, so processTMAddedValue
                // receives them earliest-first as defined by expDateComparator.
                if (pendingCoupons.size()>0) Collections.sort(pendingCoupons, BenefitCardData.expDateComparator);
                if (pendingCoupons != null && pendingCoupons.size() > 0) {
                    ArrayList<BenefitCardData> tmp = new ArrayList<>();
                    for (int k = 0; k < pendingCoupons.size(); k++) {
                        tmp.add(pendingCoupons.get(k));
                    }
                    if (tmp.size() > 0)
                   processTMAddedValue(tmp);
                }
            }

        boolean isDataChangedInCreditDebitList = VenueWalletManager.getInstance(getActivity()).isDataChangedInCreditDebitList;
        if ((configResponse!=null) && (configResponse.getConfigDict()!=null) && (configResponse.getConfigDict().getSettings()!=null)){
            isSplitEnable = configResponse.getConfigDict().getSettings().isSplitPayments();
        }
        // The cached path applies when config exists, at least one card list is present and the
        // credit/debit list has not changed. It shows the shimmer and blocks touch. The config
        // call is skipped after a cold launch because that launch already made it.
        if ((configResponse!=null) && (svCardList!=null || mainCardsList!=null || tmBenefitsList!=null) && !isDataChangedInCreditDebitList){
                disableTouch();
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmer();
                // isActivityFreshLaunch is set only in the cold-load branch, so a fresh launch
                // never makes a second config request from here.
                if (!isActivityFreshLaunch) {
                    callingConfigData();
                }
                RelativeLayout headerLayout = getActivity().findViewById(R.id.main_header_layout);
                if (headerLayout != null) headerHandling();
                // The sponsor bar is cleared first. The banner loop at the end of this method sets
                // it again when an event matches.
                handleSponsorBar(null);
                // The pay-with-cash option appears only during a cart checkout. Otherwise its
                // layout is hidden.
                if (cartFlag) {
                    managePayWithCashLayout();
                    if (mainCardsList.size()==0){
                        ecomDefaultCardLyt.setVisibility(View.GONE);
                    } else {
                        if (separatorView !=null) separatorView.setVisibility(View.GONE);
                    }
                } else {
                    payWithCashLayout.setVisibility(View.GONE);
                }
                isBalanceApiCallSuccess = true;
                performCheckout();
        } else if ((configResponse != null)  && (mainCardsList!=null) && (!isDataChangedInCreditDebitList)) {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            disableTouch();
            if (!isActivityFreshLaunch) {
                callingConfigData();
            }
            RelativeLayout headerLayout = getActivity().findViewById(R.id.main_header_layout);
            if (headerLayout != null) headerHandling();
            handleSponsorBar(null);
            if (cartFlag) {
                managePayWithCashLayout();
                if (mainCardsList.size()==0){
                    ecomDefaultCardLyt.setVisibility(View.GONE);
                } else {
                    if (separatorView !=null) separatorView.setVisibility(View.GONE);
                }
            } else {
                payWithCashLayout.setVisibility(View.GONE);
            }
            performCheckout();
            displayCardList(splitFlag);
            setExternalCardBalance();

        } else if((isDataChangedInCreditDebitList) && (configResponse!=null)) {
            handleSponsorBar(null);
            if (cartFlag) managePayWithCashLayout();
            shimmerFrameLayout.startShimmer();
           shimmerFrameLayout.setVisibility(View.VISIBLE);//refreshing data
            isBalanceApiCallSuccess =true;
            isBalanceApiCallFailure =true;
            isFirstTimeLoad =true;
            performCheckout();
            // displayList is consumed once. The first refresh after it is set redraws the list
            // from local data, and later refreshes go back to the server config.
            if (displayList) {
                displayList =false;
                displayCardList(splitFlag);
                setExternalCardBalance();
            } else
            callingConfigData();

        } else {
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmer();
                 isFirstTimeLoad =true;
                 isActivityFreshLaunch = true;
                callingConfigData();//loading Start
            }
        // The appearance is chosen by case-insensitive name, using appearanceId when it is set and
        // "Default" otherwise. There is no break, so if several entries share the name, the last
        // one with a primary color wins.
        if ((configResponse !=null) && (configResponse.getConfigDict()!=null) && (configResponse.getConfigDict().getAppearance()!=null)){

            ArrayList<EcommerceConfigAppearance> appearanceList = configResponse.getConfigDict().getAppearance();
            String appearanceIdValue = "Default";
            if ((appearanceId!= null) && (appearanceId.length()!=0)) appearanceIdValue = appearanceId ;
            for (int i = 0; i < appearanceList.size(); i++) {

                if ((appearanceList.get(i) !=null) &&  (appearanceList.get(i).getName()!=null)&& (appearanceList.get(i).getName().equalsIgnoreCase(appearanceIdValue))) {
                    if (appearanceList.get(i).getPrimaryColor()!=null){
                        VenueWalletManager.getInstance(getActivity()).setConfigPrimaryColor(appearanceList.get(i).getPrimaryColor());
                    }
                }
            }

        }
        if ((bannerCardsList!=null) && (bannerCardsList.size()>0)){
            for (int i = 0; i <bannerCardsList.size(); i++) {
                BenefitCardData cardObj = bannerCardsList.get(i);
                if ((cardObj.getEvents()!=null) && (cardObj.getEvents().size()>0)){
                    for (int j = 0; j < cardObj.getEvents().size(); j++) {
                        // The event ID from the payment request takes precedence over the
                        // manager's app custom data. The break leaves only the event loop, so a
                        // later banner card that also matches overrides the sponsor bar set by an
                        // earlier one.
                        if ((paymentRequest!=null) && (paymentRequest.getAppCustomData()!=null) && (paymentRequest.getAppCustomData().getEventID() !=null) && (cardObj.getEvents().get(j).getExternalId().equalsIgnoreCase(paymentRequest.getAppCustomData().getEventID()))){
                            benefitOfferData = bannerCardsList.get(i);
                            handleSponsorBar(bannerCardsList.get(i));
                            break;
                        }
                        else if ((VenueWalletManager.getInstance(getActivity()).getAppCustomData()!=null) && (VenueWalletManager.getInstance(getActivity()).getAppCustomData().getEventID()!=null) && (cardObj.getEvents().get(j).getExternalId().equalsIgnoreCase(VenueWalletManager.getInstance(getActivity()).getAppCustomData().getEventID()))) {
                            benefitOfferData = bannerCardsList.get(i);
                            handleSponsorBar(bannerCardsList.get(i));
                            break;
                        }

                    }
                }
            }
        }


    }

}
