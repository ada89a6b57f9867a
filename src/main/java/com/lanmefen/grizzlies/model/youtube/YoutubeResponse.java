/*
 * One page of video list results: the items plus the token used to request the following page.
 */
package com.lanmefen.grizzlies.model.youtube;

import java.util.List;

public class YoutubeResponse{

	private String nextPageToken;
	private List<YoutubeItem> items;

	public List<YoutubeItem> getItems(){
		return items;
	}

	public String getNextPageToken(){
		return nextPageToken;
	}
}
