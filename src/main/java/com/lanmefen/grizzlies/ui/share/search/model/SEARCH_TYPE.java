/*
 * Defines the kinds of search result, each tied to a lowercase text key, and turns such a key back
 * into its constant. Keys are matched case-insensitively, and anything that does not match falls
 * back to NONE.
 */
package com.lanmefen.grizzlies.ui.share.search.model;

public enum SEARCH_TYPE {
	STORY("story"), POI("poi"), TEAM("team"), NONE("none"), NEWS("news"), EVENTS("events"), EVENT(
			"event"), SOCIAL("social"), VIDEOS("videos"), PHOTOS("photos"), COACH(
			"coach"), PLAYER("player"), VENUE("venue"), TALENT("talent");

	public String value;

	SEARCH_TYPE(String val) {
		this.value = val;
	}

	/**
	 * Tests the input against each key in turn, so "Team" or "TEAM" gives TEAM. A null, unknown or
	 * "none" input reaches the final branch and returns NONE, because String.equalsIgnoreCase
	 * returns false for null.
	 */
	public static SEARCH_TYPE parseFromString(String value) {
		if (STORY.value.equalsIgnoreCase(value)) {
			return STORY;
		} else if (POI.value.equalsIgnoreCase(value)) {
			return POI;
		} else if (TEAM.value.equalsIgnoreCase(value)) {
			return TEAM;
		} else if (NEWS.value.equalsIgnoreCase(value)) {
			return NEWS;
		} else if (EVENTS.value.equalsIgnoreCase(value)) {
			return EVENTS;
		} else if (SOCIAL.value.equalsIgnoreCase(value)) {
			return SOCIAL;
		} else if (VIDEOS.value.equalsIgnoreCase(value)) {
			return VIDEOS;
		} else if (PHOTOS.value.equalsIgnoreCase(value)) {
			return PHOTOS;
		} else if (EVENT.value.equalsIgnoreCase(value)) {
			return EVENT;
		} else if (COACH.value.equalsIgnoreCase(value)) {
			return COACH;
		} else if (PLAYER.value.equalsIgnoreCase(value)) {
			return PLAYER;
		} else if (VENUE.value.equalsIgnoreCase(value)) {
			return VENUE;
		} else if (TALENT.value.equalsIgnoreCase(value)) {
			return TALENT;
		} else {
			return NONE;
		}
	}
}
