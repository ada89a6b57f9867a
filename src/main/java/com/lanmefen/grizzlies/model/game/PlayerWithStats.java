/*
 * Holds one player's game numbers and name fields so the object can be passed between Android
 * components as a Parcelable and sorted by the ln field as a Comparable. writeToParcel writes
 * every field, and the Parcel constructor reads them back, in one fixed sequence; CREATOR calls
 * that constructor to rebuild an instance. The getters for fn, ln, num and photo substitute empty
 * values for null, while the other String getters return the field as stored.
 */
package com.lanmefen.grizzlies.model.game;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanmefen.grizzlies.model.Photo;

public class PlayerWithStats implements Parcelable, Comparable<PlayerWithStats> {

    private String fn;
    private String ln;
    private int pf;
    private int pm;
    private int tf;
    private int ast;
    private int blk;
    private int fga;
    private int fgm;
    private int fta;
    private int ftm;
    private int min;
    private String num;
    private int pid;
    private int pip;
    private String pos;
    private int pts;
    private int reb;
    private int sec;
    private int stl;
    private int tov;
    private int tpa;
    private int tpm;
    private int blka;
    private int dreb;
    private String memo;
    private int oreb;
    private int pipa;
    private int pipm;
    private int court;
    private int fbpts;
    private int fbptsa;
    private int fbptsm;
    private String status;
    private int totsec;
    private String default_pos;
    private Photo photo;

    /**
     * Returns an empty string rather than null, so callers can concatenate or display it without a
     * null check; getLn and getNum follow the same rule.
     */
    public String getFn() {
        return fn == null ? "" : fn;
    }

    public String getLn() {
        return ln == null ? "" : ln;
    }

    public int getPf() {
        return pf;
    }

    public int getPm() {
        return pm;
    }

    public int getTf() {
        return tf;
    }

    public int getAst() {
        return ast;
    }

    public int getBlk() {
        return blk;
    }

    public int getFga() {
        return fga;
    }

    public int getFgm() {
        return fgm;
    }

    public int getFta() {
        return fta;
    }

    public int getFtm() {
        return ftm;
    }

    public int getMin() {
        return min;
    }

