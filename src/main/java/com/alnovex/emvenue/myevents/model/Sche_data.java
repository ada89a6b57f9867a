/*
 * Read-only string record for one scheduled game row, optionally attached to a Ski_EntryItem. It
 * declares eight fields together, each with only a getter.
 */
package com.alnovex.emvenue.myevents.model;

import java.io.Serializable;

public class Sche_data implements Serializable {
	private String week,gameDate,startTime,gameDateTime,playing,visitTeam,gameResult, gameScore ;

	public String getWeek() {
		return week;
	}

	public String getGameDate() {
		return gameDate;
	}

	public String getStartTime() {
		return startTime;
	}

	/**
	 * gameDateTime is stored separately from gameDate and startTime, and nothing here keeps the
	 * three consistent.
	 */
	public String getGameDateTime() {
		return gameDateTime;
	}

	public String getPlaying() {
		return playing;
	}

	public String getVisitTeam() {
		return visitTeam;
	}

	public String getGameResult() {
		return gameResult;
	}

	public String getGameScore() {
		return gameScore;
	}

}
