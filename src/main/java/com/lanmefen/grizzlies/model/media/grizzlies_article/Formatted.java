/*
 * Holds two text fields, created and changed, with getters and setters, and lets Android pass them
 * between components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order.
 */
package com.lanmefen.grizzlies.model.media.grizzlies_article;

import android.os.Parcel;
import android.os.Parcelable;

public class Formatted implements Parcelable{

	private String created;

    public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getChanged() {
		return changed;
	}

	public void setChanged(String changed) {
		this.changed = changed;
	}

	private String changed;

    /**
     * Writes created first and changed second; the Parcel constructor reads them back in that
     * exact order, so reordering only one side would swap the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.created);
        dest.writeString(this.changed);
    }

    public Formatted() {
    }

    protected Formatted(Parcel in) {
        this.created = in.readString();
        this.changed = in.readString();
    }

    public static final Creator<Formatted> CREATOR = new Creator<Formatted>() {
        @Override
        public Formatted createFromParcel(Parcel source) {
            return new Formatted(source);
        }

        @Override
        public Formatted[] newArray(int size) {
            return new Formatted[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
