/*
 * Holds a video's three thumbnail sizes as mapped from JSON, and lets them travel in a Parcel.
 * Each getter returns that size's URL, or null when the size is missing, so callers must pick
 * their own fallback.
 */
package com.lanmefen.grizzlies.model.youtube;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class YoutubeThumbnails implements Parcelable{

	/**
	 * "default" is a reserved Java keyword and cannot be a field name, so the annotation maps that
	 * JSON key onto def.
	 */
	@SerializedName("default")
	private YoutubeImage def;
	private YoutubeImage medium;
	/**
	 * Spelled "hight", so the JSON key "high" is mapped onto it explicitly; "hight" is still
	 * accepted.
	 */
	@SerializedName(value = "high", alternate = {"hight"})
	private YoutubeImage hight;

	public YoutubeThumbnails(){}

	public String getDefUrl(){
		return def != null ? def.getUrl() : null;
	}

	public String getMediumUrl(){
		return medium != null ? medium.getUrl() : null;
	}

	public String getHightUrl(){
		return hight != null ? hight.getUrl() : null;
	}

	@Override
	public int describeContents(){
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags){
		// The order is def, medium, then hight, and the Parcel constructor reads them in that
		// order. Each is written with its class, so a missing size restores as null.
		dest.writeParcelable(this.def, flags);
		dest.writeParcelable(this.medium, flags);
		dest.writeParcelable(this.hight, flags);
	}

	protected YoutubeThumbnails(Parcel in){
		this.def = in.readParcelable(YoutubeImage.class.getClassLoader());
		this.medium = in.readParcelable(YoutubeImage.class.getClassLoader());
		this.hight = in.readParcelable(YoutubeImage.class.getClassLoader());
	}

	public static final Creator<YoutubeThumbnails> CREATOR = new Creator<YoutubeThumbnails>(){
		@Override
		public YoutubeThumbnails createFromParcel(Parcel source){
			return new YoutubeThumbnails(source);
		}

		@Override
		public YoutubeThumbnails[] newArray(int size){
			return new YoutubeThumbnails[size];
		}
	};
}
