/*
 * Wraps one video entry whose id sits inside a nested YoutubeId object. getVideoId, getVideoTitle
 * and getVideoThumb return null when id or snippet is absent. The publish time is parsed from the
 * snippet's publishedAt string on first use and cached in published. That field also travels
 * through the Parcel, so a restored item need not parse again.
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

public class YoutubeItem implements Parcelable, GrindCityHomeModel, MediaSharable, YtItem{

	private YoutubeId id;
	private YoutubeSnippet snippet;
	private Calendar published;


	public YoutubeItem(){}

	/**
	 * A value set here stops getPublishedTimeInMilis from ever parsing the snippet date.
	 */
	public void setPublished(Calendar published){
		this.published = published;
	}

	@Override
	public String getVideoId(){
		return id != null ? id.getVideoId() : null;
	}

	public void setId(YoutubeId id){
		this.id = id;
	}

	public String getVideoTitle(){
		return snippet != null ? snippet.getTitle() : null;
	}

	/**
	 * Returns 0 when published stays null. If parsing leaves it null, the parse is tried again on
	 * every call.
	 */
	public long getPublishedTimeInMilis(){
		if(published == null && snippet != null){
			// Pattern "HH" is the 24-hour field, so a published hour such as 12 or 13 parses as a
			// 24-hour value.
			published = DateHelper.calendarFromString(snippet.getPublishedAt(), "yyyy-MM-dd'T'HH:mm:ss");
		}

		return published != null ? published.getTimeInMillis() : 0;
	}

	public String getVideoThumb(){
		return snippet != null ? snippet.getImage() : null;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags){
		// The order is id, snippet, then published, and the Parcel constructor must read in that
		// order. writeParcelable records each class, so null parts restore as null.
		dest.writeParcelable(id, flags);
		dest.writeParcelable(snippet, flags);
		dest.writeSerializable(published);
	}

	@Override
	public int describeContents(){
		return 0;
	}

	protected YoutubeItem(Parcel in){
		this.id = in.readParcelable(YoutubeId.class.getClassLoader());
		this.snippet = in.readParcelable(YoutubeSnippet.class.getClassLoader());
		this.published = (Calendar)in.readSerializable();
	}

	public static final Creator<YoutubeItem> CREATOR = new Creator<YoutubeItem>(){
		@Override
		public YoutubeItem createFromParcel(Parcel source){
			return new YoutubeItem(source);
		}

		@Override
		public YoutubeItem[] newArray(int size){
			return new YoutubeItem[size];
		}
	};

	@Override
	public String prepareShareTitle(){
		return getVideoTitle();
	}

	@Override
	public String getDeeplink(){
		return "https://www.youtube.com/watch?v=" + id.getVideoId();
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
		// Parses the snippet date afresh on each call and neither reads nor updates the cached
		// published field, so a value given to setPublished is not returned here.
		return DateHelper.calendarFromString(snippet.getPublishedAt(), "yyyy-MM-dd'T'HH:mm:ss");
	}

	@Override
	public String getImageUrl(){
		return getThumbnailUrl();
	}

	/**
	 * Matches case-insensitively by substring: for the name "Bear", the tag "grizzly bears"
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
