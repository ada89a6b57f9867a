/*
 * Bundles one page of social wall posts with a boxed flag saying whether more can be loaded. The
 * list and flag are kept by reference, and either may be null.
 */
package com.lanmefen.grizzlies.model.wrappers;

import com.lanmefen.grizzlies.model.media.Social;

import java.util.ArrayList;

public class WallsPagingWrapper{

	private ArrayList<Social> socials;
	private Boolean canLoadMore;


	public WallsPagingWrapper(ArrayList<Social> socials, Boolean canLoadMore){
		this.socials = socials;
		this.canLoadMore = canLoadMore;
	}

	public ArrayList<Social> getSocials(){
		return socials;
	}

	public void setSocials(ArrayList<Social> socials){
		this.socials = socials;
	}

	public Boolean getCanLoadMore(){
		return canLoadMore;
	}

	public void setCanLoadMore(Boolean canLoadMore){
		this.canLoadMore = canLoadMore;
	}
}
