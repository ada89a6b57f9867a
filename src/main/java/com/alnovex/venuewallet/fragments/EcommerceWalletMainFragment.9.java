package com.alnovex.venuewallet.fragments;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.adapter.EcommerceExpandableListRecyclerAdapter;
import com.alnovex.venuewallet.adapter.EcommerceWalletCategoryAdapterList;
import com.alnovex.venuewallet.adapter.EcommerceWalletViewHolder;
import com.alnovex.venuewallet.holder.WalletProxyNotifier;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceConfigSections;
import com.alnovex.venuewallet.model.EcommerceWalletCardsData;
import com.alnovex.venuewallet.model.EcommerceWalletCategory;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.model.eMVOrderType;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceGooglePayNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceTransferNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletClickListener;
import com.alnovex.venuewallet.notifiers.GooglePayNotifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EcommerceWalletMainFragment extends Fragment implements IdentityTokenNotifier, EcommerceWalletClickListener, EcommerceSVCardNotifier, EcommerceCardNotifier,
        WalletProxyNotifier, EcommerceBenefitsNotifier, EcommerceCouponCardNotifier, EcommerceTransferNotifier, EcommerceGooglePayNotifier, GooglePayNotifier
{
    private View walletRecyclerviewDivider;
    private View walletRecyclerviewDividerLight;
    EcommerceWalletCategoryAdapterList categoryAdapterList;

    ArrayList<VenueWalletCardsData> svCardList;
    ArrayList<VenueWalletCardsData> mainCardsList;
    ArrayList<EcommerceWalletCategory> walletCategories;
    EcommerceWalletCategory ecommerceWalletCategory;
    ArrayList<VenueWalletCardsData> benefitsList;
    ArrayList<VenueWalletCardsData> couponList;
    ArrayList<VenueWalletCardsData> categoryList;
    ArrayList<VenueWalletCardsData> tmBenefitsList;
    EcommerceConfigData configResponse;
    boolean cartFlag = false;
    boolean isBalanceApiCallSuccess = false;
    boolean isBalanceApiCallFailure = false;
    ShimmerFrameLayout shimmerViewListContainer,shimmerFrameLayout;
    private RecyclerView recyclerView;
    private ArrayList<String> benefitApplicableList, itemBenefitsList;
    EmvPaymentRequest paymentRequest;
    boolean isSplitEnable = false;
    private boolean isTransferEnable = false;
    private boolean isTransferBenefitsFlag = false;
    private boolean isGooglePayAvailable = false;

    EcommerceWalletViewHolder.CardlistItemClickListner cardListItemClickListner=new EcommerceWalletViewHolder.CardlistItemClickListner() {
        @Override
        public void onCardListItemClick(VenueWalletCardsData venueWalletCardsData) {
            openTipScreen(venueWalletCardsData);
        }
    };
    /**
     * Rebuilds walletCategories from configResponse and the card lists, decides the split flag,
     * and installs a new adapter. If the fragment is detached (getActivity() is null), nothing is
     * rebuilt, but the shimmer at the end is still hidden and stopped.
     */
    void displayCardList(boolean isSplit) {
        if (getActivity() != null) {
            walletCategories = new ArrayList<>();
            categoryList = new ArrayList<>();
            if(cartFlag){
                // For a cart that is a ticket or parking order, stored-value cards, coupons and
                // tmBenefits are dropped, so only the remaining lists can form sections. This
                // nulls the fields themselves, so later calls in the same fragment also see them
                // as gone.
                if(paymentRequest!=null && (paymentRequest.getEmvOrderDetails().getOrderType()== eMVOrderType.TICKET_ORDER.value || paymentRequest.getEmvOrderDetails().getOrderType()== eMVOrderType.PARKING_ORDER.value) ) {
                    svCardList = null;
                    couponList = null;
                    tmBenefitsList = null;
                }
            }
            // In cart mode benefits are never shown, whatever the order type, because the field is
            // cleared before the benefits section is built.
            if(cartFlag){
                benefitsList = null;
            }
            HashMap<Integer, ArrayList<String>> maps = new HashMap<>();
            // Without a config there is no section order, so nothing is built. The early return
            // also skips the shimmer hiding at the end of the method.
            if(configResponse==null) {
                return;
            }

            if(configResponse!=null && configResponse.getConfigDict()!=null && configResponse.getConfigDict().getSections()!=null) {
                for (int sectionIndex = 0; sectionIndex<configResponse.getConfigDict().getSections().size(); sectionIndex++) {
                    ArrayList<String> ecommerceConfigSections = new ArrayList<>();
                    // Each config section groups payment kinds by its id. maps is keyed by that
                    // id, so two sections with the same id keep only the later list.
                    int ordinalId = ((EcommerceConfigSections) configResponse.getConfigDict().getSections().get(sectionIndex)).getId();
                    if(configResponse.getConfigDict().getSettings() != null && configResponse.getConfigDict().getSettings().isBenefits() && configResponse.getConfigDict().getBenefits()!=null && configResponse.getConfigDict().getBenefits().getSectionId()==ordinalId) {
                        // Ordinal is 1-based. ArrayList.add(index, ...) throws
                        // IndexOutOfBoundsException if ordinal-1 is greater than the current size.
                        // For example, a benefits ordinal of 2 in an empty section list throws.
                        ecommerceConfigSections.add(configResponse.getConfigDict().getBenefits().getOrdinal()-1,"benefits");
                    }
                    if (configResponse.getConfigDict().getSettings() != null && configResponse.getConfigDict().getSettings().isSvCards()) {
                        if (configResponse.getConfigDict().getSvCards() != null && configResponse.getConfigDict().getSvCards().getSectionId()==ordinalId) {
                            // Same 1-based rule applies here. An svCards ordinal of 2 works only
                            // if one entry, such as benefits, was already added to this section.
                            ecommerceConfigSections.add(configResponse.getConfigDict().getSvCards().getOrdinal()-1,"svcards");
                        }
                    }

                    if(configResponse.getConfigDict().getCreditCards()!=null && configResponse.getConfigDict().getCreditCards().getSectionId()==ordinalId) {
                        // With an empty list, credit cards go to index 0 whatever their ordinal,
                        // so a lone credit-card entry never throws. When other entries exist, the
                        // ordinal-1 bound still applies.
                        if(ecommerceConfigSections.size()==0) {
                            ecommerceConfigSections.add(0,"credit cards");
                        } else {
                            ecommerceConfigSections.add(configResponse.getConfigDict().getCreditCards().getOrdinal()-1,"credit cards");
                        }
                    }

                    // Sections with no matching payment kind are left out, so they produce no
                    // categories.
                    if(ecommerceConfigSections.size()>0) {
                        maps.put(ordinalId, ecommerceConfigSections);
                    }
                }
            }
            // sorting map
            TreeMap<Integer, ArrayList<String>> sortedMap = new TreeMap<>(maps);
            boolean enableGooglePay= false;
            if(configResponse!=null && configResponse.getConfigDict()!=null && configResponse.getConfigDict().getSettings()!=null) {
                enableGooglePay = isGooglePaySupport(configResponse);
            }
            boolean isEcommerceGooglePayAdded = false;
            boolean isSvCardAdded = false;
            for (Map.Entry<Integer, ArrayList<String>> entry : sortedMap.entrySet()) {
                ArrayList<String> ordinalValues = entry.getValue();
                for(int i = 0; i< ordinalValues.size(); i++) {

                    // Benefits are shown first, filtered by itemBenefitsList. For each item id,
                    // only the first benefit with a matching id (case-insensitive) is removed. The
                    // removal changes benefitsList itself, so it persists across calls.
                    if(ordinalValues.get(i).equalsIgnoreCase("benefits")) {
                        String benefitsTitle = getResources().getString(R.string.ecom_benefit_header);
                        if(benefitsList!=null && benefitsList.size() >0) {
                            if(benefitApplicableList!=null && benefitApplicableList.size() >0){
                                if(itemBenefitsList!=null && itemBenefitsList.size()>0){
                                    for( int c=0;c<itemBenefitsList.size();c++) {
                                        for (int j = 0; j < benefitsList.size(); j++) {
                                            if (benefitsList.get(j).getEcommerceWalletCardsData().getId().equalsIgnoreCase(itemBenefitsList.get(c))) {
                                                benefitsList.remove(j);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if(benefitsList!=null && benefitsList.size() >0) {
                            for (VenueWalletCardsData venueWalletCardsData : benefitsList) {
                                EcommerceWalletCardsData ecommerceWalletCardsData = venueWalletCardsData.getEcommerceWalletCardsData();
                                ecommerceWalletCardsData.setCardName(benefitsTitle);
                                venueWalletCardsData.setEcommerceWalletCardsData(ecommerceWalletCardsData);
                                // Benefit cards use category and segregation type 10, and every
                                // card's name is overwritten with the benefits header.
                                venueWalletCardsData.setCategoryType(10);
                                venueWalletCardsData.setCardSegrigationType(10);
                                categoryList.add(venueWalletCardsData);
                            }
                            ecommerceWalletCategory = new EcommerceWalletCategory(benefitsTitle, 10, categoryList);
                            walletCategories.add(ecommerceWalletCategory);
                        }
                        if(couponList!=null && couponList.size()>0) {
                            // Coupons reuse categoryList when no benefits section was built.
                            // Otherwise they start a new list, so the benefits category keeps only
                            // its own cards.
                            if(benefitsList!=null && benefitsList.size()>0){
                                categoryList = new ArrayList<>();
                            }
                            String couponTitle = getResources().getString(R.string.ecom_coupon_header);
                            for (VenueWalletCardsData venueWalletCardsData : couponList) {
                                EcommerceWalletCardsData ecommerceWalletCardsData = venueWalletCardsData.getEcommerceWalletCardsData();
                                venueWalletCardsData.setEcommerceWalletCardsData(ecommerceWalletCardsData);
                                venueWalletCardsData.setCategoryType(10);
                                // Coupons use category type 10 but segregation type 9, and their
                                // section is built with type 9.
                                venueWalletCardsData.setCardSegrigationType(9);
                                categoryList.add(venueWalletCardsData);
                            }
                            ecommerceWalletCategory = new EcommerceWalletCategory(couponTitle, 9, categoryList);
                            walletCategories.add(ecommerceWalletCategory);
                        }
                    }

                    // Google Pay is offered once, at the first position reached
                    if(cartFlag && isGooglePayAvailable && !isEcommerceGooglePayAdded && enableGooglePay && !VenueWalletManager.getInstance(getActivity()).isSvProductFlag()) {
                        categoryList = new ArrayList<>();
                        // The manager flag is turned on here and turned off after the loop if any
                        // condition fails. Together these keep it in step with whether the row can
                        // appear.
                        VenueWalletManager.getInstance(getActivity()).setGooglePayEnabled(true);
                        VenueWalletCardsData venueWalletCardsData = new VenueWalletCardsData();
                        venueWalletCardsData.setCategoryType(14);
                        venueWalletCardsData.setCardSegrigationType(14);
                        categoryList.add(venueWalletCardsData);
                        String benefitsTitle = getResources().getString(R.string.ecommerce_gpay_payment);
                        ecommerceWalletCategory = new EcommerceWalletCategory(benefitsTitle, 14, categoryList);
                        walletCategories.add(ecommerceWalletCategory);
                        isEcommerceGooglePayAdded = true;
                    }


                    // tmBenefits cards are placed under the same title as stored-value cards. When
                    // neither svcards nor credit cards is present in any section, they are not
                    // shown at all.
                    if(ordinalValues.get(i).equalsIgnoreCase("svcards")) {
                        if(tmBenefitsList!=null && tmBenefitsList.size()>0){
                            String benefitsTitle="";
                            if(isSplit){
                                benefitsTitle = getResources().getString(R.string.ecommerce_split_svcard);
                            }else{
                                if(cartFlag) {
                                    benefitsTitle = getResources().getString(R.string.ecommerce_payment_checkout);
                                } else {
                                    benefitsTitle = getResources().getString(R.string.ecommerce_payment);
                                }
                            }

                            boolean isCardAvailableForCategory = false;
                            // If no category with this title exists yet, categoryList is reset as
                            // soon as any other category is seen. This stops cards from being
                            // appended to an earlier category's list.
                            for(int j=0; j<walletCategories.size(); j++) {
                                if(walletCategories.get(j).getName().equalsIgnoreCase(benefitsTitle)){
                                    isCardAvailableForCategory = true;
                                }  else {
                                    categoryList = new ArrayList<>();
                                }
                            }
                            if(tmBenefitsList!=null && tmBenefitsList.size()>0) {
                                for (VenueWalletCardsData venueWalletCardsData : tmBenefitsList) {
                                    EcommerceWalletCardsData ecommerceWalletCardsData = venueWalletCardsData.getEcommerceWalletCardsData();
                                    venueWalletCardsData.setStopShimmer(true);
                                    venueWalletCardsData.setStopShimmer(true);
                                    if (isSplit) {
                                        venueWalletCardsData.setCategoryType(9);
                                    } else {
                                        venueWalletCardsData.setCategoryType(13);
                                    }
                                    if (ecommerceWalletCardsData.isCouponFlag()) {
                                        venueWalletCardsData.setCardSegrigationType(9);
                                    } else {
                                        venueWalletCardsData.setCardSegrigationType(10);
                                    }
                                    categoryList.add(venueWalletCardsData);
                                }
                                // If a category with this title already exists, the cards are
                                // added to categoryList, which may still be that category's list.
                                // In that case no new category is created.
                                if (!isCardAvailableForCategory) {
                                    if (isSplit) {
                                        ecommerceWalletCategory = new EcommerceWalletCategory(benefitsTitle, 11, categoryList);
                                    } else {
                                        ecommerceWalletCategory = new EcommerceWalletCategory(benefitsTitle, 13, categoryList);
                                    }

                                    walletCategories.add(ecommerceWalletCategory);
                                }
                            }

                            if(isSplit){
                                // The category built here is never added to walletCategories. It
                                // only replaces ecommerceWalletCategory.
                                if(svCardList==null || svCardList.size()==0){
                                    categoryList = new ArrayList<>();
                                    ecommerceWalletCategory = new EcommerceWalletCategory(benefitsTitle, 11, categoryList);
                                }
                            }

                            // Records that tmBenefits were placed here, so the credit-card branch
                            // does not place them again.
                            isSvCardAdded=true;
                        }
                        String svCards = "";
                        if(isSplit){
                            svCards = getResources().getString(R.string.ecommerce_split_svcard);
                        }else{
                            if(cartFlag) {
                                svCards = getResources().getString(R.string.ecommerce_payment_checkout);
                            } else {
                                svCards = getResources().getString(R.string.ecommerce_payment);
                            }
                        }
                        boolean isCardAvailableForCategory = false;
                        for(int j=0; j<walletCategories.size(); j++) {
                            if(walletCategories.get(j).getName().equalsIgnoreCase(svCards)) {
                                isCardAvailableForCategory = true;
                            } else {
                                categoryList = new ArrayList<>();
                            }
                        }
                        if(svCardList!=null && svCardList.size()>0) {
                            if(isCardAvailableForCategory) {
                                // When the title already exists, the stored-value cards are
                                // collected in a new list and then merged into the last category
                                // below.
                                categoryList = new ArrayList<>();
                            }
                            for (VenueWalletCardsData venueWalletCardsData : svCardList) {
                                EcommerceWalletCardsData ecommerceWalletCardsData = new EcommerceWalletCardsData();

                                if (isBalanceApiCallSuccess) {
                                    venueWalletCardsData.setStopShimmer(true);
                                } else if (isBalanceApiCallFailure) {
                                    venueWalletCardsData.setStopShimmer(true);
                                } else {
                                    venueWalletCardsData.setStopShimmer(false);
                                }

                                // This unconditional call overrides the balance-state result
                                // above, so the shimmer always stops on stored-value cards.
                                venueWalletCardsData.setStopShimmer(true);
                                ecommerceWalletCardsData.setCardName(svCards);
                                venueWalletCardsData.setEcommerceWalletCardsData(ecommerceWalletCardsData);
                                if (isSplit) {
                                    venueWalletCardsData.setCategoryType(11);
                                } else {
                                    venueWalletCardsData.setCategoryType(13);
                                }
                                venueWalletCardsData.setCardSegrigationType(11);
                                categoryList.add(venueWalletCardsData);
                            }
                            if(!isCardAvailableForCategory){
                                if(isSplit) {
                                    ecommerceWalletCategory = new EcommerceWalletCategory(svCards, 11, categoryList);
                                }else{
                                    ecommerceWalletCategory = new EcommerceWalletCategory(svCards, 13, categoryList);
                                }
                                walletCategories.add(ecommerceWalletCategory);
                            }else{
                                // The merge assumes the matching category is the last one in the
                                // list. If the matching category is earlier, the cards are added
                                // to whichever category is last. The getChildItemList result is
                                // copied before appending.
                                if(walletCategories!=null && walletCategories.get(walletCategories.size()-1)!=null){
                                    ecommerceWalletCategory = walletCategories.get(walletCategories.size() - 1);
                                    List<VenueWalletCardsData> childItemList=new ArrayList<>();
                                    childItemList.addAll(ecommerceWalletCategory.getChildItemList());
                                    for(int j=0;j<categoryList.size();j++) {
                                        childItemList.add(categoryList.get(j));
                                    }
                                    ecommerceWalletCategory.setEcomWalletCardsDataList(childItemList);
                                }
                                walletCategories.remove(walletCategories.size()-1);
                                walletCategories.add(ecommerceWalletCategory);
                                categoryList = new ArrayList<>();
                            }
                        }
                        if(isSplit){
                            if(svCardList==null || svCardList.size()==0){
                                categoryList = new ArrayList<>();
                                ecommerceWalletCategory = new EcommerceWalletCategory(svCards, 11, categoryList);
                            }
                        }
                    }
                    if(ordinalValues.get(i).equalsIgnoreCase("credit cards")) {
                        // tmBenefits are placed here only if no svcards entry came first. This
                        // keeps them from appearing twice when both kinds are configured.
                        if(!isSvCardAdded) {
                            if(tmBenefitsList!=null && tmBenefitsList.size()>0){
                                String title="";
                                if(isSplit){
                                    title = getResources().getString(R.string.ecommerce_split_svcard);
                                }else{
                                    if(cartFlag) {
                                        title = getResources().getString(R.string.ecommerce_payment_checkout);
                                    } else {
                                        title = getResources().getString(R.string.ecommerce_payment);
                                    }
                                }
                                boolean isCardAvailableForCategory = false;
                                for(int f=0; f<walletCategories.size(); f++) {
                                    if(walletCategories.get(f).getName().equalsIgnoreCase(title)) {
                                        isCardAvailableForCategory = true;
                                    } else {
                                        // In cart mode, for orders that are not ticket or parking
                                        // orders, a non-empty tmBenefitsList keeps the current
                                        // categoryList. The tmBenefits cards may then be appended
                                        // to a list that belongs to another category.
                                        if(cartFlag){
                                            if(paymentRequest!=null && (paymentRequest.getEmvOrderDetails().getOrderType()==eMVOrderType.TICKET_ORDER.value || paymentRequest.getEmvOrderDetails().getOrderType()== eMVOrderType.PARKING_ORDER.value)) {
                                                categoryList = new ArrayList<>();
                                            }else{
                                                if(tmBenefitsList==null || tmBenefitsList.size()<=0){
                                                    categoryList = new ArrayList<>();
                                                }
                                            }
                                        } else {
                                            categoryList = new ArrayList<>();
                                        }
                                    }
                                }
                                if(tmBenefitsList!=null && tmBenefitsList.size()>0) {
                                    for (VenueWalletCardsData venueWalletCardsData : tmBenefitsList) {
                                        EcommerceWalletCardsData ecommerceWalletCardsData = venueWalletCardsData.getEcommerceWalletCardsData();
                                        venueWalletCardsData.setStopShimmer(true);
                                        venueWalletCardsData.setStopShimmer(true);
                                        if (isSplit) {
                                            venueWalletCardsData.setCategoryType(9);
                                        } else {
                                            venueWalletCardsData.setCategoryType(13);
                                        }
                                        if (ecommerceWalletCardsData.isCouponFlag()) {
                                            venueWalletCardsData.setCardSegrigationType(9);
                                        } else {
                                            venueWalletCardsData.setCardSegrigationType(10);
                                        }
                                        categoryList.add(venueWalletCardsData);
                                    }
                                    if (!isCardAvailableForCategory) {
                                        if (isSplit) {
                                            ecommerceWalletCategory = new EcommerceWalletCategory(title, 9, categoryList);
                                        } else {
                                            ecommerceWalletCategory = new EcommerceWalletCategory(title, 13, categoryList);
                                        }

                                        walletCategories.add(ecommerceWalletCategory);
                                    }
                                }
                                if(isSplit){
                                    if(svCardList==null || svCardList.size()==0){
                                        categoryList = new ArrayList<>();
                                        ecommerceWalletCategory = new EcommerceWalletCategory(title, 9, categoryList);
                                    }
                                }
                            }
                        }
                        String title="";

                        if(isSplit){
                            // In split mode credit cards get their own debit title. Without split
                            // they share the stored-value title, so the two merge into one payment
                            // section.
                            title = getResources().getString(R.string.ecommerce_split_debit);
                        }else{
                            if(cartFlag) {
                                title = getResources().getString(R.string.ecommerce_payment_checkout);
                            } else {
                                title = getResources().getString(R.string.ecommerce_payment);
                            }
                        }
                        boolean isCardAvailableForCategory=false;
                        for(int f=0; f<walletCategories.size(); f++){
                            if(walletCategories.get(f).getName().equalsIgnoreCase(title)) {
                                isCardAvailableForCategory=true;
                            }  else {
                                // Without split, when stored-value cards exist, the list is not
                                // reset. The credit cards are then merged into the existing
                                // payment category.
                                if(!isSplit && svCardList!=null && svCardList.size()!=0) {
                                    continue;
                                }
                                if(tmBenefitsList==null || tmBenefitsList.size()==0){
                                    categoryList=new ArrayList<>();
                                }
                            }
                        }
                        if(mainCardsList!=null && mainCardsList.size()>0) {
                            if(isCardAvailableForCategory) {
                                categoryList = new ArrayList<>();
                            }
                            for (VenueWalletCardsData venueWalletCardsData : mainCardsList) {
                                EcommerceWalletCardsData ecommerceWalletCardsData = new EcommerceWalletCardsData();
                                ecommerceWalletCardsData.setCardName(title);
                                // Only credit cards are marked as available for purchasing
                                // stored-value products.
                                venueWalletCardsData.setAvailableForSvProductPurchase(true);
                                venueWalletCardsData.setEcommerceWalletCardsData(ecommerceWalletCardsData);
                                if (isSplit) {
                                    venueWalletCardsData.setCategoryType(2);
                                } else {
                                    venueWalletCardsData.setCategoryType(13);
                                }
                                venueWalletCardsData.setCardSegrigationType(2);
                                categoryList.add(venueWalletCardsData);
                            }
                            if(!isCardAvailableForCategory){
                                if (isSplit) {
                                    ecommerceWalletCategory = new EcommerceWalletCategory(title, 2, categoryList);
                                } else {
                                    ecommerceWalletCategory = new EcommerceWalletCategory(title, 13, categoryList);
                                }
                                walletCategories.add(ecommerceWalletCategory);
                            }else{
                                if(walletCategories!=null && walletCategories.get(walletCategories.size()-1)!=null){
                                    ecommerceWalletCategory = walletCategories.get(walletCategories.size() - 1);
                                    List<VenueWalletCardsData> childItemList=new ArrayList<>();
                                    childItemList.addAll(ecommerceWalletCategory.getChildItemList());
                                    for(int j=0;j<categoryList.size();j++) {
                                        childItemList.add(categoryList.get(j));
                                    }
                                    ecommerceWalletCategory.setEcomWalletCardsDataList(childItemList);
                                }
                                walletCategories.remove(walletCategories.size()-1);
                                walletCategories.add(ecommerceWalletCategory);
                            }
                        }
                    }
                }
            }
            // cardsCount counts only non-credit cards. Split payment is enabled when either there
            // are two or more such cards, or there is at least one such card plus a credit card.
            // For example, 1 tmBenefit and 1 credit card gives split true, while 1 stored-value
            // card alone gives false.
            int cardsCount=0;
            if(tmBenefitsList !=null){
                cardsCount+= tmBenefitsList.size();
            }
            if(svCardList !=null){
                cardsCount+= svCardList.size();
            }

            if(tmBenefitsList!=null && tmBenefitsList.size()>0 && mainCardsList!=null && mainCardsList.size()>0){
                VenueWalletManager.getInstance(getActivity()).setSplitFlag(true);
                isSplitEnable=true;
            }else if(svCardList!=null && svCardList.size()>0 && mainCardsList!=null && mainCardsList.size()>0){
                VenueWalletManager.getInstance(getActivity()).setSplitFlag(true);
                isSplitEnable=true;
            }else{
                if(cardsCount>1){
                    VenueWalletManager.getInstance(getActivity()).setSplitFlag(true);
                    isSplitEnable=true;
                }else if(cardsCount>0 && mainCardsList!=null && mainCardsList.size()>0){
                    VenueWalletManager.getInstance(getActivity()).setSplitFlag(true);
                    isSplitEnable=true;
                }else{
                    VenueWalletManager.getInstance(getActivity()).setSplitFlag(false);
                    isSplitEnable=false;
                }

            }

            // If nothing was built, a single empty payment category (type 2) is still added, so
            // the list always shows a header.
            if (walletCategories != null && walletCategories.size() == 0 ) {
                walletRecyclerviewDividerLight.setVisibility(View.INVISIBLE);
                String paymentTitle = "";
                paymentTitle = cartFlag ? getResources().getString(R.string.ecommerce_payment_checkout) : getResources().getString(R.string.ecommerce_payment);
                categoryList = new ArrayList<>();
                ecommerceWalletCategory = new EcommerceWalletCategory(paymentTitle, 2, categoryList);
                walletCategories.add(ecommerceWalletCategory);
            } else {
                if(cartFlag) {
                    walletRecyclerviewDivider.setVisibility(View.VISIBLE);
                }
            }
            shimmerViewListContainer.isShimmerStarted();
            shimmerFrameLayout.isShimmerStarted();
            isTransferBenefitsFlag = false;
            VenueWalletManager.getInstance(getActivity()).getBenefitsList();
            // Transfer type 2 enables transfer benefits, but never in cart mode, and never when
            // transfer is already enabled.
            if(VenueWalletManager.getInstance(getActivity()).getTransferType()==2) {
                isTransferBenefitsFlag = true;
            }
            if(cartFlag) {
                isTransferBenefitsFlag = false;
            }
            boolean showTransferBenefits = isTransferEnable ? false : isTransferBenefitsFlag;

            // Clears the Google Pay flag whenever the row could not have been added above.
            if(!cartFlag || !isGooglePayAvailable || !enableGooglePay || VenueWalletManager.getInstance(getActivity()).isSvProductFlag()) {
                VenueWalletManager.getInstance(getActivity()).setGooglePayEnabled(false);
            }

            categoryAdapterList = new EcommerceWalletCategoryAdapterList(getActivity(), walletCategories, configResponse, this, cartFlag,onSplitClick,isSplitEnable,isTransferEnable,cardListItemClickListner,onBenefitClick,showTransferBenefits);
            // Split state is also published through a static field on the expandable adapter.
            // Whatever reads that field sees the value from the most recent rebuild.
            EcommerceExpandableListRecyclerAdapter.isSplitEnable = isSplitEnable;
            recyclerView.setAdapter(categoryAdapterList);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            categoryAdapterList.expandAllParents();
        }
        // Runs whether or not the fragment is attached, so the loading placeholder never stays
        // after a rebuild attempt.
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmer();
    }
}
