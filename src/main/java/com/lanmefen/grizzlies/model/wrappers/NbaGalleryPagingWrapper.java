/*
 * Bundles one page of gallery media with a boxed flag saying whether another page can be
 * requested. Both are stored by reference as given, and either may be null.
 */
package com.lanmefen.grizzlies.model.wrappers;

import com.lanmefen.grizzlies.model.media.Gallery;

import java.util.ArrayList;

public class NbaGalleryPagingWrapper{

	private ArrayList<Gallery> media;
	private Boolean canLoadMore;


	public NbaGalleryPagingWrapper(ArrayList<Gallery> media, Boolean canLoadMore){
		this.media = media;
		this.canLoadMore = canLoadMore;
	}

	public ArrayList<Gallery> getMedia(){
		return media;
	}

	public void setMedia(ArrayList<Gallery> media){
		this.media = media;
	}

	public Boolean getCanLoadMore(){
		return canLoadMore;
	}

	public void setCanLoadMore(Boolean canLoadMore){
		this.canLoadMore = canLoadMore;
	}
}
