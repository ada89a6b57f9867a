/*
 * Represents one event entry shown in the ticket list. It holds the event name, venue, date-time
 * text, image reference, month name, an item count and the list of EmvenueTpItems tickets for that
 * event. It implements Parcelable; the nested tickets are written with writeTypedList and rebuilt
 * through EmvenueTpItems.CREATOR, so each ticket's own parcel format is embedded inside this one.
 * Instances are created only through the Parcel constructor or its CREATOR.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * All paciolan items to view in holder, using below items
 **/
public class EmvenueTpMyTickets implements Parcelable {
    private String itemName;
    private String venueName;
    private String itemDateTime;
    private String itemImage;
    private String itemMonthName;
    /**
     * Stored and parcelled separately from items. Nothing here keeps it equal to items.size(); an
     * itemsCount of 4 beside a list of two tickets stays that way.
     */
    private int itemsCount;
    private ArrayList<EmvenueTpItems> items;
    /**
     * This flag is not part of the parcel format. An instance rebuilt by createFromParcel always
     * starts with isSelected false, even if the written one was true.
     */
    private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Reads values in the same order writeToParcel writes them: five strings, the int count, then
     * the typed ticket list.
     */
    protected EmvenueTpMyTickets(Parcel in) {
        itemName = in.readString();
        venueName = in.readString();
        itemDateTime = in.readString();
        itemImage = in.readString();
        itemMonthName = in.readString();
        itemsCount = in.readInt();
        // createTypedArrayList reads the list length and then rebuilds each element with
        // EmvenueTpItems.CREATOR. A list written as null reads back as null rather than as an
        // empty list.
        items = in.createTypedArrayList(EmvenueTpItems.CREATOR);
    }

    public static final Creator<EmvenueTpMyTickets> CREATOR = new Creator<EmvenueTpMyTickets>() {
        @Override
        public EmvenueTpMyTickets createFromParcel(Parcel in) {
            return new EmvenueTpMyTickets(in);
        }

        @Override
        public EmvenueTpMyTickets[] newArray(int size) {
            return new EmvenueTpMyTickets[size];
        }
    };

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getItemDateTime() {
        return itemDateTime;
    }

    public void setItemDateTime(String itemDateTime) {
        this.itemDateTime = itemDateTime;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public int getItemsCount() {
        return itemsCount;
    }

    public void setItemsCount(int itemsCount) {
        this.itemsCount = itemsCount;
    }

    public ArrayList<EmvenueTpItems> getItems() {
        return items;
    }

    public void setItems(ArrayList<EmvenueTpItems> items) {
        this.items = items;
    }

    public String getItemMonthName() {
        return itemMonthName;
    }

    public void setItemMonthName(String itemMonthName) {
        this.itemMonthName = itemMonthName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemName);
        dest.writeString(venueName);
        dest.writeString(itemDateTime);
        dest.writeString(itemImage);
        dest.writeString(itemMonthName);
        dest.writeInt(itemsCount);
        // writeTypedList writes the list size and then lets each EmvenueTpItems write itself. This
        // must stay the last write, paired with the last read in the constructor.
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
