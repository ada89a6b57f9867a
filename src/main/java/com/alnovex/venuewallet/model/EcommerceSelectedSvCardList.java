/*
 * Carries one stored-value card id through Android's Parcel mechanism. writeToParcel flattens the
 * id, and CREATOR rebuilds the object through the Parcel constructor, which reads the id back.
 */
package com.alnovex.venuewallet.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EcommerceSelectedSvCardList implements Parcelable
{

    String cardId;

    /**
     * Android needs this public static field named CREATOR to rebuild instances; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<EcommerceSelectedSvCardList> CREATOR = new Creator<EcommerceSelectedSvCardList>() {
        @Override
        public EcommerceSelectedSvCardList createFromParcel(Parcel in) {
            return new EcommerceSelectedSvCardList(in);
        }

        @Override
        public EcommerceSelectedSvCardList[] newArray(int size) {
            return new EcommerceSelectedSvCardList[size];
        }
    };

    /**
     * Must read fields in the same order writeToParcel writes them; a new field needs a matching
     * read in the same position, or later values shift.
     */
    public EcommerceSelectedSvCardList(Parcel in) {
        cardId = in.readString();
    }

    public EcommerceSelectedSvCardList() {
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public int describeContents() {
        // 0 means that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardId);
    }
}
