/*
 * One page of video results, holding the items and the token needed to fetch the next page.
 */
package com.lanmefen.grizzlies.model.youtube;

import java.util.List;

public class YoutubeVideoResponse{

	private String nextPageToken;
	private List<YoutubeVideoItem> items;

	public List<YoutubeVideoItem> getItems(){
		return items;
	}

	public String getNextPageToken(){
		return nextPageToken;
	}
}
