/*
 * One expandable group in a wallet list, with a display name, a category type code and the
 * VenueWalletCardsData items it holds. Through EcommerceParentListItem, a parent-child list asks
 * it for its children with getChildItemList and for its initial state with isInitiallyExpanded.
 * The type codes are int constants from 2 to 14.
 */
package com.alnovex.venuewallet.model;

import java.util.List;

public class EcommerceWalletCategory implements EcommerceParentListItem {

    private String mName;
    private int categoryType;

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    /**
     * categoryType takes one of these codes, for example SV_CARDS is 11; the constructor and
     * setter accept any int without checking it against them.
     */
    public static final int DEBIT_CREDIT_CARD = 2;
    public static final int ADD_CARD = 3;
    public static final int LOADED_CARD = 4;
    public static final int REWARDS_CARD = 5;
    public static final int STORED_CARD = 6;
    public static final int PROMOTIONAL_CARD = 7;
    public static final int STM_CARD = 8;
    public static final int COUPONS_CARD = 9;
    public static final int BENEFIT_CARD = 10;
    public static final int SV_CARDS = 11;
    public static final int PAYWITHCASH = 12;
    public static final int ALL_CARDS = 13;
    public static final int GOOGLE_PAY = 14;

    private List<VenueWalletCardsData> ecomWalletCardsDataList;

    /**
     * Stores the list reference without copying it, so later changes to the caller's list show up
     * in this category's children.
     */
    public EcommerceWalletCategory(String name, int categoryType, List<VenueWalletCardsData> cardsDataList) {
        mName = name;
        this.categoryType = categoryType;
        ecomWalletCardsDataList = cardsDataList;
    }

    public List<VenueWalletCardsData> getEcomWalletCardsDataList() {
        return ecomWalletCardsDataList;
    }

    public void setEcomWalletCardsDataList(List<VenueWalletCardsData> ecomWalletCardsDataList) {
        this.ecomWalletCardsDataList = ecomWalletCardsDataList;
    }

    @Override
    public List<VenueWalletCardsData> getChildItemList() {
        return ecomWalletCardsDataList;
    }

    public String getName() {
        return mName;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