    /**
     * When no photo is set, each call returns a fresh Photo built from two empty strings and does
     * not store it, so the field stays null and a later parcel round trip still sees it unset.
     */
    public Photo getPhoto() {
        return photo == null ? new Photo("", "") : photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public String getNum() {
        return num == null ? "" : num;
    }

    public int getPid() {
        return pid;
    }

    public int getPip() {
        return pip;
    }

    /**
     * Unlike getFn, this returns the stored value unchanged, so it can be null; getMemo, getStatus
     * and getDefaultPos behave the same way.
     */
    public String getPos() {
        return pos;
    }

    public int getPts() {
        return pts;
    }

    public int getReb() {
        return reb;
    }

    public int getSec() {
        return sec;
    }

    public int getStl() {
        return stl;
    }

    public int getTov() {
        return tov;
    }

    public int getTpa() {
        return tpa;
    }

    public int getTpm() {
        return tpm;
    }

    public int getBlka() {
        return blka;
    }

    public int getDreb() {
        return dreb;
    }

    public String getMemo() {
        return memo;
    }

    public int getOreb() {
        return oreb;
    }

    public int getPipa() {
        return pipa;
    }

    public int getPipm() {
        return pipm;
    }

    public int getCourt() {
        return court;
    }

    public int getFbpts() {
        return fbpts;
    }

    public int getFbptsa() {
        return fbptsa;
    }

    public int getFbptsm() {
        return fbptsm;
    }

    public String getStatus() {
        return status;
    }

    public int getTotsec() {
        return totsec;
    }

    public String getDefaultPos() {
        return default_pos;
    }

    /**
     * Reads the fields directly rather than through the null-safe getters and skips each part that
     * is null or empty: fn "Abc" with ln "Xyz" gives "A. Xyz", only ln gives "Xyz", only fn gives
     * "A. ", and neither gives an empty string.
     */
    public String getFormattedPlayerName() {
        String formattedName = "";
        if (!TextUtils.isEmpty(fn)) {
            // Because one operand is a String, adding the char to it concatenates rather than
            // doing char arithmetic.
            formattedName += fn.charAt(0) + ". ";
        }
        if (!TextUtils.isEmpty(ln)) {
            formattedName += ln;
        }
        return formattedName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these values in exactly this sequence and with matching
        // types; adding, removing or reordering a field here without the same change there shifts
        // every later value.
        dest.writeString(this.fn);
        dest.writeString(this.ln);
        dest.writeInt(this.pf);
        dest.writeInt(this.pm);
        dest.writeInt(this.tf);
        dest.writeInt(this.ast);
        dest.writeInt(this.blk);
        dest.writeInt(this.fga);
        dest.writeInt(this.fgm);
        dest.writeInt(this.fta);
        dest.writeInt(this.ftm);
        dest.writeInt(this.min);
        dest.writeString(this.num);
        dest.writeInt(this.pid);
        dest.writeInt(this.pip);
        dest.writeString(this.pos);
        dest.writeInt(this.pts);
        dest.writeInt(this.reb);
        dest.writeInt(this.sec);
        dest.writeInt(this.stl);
        dest.writeInt(this.tov);
        dest.writeInt(this.tpa);
        dest.writeInt(this.tpm);
        dest.writeInt(this.blka);
        dest.writeInt(this.dreb);
        dest.writeString(this.memo);
        dest.writeInt(this.oreb);
        dest.writeInt(this.pipa);
        dest.writeInt(this.pipm);
        dest.writeInt(this.court);
        dest.writeInt(this.fbpts);
        dest.writeInt(this.fbptsa);
        dest.writeInt(this.fbptsm);
        dest.writeString(this.status);
        dest.writeInt(this.totsec);
        dest.writeString(this.default_pos);
        // writeParcelable records the object's class name so it can be rebuilt, and it writes a
        // null marker when no photo is set.
        dest.writeParcelable(this.photo, flags);
    }

    public PlayerWithStats() {
    }

    protected PlayerWithStats(Parcel in) {
        this.fn = in.readString();
        this.ln = in.readString();
        this.pf = in.readInt();
        this.pm = in.readInt();
        this.tf = in.readInt();
        this.ast = in.readInt();
        this.blk = in.readInt();
        this.fga = in.readInt();
        this.fgm = in.readInt();
        this.fta = in.readInt();
        this.ftm = in.readInt();
        this.min = in.readInt();
        this.num = in.readString();
        this.pid = in.readInt();
        this.pip = in.readInt();
        this.pos = in.readString();
        this.pts = in.readInt();
        this.reb = in.readInt();
        this.sec = in.readInt();
        this.stl = in.readInt();
        this.tov = in.readInt();
        this.tpa = in.readInt();
        this.tpm = in.readInt();
        this.blka = in.readInt();
        this.dreb = in.readInt();
        this.memo = in.readString();
        this.oreb = in.readInt();
        this.pipa = in.readInt();
        this.pipm = in.readInt();
        this.court = in.readInt();
        this.fbpts = in.readInt();
        this.fbptsa = in.readInt();
        this.fbptsm = in.readInt();
        this.status = in.readString();
        this.totsec = in.readInt();
        this.default_pos = in.readString();
        // Photo's class loader lets the parcel find the class named in the stream; a null written
        // by writeToParcel comes back as null.
        this.photo = in.readParcelable(Photo.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<PlayerWithStats> CREATOR = new Parcelable.Creator<PlayerWithStats>() {
        @Override
        public PlayerWithStats createFromParcel(Parcel source) {
            return new PlayerWithStats(source);
        }

        @Override
        public PlayerWithStats[] newArray(int size) {
            return new PlayerWithStats[size];
        }
    };

    @Override
    public int compareTo(PlayerWithStats o) {
        // Cases traced: identical references, including both ln values null, give 0; a null ln on
        // this object gives -1 and a null on the other gives 1; otherwise String.compareTo orders
        // by UTF-16 code units, so "Baker" against "Allen" is positive and uppercase letters sort
        // before lowercase.
        String otherLN = o.ln;
        // players without a last name sort first
        return otherLN == ln ? 0 : ln == null ? -1 : otherLN == null ? 1 : ln.compareTo(otherLN);
    }
}
