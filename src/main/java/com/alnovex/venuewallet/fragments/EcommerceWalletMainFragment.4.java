package com.alnovex.venuewallet.fragments;

import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.holder.WalletProxyNotifier;
import com.alnovex.venuewallet.model.AppSpecificAPI;
import com.alnovex.venuewallet.model.BenefitCardData;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceWalletCardsData;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsCardListNotifier;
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
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Fragment that builds the e-commerce wallet card list. It implements the wallet, identity-token,
 * benefit, coupon, transfer and Google Pay notifier interfaces, so results from the manager calls
 * come back to this one instance.
 */
public class EcommerceWalletMainFragment extends Fragment implements IdentityTokenNotifier, EcommerceWalletClickListener,EcommerceSVCardNotifier,EcommerceCardNotifier,WalletProxyNotifier,
        EcommerceBenefitsNotifier, EcommerceCouponCardNotifier, EcommerceTransferNotifier, EcommerceGooglePayNotifier,
        GooglePayNotifier
{
    private ArrayList<BenefitCardData> bannerCardsList;
    private ArrayList<String> benefitApplicableList;
    private BenefitCardData benefitOfferData;
    private ArrayList<String> itemBenefitsList;
    ArrayList<VenueWalletCardsData> benefitsList,couponList,tmBenefitsList;
    EmvPaymentRequest paymentRequest;
    EcommerceConfigData configResponse;
    boolean isFirstTimeLoad = true;
    private boolean splitFlag=false;



    /**
     * Loads the benefit cards and, when coupons are enabled in the settings, the coupon cards
     * before refreshing the card list.
     */
    void callingBenefitCardList() {
        // This returns early when the fragment is detached, because both the string resources and
        // the manager need an Activity.
        if(getActivity() == null)
            return;
        String getBenefitsPath = null;
        // The benefits API path is looked up by name in the app-specific API list. If nothing
        // matches, the path passed to getBenefitsCards stays null.
        if(configResponse.getConfigDict()!=null&&configResponse.getConfigDict().getAppSpecificAPI()!=null) {
            for (AppSpecificAPI appSpecificAPI : configResponse.getConfigDict().getAppSpecificAPI()) {
                if (appSpecificAPI.getApi() != null && appSpecificAPI.getApi().equalsIgnoreCase
                        (getActivity().getString(R.string.ecommerce_offering_available))) {
                    getBenefitsPath = appSpecificAPI.getApiPath();
                    break;
                }
            }
        }
        VenueWalletManager.getInstance(getActivity()).getBenefitsCards(getActivity(), getBenefitsPath, "", new EcommerceBenefitsCardListNotifier() {
            @Override
            public void onEcommerceBenefitsListSuccess(ArrayList<BenefitCardData> ecommerceBenefitsCardData) {
                String jsonResponse = new Gson().toJson(ecommerceBenefitsCardData);
                // The check is repeated because this callback runs after an asynchronous request,
                // and the fragment may have been detached in the meantime.
                if(getActivity() == null)
                    return;

                VenueWalletManager.getInstance(getActivity()).setBenefitsList(ecommerceBenefitsCardData);
                benefitsList = new ArrayList<>();
                String jsonCouponData=new Gson().toJson(ecommerceBenefitsCardData);
                bannerCardsList = new ArrayList<>();
                if(ecommerceBenefitsCardData!=null) {
                    // performBenefitAction is expected to fill bannerCardsList, which was reset to
                    // empty just above. The sponsor-bar matching below reads from that list.
                    performBenefitAction(ecommerceBenefitsCardData);
                }
                if(bannerCardsList!=null&&bannerCardsList.size()>0){
                    for (int eventPos=0;eventPos<bannerCardsList.size();eventPos++){
                        BenefitCardData benefitCardDataObj=bannerCardsList.get(eventPos);
                        if(benefitCardDataObj.getEvents()!=null&&benefitCardDataObj.getEvents().size()>0){
                            for(int pos=0;pos<benefitCardDataObj.getEvents().size();pos++) {
                                if (paymentRequest != null && paymentRequest.getAppCustomData() != null && paymentRequest.getAppCustomData().getEventID() != null) {
                                    // An event ID from the payment request is checked before the
                                    // manager's app custom data. A match on either one sets
                                    // benefitOfferData and the sponsor bar. The break ends only
                                    // the inner events loop, so a later banner card can overwrite
                                    // the choice.
                                    if (benefitCardDataObj.getEvents().get(pos).getExternalId().equalsIgnoreCase(paymentRequest.getAppCustomData().getEventID())) {
                                        benefitOfferData = bannerCardsList.get(eventPos);
                                        handleSponsorBar(bannerCardsList.get(eventPos));
                                        break;
                                    }
                                }
                                if (VenueWalletManager.getInstance(getActivity()).getAppCustomData() != null && VenueWalletManager.getInstance(getActivity()).getAppCustomData().getEventID() != null) {
                                    if (benefitCardDataObj.getEvents().get(pos).getExternalId().equalsIgnoreCase(VenueWalletManager.getInstance(getActivity()).getAppCustomData().getEventID())) {
                                        benefitOfferData = bannerCardsList.get(eventPos);
                                        handleSponsorBar(bannerCardsList.get(eventPos));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                //Storing benefit ID for further comparison

                if(ecommerceBenefitsCardData!=null){
                    benefitApplicableList = new ArrayList<>();
                    itemBenefitsList =  new ArrayList<>();
                    for(int i=0;i<ecommerceBenefitsCardData.size();i++){
                        if(ecommerceBenefitsCardData.get(i).getOfferingCard()!=null&&ecommerceBenefitsCardData.get(i).getOfferingCard().getCategory()!=null&&ecommerceBenefitsCardData.get(i).getOfferingCard().getCategory().getName()!=null){
                            if(ecommerceBenefitsCardData.get(i).getOfferingCard().getCategory().getName().equalsIgnoreCase
                                    (getResources().getString(R.string.ecomm_applicable_benefit))){
                                benefitApplicableList.add(String.valueOf(ecommerceBenefitsCardData.get(i).getId()));
                            }
                            if(ecommerceBenefitsCardData.get(i).getOfferingCard().getCategory().getName().equalsIgnoreCase
                                    (getResources().getString(R.string.ecomm_item_level_benefit))){
                                itemBenefitsList.add(String.valueOf(ecommerceBenefitsCardData.get(i).getId()));

                            }
                        }
                    }
                }
                // configResponse.getConfigDict() is dereferenced here without the null check used
                // further down. The coupon request is made only when settings exist and coupons
                // are enabled.
                if(configResponse.getConfigDict().getSettings() != null)
                {
                    if (configResponse.getConfigDict().getSettings().isCoupons())
                    {
                        String getCouponsApiPath = null;
                        if(configResponse.getConfigDict()!=null&&configResponse.getConfigDict().getAppSpecificAPI()!=null){
                            for(AppSpecificAPI appSpecificAPI:configResponse.getConfigDict().getAppSpecificAPI()){
                                if(appSpecificAPI.getApi()!=null&&appSpecificAPI.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_offering_coupons_available))){
                                    getCouponsApiPath = appSpecificAPI.getApiPath();
                                    break;
                                }
                            }
                        }

                        VenueWalletManager.getInstance(getActivity()).getBenefitsCards(getActivity(), getCouponsApiPath, "", new EcommerceBenefitsCardListNotifier() {
                            @Override
                            public void onEcommerceBenefitsListSuccess(ArrayList<BenefitCardData> ecommerceBenefitsCouponCardData) {
                                // getActivity() is not re-checked in this nested callback before
                                // use.
                                VenueWalletManager.getInstance(getActivity()).setBenefitsCouponList(ecommerceBenefitsCouponCardData);
                                String jsonCouponData = new Gson().toJson(ecommerceBenefitsCouponCardData);
                                if(ecommerceBenefitsCouponCardData!=null){


                                    couponList= new ArrayList<>();
                                    tmBenefitsList= new ArrayList<>();
                                    HashMap<String,BenefitCardData> tmCouponDataHashMap= new HashMap<>();


                                    for(int pos=0;pos<ecommerceBenefitsCouponCardData.size();pos++) {
                                        // A coupon with sub-coupons is not listed directly. It is
                                        // indexed by its expiry date as ddMMyyyy, so two parents
                                        // expiring on the same day keep only the later one.
                                        if (ecommerceBenefitsCouponCardData.get(pos).getCoupons()!=null&&ecommerceBenefitsCouponCardData.get(pos).getCoupons().size()>0) {/*if sub coupon is there*/
                                            if(ecommerceBenefitsCouponCardData.get(pos).getExpDate()!=null) {
                                                tmCouponDataHashMap.put(EcommerceWalletUtility.changeDate(ecommerceBenefitsCouponCardData.get(pos).getExpDate(), "ddMMyyyy"), ecommerceBenefitsCouponCardData.get(pos));

                                            }

                                        } else {/*if there is no sub coupon*/
                                            VenueWalletCardsData benefitsCoupon= new VenueWalletCardsData();
                                            benefitsCoupon.setName(ecommerceBenefitsCouponCardData.get(pos).getName());
                                            benefitsCoupon.setExpiryDate(ecommerceBenefitsCouponCardData.get(pos).getExpDate());
                                            benefitsCoupon.setId(""+ecommerceBenefitsCouponCardData.get(pos).getId());
                                            EcommerceWalletCardsData ecommerceBenefitsCoupon= new EcommerceWalletCardsData();
                                            if(ecommerceBenefitsCouponCardData.get(pos).getExpDate()!=null && !ecommerceBenefitsCouponCardData.get(pos).getExpDate().isEmpty()) {
                                                ecommerceBenefitsCoupon.setBenefitValidation("Exp " + EcommerceWalletUtility.changeDate(ecommerceBenefitsCouponCardData.get(pos).getExpDate(), "MM/yy"));
                                                ecommerceBenefitsCoupon.setExpDate(ecommerceBenefitsCouponCardData.get(pos).getExpDate());
                                            }
                                            if(ecommerceBenefitsCouponCardData.get(pos).getStartDate()!=null)
                                                ecommerceBenefitsCoupon.setStartDate(ecommerceBenefitsCouponCardData.get(pos).getStartDate());
                                            if(ecommerceBenefitsCouponCardData.get(pos).getOfferingCard()!=null&&ecommerceBenefitsCouponCardData.get(pos).getOfferingCard().getImage()!=null&&ecommerceBenefitsCouponCardData.get(pos).getOfferingCard().getImage().getNormal()!=null)
                                                ecommerceBenefitsCoupon.setCardImage(ecommerceBenefitsCouponCardData.get(pos).getOfferingCard().getImage().getNormal());
                                            if(ecommerceBenefitsCouponCardData.get(pos).getOfferingCard()!=null&&ecommerceBenefitsCouponCardData.get(pos).getOfferingCard().getDescription()!=null)
                                                ecommerceBenefitsCoupon.setCardDescription(ecommerceBenefitsCouponCardData.get(pos).getOfferingCard().getDescription());
                                            // This repeats the expiry label and start date set
                                            // just above, but it uses trim() here. An expiry of
                                            // only whitespace passes the first check and fails
                                            // this one, so the first label stays.
                                            if(ecommerceBenefitsCouponCardData.get(pos).getExpDate()!=null&&!ecommerceBenefitsCouponCardData.get(pos).getExpDate().trim().isEmpty())
                                                ecommerceBenefitsCoupon.setBenefitValidation("Exp "+EcommerceWalletUtility.changeDate(ecommerceBenefitsCouponCardData.get(pos).getExpDate(),"MM/yy"));
                                            if(ecommerceBenefitsCouponCardData.get(pos).getStartDate()!=null)
                                                ecommerceBenefitsCoupon.setStartDate(ecommerceBenefitsCouponCardData.get(pos).getStartDate());
                                            if(ecommerceBenefitsCouponCardData.get(pos).getOfferingCard()!=null&&ecommerceBenefitsCouponCardData.get(pos).getOfferingCard().getCategory()!=null)
                                                ecommerceBenefitsCoupon.setCategoryId(ecommerceBenefitsCouponCardData.get(pos).getOfferingCard().getCategory().getId());
                                            if(ecommerceBenefitsCouponCardData.get(pos).getOfferingCard()!=null&&ecommerceBenefitsCouponCardData.get(pos).getOfferingCard().getName()!=null) {
                                                ecommerceBenefitsCoupon.setCardOfferName(ecommerceBenefitsCouponCardData.get(pos).getOfferingCard().getName());
                                            }
                                            ecommerceBenefitsCoupon.setDiscountType(""+ecommerceBenefitsCouponCardData.get(pos).getDiscountType());
                                            if(ecommerceBenefitsCouponCardData.get(pos).getBalance()!=null){
                                                ecommerceBenefitsCoupon.setBalance(ecommerceBenefitsCouponCardData.get(pos).getBalance());
                                            }
                                            ecommerceBenefitsCoupon.setId(""+ecommerceBenefitsCouponCardData.get(pos).getId());


                                            if(ecommerceBenefitsCouponCardData.get(pos).getEvents()!=null&&ecommerceBenefitsCouponCardData.get(pos).getEvents().size()>0) {
                                                List<Date> eventsList = new ArrayList<>();
                                                HashMap<String, Integer> tmEventMap = new HashMap<>();
                                                for (int eventPos = 0; eventPos < ecommerceBenefitsCouponCardData.get(pos).getEvents().size(); eventPos++) {
                                                    // The key is the event start time reformatted
                                                    // without a zone, mapped to its index. Two events
                                                    // with the same start time keep only the later
                                                    // index.
                                                    tmEventMap.put(""+ EcommerceWalletUtility.changeDate(ecommerceBenefitsCouponCardData.get(pos).getEvents().get(eventPos).getStartDate(), "yyyy-MM-dd'T'HH:mm:ss"),eventPos);
                                                    eventsList.add(EcommerceWalletUtility.changeDate(ecommerceBenefitsCouponCardData.get(pos).getEvents().get(eventPos).getStartDate()));
                                                }
                                                String currentDateOnLocal = new VzCalendar().toString("yyyy-MM-dd'T'HH:mm:ss'Z'");
                                                try{
                                                    TimeZone tz = TimeZone.getDefault();
                                                    Date nearestDate= EcommerceWalletUtility.getNearestDate(eventsList,new VzCalendar("yyyy-MM-dd'T'HH:mm:ss'Z'", currentDateOnLocal, tz).getTime());
                                                    if(ecommerceBenefitsCouponCardData.get(pos).getEvents()!=null&&ecommerceBenefitsCouponCardData.get(pos).getEvents().size()>0) {
                                                        // getNearestDate was given a time parsed with an
                                                        // explicit default zone. Adding the offset moves the
                                                        // chosen instant back onto the same wall-clock text
                                                        // used for the tmEventMap keys. For example, with a
                                                        // +02:00 offset, 7,200,000 ms are added before
                                                        // formatting.
                                                        long offset = Calendar.getInstance().getTimeZone().getOffset(nearestDate.getTime());
                                                        nearestDate=new Date(nearestDate.getTime()+offset);
                                                        VzCalendar vzCalendar=new VzCalendar();
                                                        vzCalendar.setTime(nearestDate);
                                                        // The lookup key is the nearest event date with the
                                                        // local zone offset added, formatted without a zone
                                                        // suffix. It must match the keys built in the loop
                                                        // above. If no key matches, unboxing the null
                                                        // Integer throws, and the catch below drops this
                                                        // coupon from couponList.
                                                        int eventPosition=tmEventMap.get(vzCalendar.toString("yyyy-MM-dd'T'HH:mm:ss"));
                                                        String nearestEventStartDate=ecommerceBenefitsCouponCardData.get(pos).getEvents().get(eventPosition).getStartDate();
                                                        String nearestEventEndDate=ecommerceBenefitsCouponCardData.get(pos).getEvents().get(eventPosition).getEndDate();
                                                        if(nearestEventStartDate!=null&&nearestEventEndDate!=null&&nearestEventStartDate.trim().length()>0&&nearestEventEndDate.trim().length()>0){
                                                            // The coupon is listed only while the nearest
                                                            // event's end date is still valid against the
                                                            // current date. Otherwise it is left out entirely.
                                                            // An event with a blank start or end skips this
                                                            // check and is always added.
                                                            if (EcommerceWalletUtility.isValidDate(EcommerceWalletUtility.getCurrentDate(), nearestEventEndDate)) {
                                                                String startDate = EcommerceWalletUtility.changeDate(nearestEventStartDate, "MM/dd/yy");
                                                                String endDate = EcommerceWalletUtility.changeDate(nearestEventEndDate, "MM/dd/yy");
                                                                // When start and end fall on the same MM/dd/yy day,
                                                                // the date is shown once with a time range.
                                                                // Otherwise each side carries its own date, e.g.
                                                                // "Valid 05/01/24 7:00 PM to 05/02/24 1:00 AM".
                                                                if (startDate.equalsIgnoreCase(endDate)) {
                                                                    ecommerceBenefitsCoupon.setBenefitValidation("Valid " + startDate + " from " + EcommerceWalletUtility.timeStampConvertToTime(nearestEventStartDate) + " to " + EcommerceWalletUtility.timeStampConvertToTime(nearestEventEndDate));
                                                                } else {
                                                                    ecommerceBenefitsCoupon.setBenefitValidation("Valid " + startDate + " " + EcommerceWalletUtility.timeStampConvertToTime(nearestEventStartDate) + " to " + endDate + " " + EcommerceWalletUtility.timeStampConvertToTime(nearestEventEndDate));
                                                                }

                                                                benefitsCoupon.setEcommerceWalletCardsData(ecommerceBenefitsCoupon);
                                                                couponList.add(benefitsCoupon);
                                                            }
                                                        }else {

                                                            benefitsCoupon.setEcommerceWalletCardsData(ecommerceBenefitsCoupon);
                                                            couponList.add(benefitsCoupon);
                                                        }
                                                    }else{

                                                        benefitsCoupon.setEcommerceWalletCardsData(ecommerceBenefitsCoupon);
                                                        couponList.add(benefitsCoupon);
                                                    }
                                                }catch (Exception e){
                                                    Logger.d("","");
                                                }

                                            }else{

                                                benefitsCoupon.setEcommerceWalletCardsData(ecommerceBenefitsCoupon);
                                                couponList.add(benefitsCoupon);
                                            }
                                        }

                                    }
                                    if(tmCouponDataHashMap.size()>0){
                                        ArrayList<String> dateList = new ArrayList<>();
                                        for (Map.Entry<String, BenefitCardData> entry : tmCouponDataHashMap.entrySet()) {
                                            dateList.add(entry.getKey());
                                        }
                                        // The ddMMyyyy keys compare as plain strings, so the order
                                        // is by day first, not by calendar date. The entry taken
                                        // as "last" is the highest day-of-month string, not
                                        // necessarily the latest expiry.
                                        Collections.sort(dateList, new Comparator<String>() {
                                            @Override
                                            public int compare(String date1, String date2) {
                                                // Compare the two date strings using compareTo() method
                                                return date1.compareTo(date2);
                                            }
                                        });
                                        if(dateList.size()>0&&tmCouponDataHashMap.containsKey(dateList.get(dateList.size()-1))) {
                                            // Only one parent coupon, the last key after sorting,
                                            // is passed to processTMAddedValue. The other parents
                                            // with sub-coupons are ignored.
                                            processTMAddedValue(new ArrayList<BenefitCardData>(){{add(tmCouponDataHashMap.get(dateList.get(dateList.size()-1)));}});
                                        }
                                    }
                                }
                                // The card list and external balance are refreshed only after the
                                // coupon response, success or failure. When coupons are disabled
                                // or settings are missing, this success path never calls
                                // displayCardList.
                                displayCardList(splitFlag);
                                setExternalCardBalance();
                            }

                            @Override
                            public void onEcommerceBenefitsListFailure() {
                                displayCardList(splitFlag);
                                setExternalCardBalance();
                            }

                            @Override
                            public void onRefreshTokenFailure(String errorDescription) {
                            }
                        });
                    }
                }
            }

            @Override
            public void onEcommerceBenefitsListFailure() {
                // On failure the card list is still shown, using whatever data is already held, so
                // the screen is not left empty.
                if(getActivity() == null)
                    return;
                displayCardList(splitFlag);
                setExternalCardBalance();
            }

            @Override
            public void onRefreshTokenFailure(String errorDescription) {
            }
        });
    }
}
