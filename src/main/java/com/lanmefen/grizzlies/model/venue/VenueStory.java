/*
 * Holds one venue story as fourteen nullable strings. It can travel between Android components as
 * a Parcelable, appear as a home-screen item and be shared as media. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order, because Parcel strings carry no
 * keys and are read back by position. The share methods reuse the title and picture URL, and they
 * build a deeplink from the venue id.
 */
package com.lanmefen.grizzlies.model.venue;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmefen.grizzlies.deeplink.DeeplinkSchemes;
import com.lanmefen.grizzlies.helpers.share.MediaSharable;
import com.lanmefen.grizzlies.ui.fedex.home.FedExHomeItem;

import java.util.ArrayList;

public class VenueStory implements Parcelable, FedExHomeItem, MediaSharable{

	private String story_picture_url;
	private String video_content_url;
	private String story_link;
	private String weblink_url;
	private String story_pubDate;
	private String story_title;
	private String story_id;
	private String story_name;
	private String category_name;
	private String story_htmldescription;
	private String story_author;
	private String venue_id;
	private String emkit_api_key;
	private String content_type;


	/**
	 * Leaves every field null until the setters fill it in.
	 */
	public VenueStory(){}

	/**
	 * Gives ArrayList<VenueStory> a named, non-generic class. Its superclass keeps the VenueStory
	 * type argument at runtime despite erasure.
	 */
	public static class List extends ArrayList<VenueStory>{}

	@Override
	public String prepareShareTitle() {
		return story_title;
	}

	@Override
	public String getDeeplink() {
		return String.format(DeeplinkSchemes.FEDEX_NEWS, venue_id);
	}

	@Override
	public String getThumbnailUrl() {
		return story_picture_url;
	}

	public String getStoryPictureUrl() {
		return story_picture_url;
	}

	public void setStoryPictureUrl(String story_picture_url) {
		this.story_picture_url = story_picture_url;
	}

	public String getVideoContentUrl() {
		return video_content_url;
	}

	public void setVideoContentUrl(String video_content_url) {
		this.video_content_url = video_content_url;
	}

	public String getStoryLink() {
		return story_link;
	}

	public void setStoryLink(String story_link) {
		this.story_link = story_link;
	}

	public String getWebLinkUrl() {
		return weblink_url;
	}

	public void setWebLinkUrl(String weblink_url) {
		this.weblink_url = weblink_url;
	}

	public String getStoryPublicationDate() {
		return story_pubDate;
	}

	public void setStoryPublicationDate(String story_pubDate) {
		this.story_pubDate = story_pubDate;
	}

	public String getStoryTitle() {
		return story_title;
	}

	public void setStoryTitle(String story_title) {
		this.story_title = story_title;
	}

	public String getStoryId() {
		return story_id;
	}

	public void setStoryId(String story_id) {
		this.story_id = story_id;
	}

	public String getStoryName() {
		return story_name;
	}

	public void setStoryName(String story_name) {
		this.story_name = story_name;
	}

	public String getCategoryName() {
		return category_name;
	}

	public void setCategoryName(String category_name) {
		this.category_name = category_name;
	}

	public String getStoryHtmlDescription() {
		return story_htmldescription;
	}

	public void setStoryHtmlDescription(String story_htmldescription) {
		this.story_htmldescription = story_htmldescription;
	}

	public String getStoryAuthor() {
		return story_author;
	}

	public void setStoryAuthor(String story_autor) {
		this.story_author = story_autor;
	}

	public String getVenueId() {
		return venue_id;
	}

	public void setVenueId(String venue_id) {
		this.venue_id = venue_id;
	}

	public String getEmKitApiKey() {
		return emkit_api_key;
	}

	public void setEmKitApiKey(String emkit_api_key) {
		this.emkit_api_key = emkit_api_key;
	}

	public String getContentType() {
		return content_type;
	}

	public void setContentType(String content_type) {
		this.content_type = content_type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.story_picture_url);
		dest.writeString(this.video_content_url);
		dest.writeString(this.story_link);
		dest.writeString(this.weblink_url);
		dest.writeString(this.story_pubDate);
		dest.writeString(this.story_title);
		dest.writeString(this.story_id);
		dest.writeString(this.story_name);
		dest.writeString(this.category_name);
		dest.writeString(this.story_htmldescription);
		dest.writeString(this.story_author);
		dest.writeString(this.venue_id);
		dest.writeString(this.emkit_api_key);
		dest.writeString(this.content_type);
	}

	/**
	 * Reads the strings in the order writeToParcel wrote them; a null that was written comes back
	 * as null.
	 */
	protected VenueStory(Parcel in) {
		this.story_picture_url = in.readString();
		this.video_content_url = in.readString();
		this.story_link = in.readString();
		this.weblink_url = in.readString();
		this.story_pubDate = in.readString();
		this.story_title = in.readString();
		this.story_id = in.readString();
		this.story_name = in.readString();
		this.category_name = in.readString();
		this.story_htmldescription = in.readString();
		this.story_author = in.readString();
		this.venue_id = in.readString();
		this.emkit_api_key = in.readString();
		this.content_type = in.readString();
	}

	/**
	 * Android finds this field by reflection when unparceling, so it must stay public, static,
	 * final and named CREATOR.
	 */
	public static final Creator<VenueStory> CREATOR = new Creator<VenueStory>() {
		@Override
		public VenueStory createFromParcel(Parcel source) {
			return new VenueStory(source);
		}

		@Override
		public VenueStory[] newArray(int size) {
			return new VenueStory[size];
		}
	};
}
