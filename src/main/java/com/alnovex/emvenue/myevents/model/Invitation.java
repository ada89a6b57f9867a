/*
 * Read-only string record of one invitation, held in the Invitations list of Events. As with Game,
 * there are no setters, so every field is null unless filled from outside the class's own methods.
 */
package com.alnovex.emvenue.myevents.model;

import java.io.Serializable;

public class Invitation implements Serializable {

	private String InvitationID;
	private String PortalID;
	/**
	 * This EventID is stored separately from the owning Events' EventID, and nothing here checks
	 * that the two match.
	 */
	private String EventID;
	private String UserID;
	private String SeatID;
	/**
	 * Offered and accepted counts are strings, so any arithmetic on them, such as finding the
	 * invites left, needs parsing first.
	 */
	private String InvitesOffered;
	private String InvitesAccepted;
	private String DateCreated;
	private String DateUpdated;
	private String UpdatedBy;
	private String LongDescription;
	private String ShortDescription;
	private String EventTitle;
	/**
	 * EventStart and EventEnd hold timing as text, apart from the start and end dates in Events.
	 */
	private String EventStart;
	private String EventEnd;
	private String IsActive;
	private String ExternalInvitationID;

	public String getInvitationID() {
		return InvitationID;
	}

	public String getPortalID() {
		return PortalID;
	}

	public String getEventID() {
		return EventID;
	}

	public String getUserID() {
		return UserID;
	}

	public String getSeatID() {
		return SeatID;
	}

	public String getInvitesOffered() {
		return InvitesOffered;
	}

	public String getInvitesAccepted() {
		return InvitesAccepted;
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

	public String getLongDescription() {
		return LongDescription;
	}

	public String getShortDescription() {
		return ShortDescription;
	}

	public String getEventTitle() {
		return EventTitle;
	}

	public String getEventStart() {
		return EventStart;
	}

	public String getEventEnd() {
		return EventEnd;
	}

	public String getIsActive() {
		return IsActive;
	}

	public String getExternalInvitationID() {
		return ExternalInvitationID;
	}

}
