/*
 * Read-only holder for one game's details, all kept as strings and reached from Events through its
 * GameDetails field. No constructor or setter assigns the fields, so they stay null unless filled
 * from outside the class's own methods, for example by reflection or Java deserialization. The
 * getters only return the stored values. Numbers and flags are text too, so callers must parse or
 * compare the text themselves.
 */
package com.alnovex.emvenue.myevents.model;

import java.io.Serializable;

public class Game implements Serializable {

	private String GameId;
	private String PortalID;
	private String OpponentID;
	private String OpponentTeam;
	/**
	 * Scores are strings. A numeric comparison needs parsing first, and the caller has to handle a
	 * null or non-numeric value.
	 */
	private String TeamScore;
	private String OpponentScore;
	private String BackgroundID;
	private String MessageBoardThreadID;
	private String LeagueGameCode;
	private String StatsImported;
	/**
	 * IsHome is a string, not a boolean, so this class does not define which values it accepts.
	 */
	private String IsHome;
	private String GameType;
	private String BroadcastTV;
	private String BroadcastRadio;
	private String DateCreated;
	private String DateUpdated;
	private String UpdatedBy;
	private String SeasonId;
	private String TicketDealRoleID;
	/**
	 * The four fields with the lowercase tv_ prefix keep that spelling, which is why their getters
	 * are named getTv_ followed by the rest of the field name.
	 */
	private String tv_GameDayBackgroundImage;
	private String tv_GameTitle;
	private String tv_GameSubtitle;
	private String tv_GameDayDescription;
	private String GameNotesURL;
	private String MobileCalendarBackground;
	private String MobileCalendarBackground2x;
	/**
	 * TeamQ1 to TeamQ8 and OpponentQ1 to OpponentQ8 form eight matching pairs of string slots. Any
	 * slot that is not filled stays null.
	 */
	private String TeamQ1;
	private String TeamQ2;
	private String TeamQ3;
	private String TeamQ4;
	private String TeamQ5;
	private String TeamQ6;
	private String TeamQ7;
	private String TeamQ8;
	private String OpponentQ1;
	private String OpponentQ2;
	private String OpponentQ3;
	private String OpponentQ4;
	private String OpponentQ5;
	private String OpponentQ6;
	private String OpponentQ7;
	private String OpponentQ8;
	private String CoverItLiveID;
	/**
	 * EventObject is a plain string, not an Events instance, so any structure inside it has to be
	 * parsed by the caller.
	 */
	private String EventObject;

	public String getGameId() {
		return GameId;
	}

	public String getPortalID() {
		return PortalID;
	}

	public String getOpponentID() {
		return OpponentID;
	}

	public String getOpponentTeam() {
		return OpponentTeam;
	}

	public String getTeamScore() {
		return TeamScore;
	}

	public String getOpponentScore() {
		return OpponentScore;
	}

	public String getBackgroundID() {
		return BackgroundID;
	}

	public String getMessageBoardThreadID() {
		return MessageBoardThreadID;
	}

	public String getLeagueGameCode() {
		return LeagueGameCode;
	}

	public String getStatsImported() {
		return StatsImported;
	}

	public String getIsHome() {
		return IsHome;
	}

	public String getGameType() {
		return GameType;
	}

	public String getBroadcastTV() {
		return BroadcastTV;
	}

	public String getBroadcastRadio() {
		return BroadcastRadio;
	}

	public String getDateCreated() {
		return DateCreated;
	}

	public String getDateUpdated() {
		return DateUpdated;
	}

	public String getUpdatedBy() {
		return UpdatedBy;
	}

	public String getSeasonId() {
		return SeasonId;
	}

	public String getTicketDealRoleID() {
		return TicketDealRoleID;
	}

	public String getTv_GameDayBackgroundImage() {
		return tv_GameDayBackgroundImage;
	}

	public String getTv_GameTitle() {
		return tv_GameTitle;
	}

	public String getTv_GameSubtitle() {
		return tv_GameSubtitle;
	}

	public String getTv_GameDayDescription() {
		return tv_GameDayDescription;
	}

	public String getGameNotesURL() {
		return GameNotesURL;
	}

	public String getMobileCalendarBackground() {
		return MobileCalendarBackground;
	}

	public String getMobileCalendarBackground2x() {
		return MobileCalendarBackground2x;
	}

	public String getTeamQ1() {
		return TeamQ1;
	}

	public String getTeamQ2() {
		return TeamQ2;
	}

	public String getTeamQ3() {
		return TeamQ3;
	}

	public String getTeamQ4() {
		return TeamQ4;
	}

	public String getTeamQ5() {
		return TeamQ5;
	}

	public String getTeamQ6() {
		return TeamQ6;
	}

	public String getTeamQ7() {
		return TeamQ7;
	}

	public String getTeamQ8() {
		return TeamQ8;
	}

	public String getOpponentQ1() {
		return OpponentQ1;
	}

	public String getOpponentQ2() {
		return OpponentQ2;
	}

	public String getOpponentQ3() {
		return OpponentQ3;
	}

	public String getOpponentQ4() {
		return OpponentQ4;
	}

	public String getOpponentQ5() {
		return OpponentQ5;
	}

	public String getOpponentQ6() {
		return OpponentQ6;
	}

	public String getOpponentQ7() {
		return OpponentQ7;
	}

	public String getOpponentQ8() {
		return OpponentQ8;
	}

	public String getCoverItLiveID() {
		return CoverItLiveID;
	}

	public String getEventObject() {
		return EventObject;
	}

}
