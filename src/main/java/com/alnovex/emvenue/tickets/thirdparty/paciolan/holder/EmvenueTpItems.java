/*
 * Describes one ticket: its id, barcode and status, section, row and seat, price, seating and
 * member types, promo text, and several status booleans. It implements Android's Parcelable so it
 * can be written to a Parcel and rebuilt from one, for example when passed between screens or
 * nested inside EmvenueTpMyTickets. writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order and with the same types. A field added to one but not the other
 * makes every later read take the wrong bytes. The order used on the wire differs from the field
 * declaration order.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import android.os.Parcel;
import android.os.Parcelable;

public class EmvenueTpItems implements Parcelable {
    private String ticketId;
    private String barcode;
    private String barcodeStatus;
    private String section;
    private String row;
    private String seat;
    private boolean isPrinted;
    private boolean isScanned;
    private boolean isTransferrable;
    private boolean isSelected;
    private String priceType;
    private String seatingType;
    private String promoText;
    private String memberType;
    private boolean hasPendingPostSaleActivity;
    private boolean cadillacGrille;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getSeatingType() {
        return seatingType;
    }

    public void setSeatingType(String seatingType) {
        this.seatingType = seatingType;
    }

    public String getPromoText() {
        return promoText;
    }

    public void setPromoText(String promoText) {
        this.promoText = promoText;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public boolean isHasPendingPostSaleActivity() {
        return hasPendingPostSaleActivity;
    }

    public void setHasPendingPostSaleActivity(boolean hasPendingPostSaleActivity) {
        this.hasPendingPostSaleActivity = hasPendingPostSaleActivity;
    }

    public boolean isCadillacGrille() {
        return cadillacGrille;
    }

    public void setCadillacGrille(boolean cadillacGrille) {
        this.cadillacGrille = cadillacGrille;
    }

    /**
     * Returns the same static CREATOR that the Parcel framework and EmvenueTpMyTickets use to
     * rebuild instances.
     */
    public static Creator<EmvenueTpItems> getCREATOR() {
        return CREATOR;
    }

    /**
     * Reads values in the order writeToParcel wrote them: ten strings (ticketId through
     * promoText), then five booleans stored as bytes, then isSelected stored as an int.
     */
    protected EmvenueTpItems(Parcel in) {
        ticketId = in.readString();
        barcode = in.readString();
        barcodeStatus = in.readString();
        priceType = in.readString();
        seatingType = in.readString();
        memberType = in.readString();
        section = in.readString();
        row = in.readString();
        seat = in.readString();
        promoText = in.readString();
        // Any nonzero byte becomes true. writeToParcel only writes 1 or 0, so true round-trips as
        // 1 and false as 0.
        isPrinted = in.readByte() != 0;
        isScanned = in.readByte() != 0;
        isTransferrable = in.readByte() != 0;
        hasPendingPostSaleActivity = in.readByte() != 0;
        cadillacGrille = in.readByte() != 0;
        // isSelected travels as an int rather than a byte. Only the exact value 1 restores true:
        // writing true gives 1, and 1 == 1 yields true, while any other int gives false.
        isSelected = (in.readInt()==1)?true:false;
    }

    /**
     * Required by Parcelable. createFromParcel rebuilds one ticket through the protected
     * constructor, and newArray supplies typed arrays for bulk reads such as
     * Parcel.createTypedArrayList.
     */
    public static final Creator<EmvenueTpItems> CREATOR = new Creator<EmvenueTpItems>() {
        @Override
        public EmvenueTpItems createFromParcel(Parcel in) {
            return new EmvenueTpItems(in);
        }

        @Override
        public EmvenueTpItems[] newArray(int size) {
            return new EmvenueTpItems[size];
        }
    };

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBarcodeStatus() {
        return barcodeStatus;
    }

    public void setBarcodeStatus(String barcodeStatus) {
        this.barcodeStatus = barcodeStatus;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public boolean isPrinted() {
        return isPrinted;
    }

    public void setPrinted(boolean printed) {
        isPrinted = printed;
    }

    public boolean isScanned() {
        return isScanned;
    }

    public void setScanned(boolean scanned) {
        isScanned = scanned;
    }

    public boolean isTransferrable() {
        return isTransferrable;
    }

    public void setTransferrable(boolean transferrable) {
        isTransferrable = transferrable;
    }

    /**
     * Writes fields in the fixed order the Parcel constructor reads them. Strings come first, each
     * written with writeString, which also records a null so it reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ticketId);
        dest.writeString(barcode);

        dest.writeString(barcodeStatus);
        dest.writeString(priceType);

        dest.writeString(seatingType);
        dest.writeString(memberType);

        dest.writeString(section);
        dest.writeString(row);

        dest.writeString(seat);
        dest.writeString(promoText);

        // Booleans are encoded as single bytes, 1 for true and 0 for false, matching the
        // readByte() != 0 checks in the constructor.
        dest.writeByte((byte) (isPrinted ? 1 : 0));
        dest.writeByte((byte) (isScanned ? 1 : 0));

        dest.writeByte((byte) (isTransferrable ? 1 : 0));
        dest.writeByte((byte) (hasPendingPostSaleActivity ? 1 : 0));

        dest.writeByte((byte) (cadillacGrille ? 1 : 0));
        // Written with writeInt, so the constructor must use readInt here. A readByte would fall
        // out of step with the stream.
        dest.writeInt(isSelected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
