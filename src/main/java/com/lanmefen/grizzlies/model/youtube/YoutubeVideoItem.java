/*
 * Wraps one video entry whose id is a plain string. Title, thumbnail and tags come from the
 * snippet, and the getters return null when it is absent. The publish time is parsed from the
 * snippet's publishedAt string on first use, cached in published and carried through the Parcel,
 * so a restored item keeps it without parsing.
 */
package com.lanmefen.grizzlies.model.youtube;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanmefen.grizzlies.helpers.DateHelper;
import com.lanmefen.grizzlies.helpers.share.MediaSharable;
import com.lanmefen.grizzlies.model.gcm_wordpress.YtItem;
import com.lanmefen.grizzlies.ui.grindCity.home.GrindCityHomeModel;

import java.util.Calendar;
import java.util.Locale;

public class YoutubeVideoItem implements Parcelable, GrindCityHomeModel, MediaSharable, YtItem{

	private String id;
	private YoutubeSnippet snippet;
	private Calendar published;


	public YoutubeVideoItem(){}

	/**
	 * Once set, getPublishedTimeInMilis returns this value and skips parsing the snippet.
	 */
	public void setPublished(Calendar published){
		this.published = published;
	}

	@Override
	public String getVideoId(){
		// Returned as stored, with no lookup through a nested object.
		return id;
	}

	public String getVideoTitle(){
		return snippet != null ? snippet.getTitle() : null;
	}

	/**
	 * Returns 0 while published stays null; an unparsed date is attempted again on every call.
	 */
	public long getPublishedTimeInMilis(){
		if(published == null && snippet != null){
			// "HH" is the 24-hour pattern field, so afternoon hours parse as 24-hour
			// values.
			published = DateHelper.calendarFromString(snippet.getPublishedAt(), "yyyy-MM-dd'T'HH:mm:ss");
		}

		return published != null ? published.getTimeInMillis() : 0;
	}

	public String getVideoThumb(){
		return snippet != null ? snippet.getImage() : null;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags){
		// The id is written as a string, then the snippet, then the serialized Calendar. The
		// Parcel constructor must read them in exactly this order.
		dest.writeString(this.id);
		dest.writeParcelable(this.snippet, flags);
		dest.writeSerializable(this.published);
	}

	@Override
	public int describeContents(){
		return 0;
	}

	protected YoutubeVideoItem(Parcel in){
		this.id = in.readString();
		this.snippet = in.readParcelable(YoutubeSnippet.class.getClassLoader());
		this.published = (Calendar)in.readSerializable();
	}

	public static final Creator<YoutubeVideoItem> CREATOR = new Creator<YoutubeVideoItem>(){
		@Override
		public YoutubeVideoItem createFromParcel(Parcel source){
			return new YoutubeVideoItem(source);
		}

		@Override
		public YoutubeVideoItem[] newArray(int size){
			return new YoutubeVideoItem[size];
		}
	};

	@Override
	public String prepareShareTitle(){
		return getVideoTitle();
	}

	@Override
	public String getDeeplink(){
		// The watch link puts the id as the v query value.
		return "https://www.youtube.com/watch?v=" + id;
	}

	@Override
	public String getThumbnailUrl(){
		return getVideoThumb();
	}

	@Override
	public String getItemTitle(){
		return getVideoTitle();
	}

	@Override
	public Calendar getPublishedCalendar(){
		// Parses the snippet's date on each call without touching the cached published field, so
		// setPublished has no effect on this result.
		return DateHelper.calendarFromString(snippet.getPublishedAt(), "yyyy-MM-dd'T'HH:mm:ss");
	}

	@Override
	public String getImageUrl(){
		return getThumbnailUrl();
	}

	/**
	 * Case-insensitive substring test over the tags: for the name "Bear", the tag "grizzly bears"
	 * returns true. An empty or null name, a null snippet, or missing or empty tags give false.
	 */
	public boolean containsNameInTag(String name){
		if(!TextUtils.isEmpty(name) && snippet != null && snippet.getTags() != null && !snippet.getTags().isEmpty()){
			for(String tag : snippet.getTags()){
				String lowerCaseTag = tag.toLowerCase(Locale.US);
				if(lowerCaseTag.contains(name.toLowerCase())){
					return true;
				}
			}
		}

		return false;
	}
}
