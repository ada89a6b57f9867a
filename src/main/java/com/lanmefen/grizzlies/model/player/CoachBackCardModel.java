/*
 * Adapts a Coach to the PlayerBackCard contract so a coach can fill the same card as a player.
 * Only getHeader, getBGPhoto, getPlayerDescription and getFullName allow a null coach; the other
 * coach-backed getters need a non-null coach. Stats, news and both show flags are fixed: an empty
 * stats list, null news, and both flags false.
 */
package com.lanmefen.grizzlies.model.player;

import com.lanmefen.grizzlies.helpers.TextHelper;
import com.lanmefen.grizzlies.model.Coach;
import com.lanmefen.grizzlies.model.PlayerCardStat;
import com.lanmefen.grizzlies.model.media.Media;

import java.util.ArrayList;

public class CoachBackCardModel implements PlayerBackCard {

	private Coach coach;

	public CoachBackCardModel(Coach coach) {
		this.coach = coach;
	}

	/**
	 * Yields "" for a null coach; otherwise it joins the formatted position and the full name with
	 * "  |  ", e.g. "P  |  A B" if positionFormat returned "P".
	 */
	@Override
	public String getHeader() {
		return this.coach == null ? "" : String.format("%s  |  %s",
				TextHelper.positionFormat(coach.getPlayerPositionDescription()),
				coach.getFullName());
	}

	@Override
	public String getSubHeader() {
		return coach.getCollage();
	}

	@Override
	public String getBGPhoto() {
		return this.coach != null ? coach.getBannerImageUrl() : null;
	}

	@Override
	public String getPhoto() {
		return coach.getPhoto().getThumb();
	}

	/**
	 * Builds a new empty list on every call, so a caller that changes it does not affect later
	 * calls.
	 */
	@Override
	public ArrayList<PlayerCardStat> getPlayerStats() {
		return new ArrayList<PlayerCardStat>();
	}

	@Override
	public String getPlayerBIO() {
		return coach.getProfileBioDesc();
	}

	@Override
	public ArrayList<Media> getPlayerNews() {
		return null;
	}

	@Override
	public void updatePlayerNews(ArrayList<Media> news) {

	}

	@Override
	public String getInstagramProfileUrl() {
		return coach.getInstagramProfileUrl();
	}

	@Override
	public String getSpotifyProfileUrl() {
		return coach.getSpotifyProfileUrl();
	}

	@Override
	public String getPlayerDescription() {
		return this.coach != null ? coach.getPlayerPositionDescription() : "";
	}

	@Override
	public String getTwitterProfileUrl() {
		return coach.getTwitterProfileUrl();
	}

	@Override
	public String getFullName() {
		return this.coach != null ? coach.getProfileName() : "";
	}

	@Override
	public boolean showSwitchContentButton() {
		return false;
	}

	@Override
	public boolean showPlayerStats() {
		return false;
	}
}
