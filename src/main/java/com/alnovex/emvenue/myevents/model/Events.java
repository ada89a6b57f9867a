package com.alnovex.emvenue.myevents.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable event record; every field, including dates and counts, is kept as a raw string.
 */
public class Events implements Serializable {
	
	/**
	 * Field names keep their capitalised form, which likely matches the keys of the source data
	 * during mapping.
	 */
	private List<Invitation> Invitations;
	private Game GameDetails;
	private String InviteOnly;
    private String EventID;                      
    private String EventTypeID;                  
    private String EventName;                    
    private String ActiveDate;                   
    private String PresaleDate;                  
    private String OnsaleDate;                   
    private String DoorsOpenDate;                
    private String EventStartDate;               
    private String EventEndDate;                 
    private String PresaleLink;                  
    private String TicketLink;                   
    private String ThumbnailURL;                 
    private String ThumbnailURLAlt;              
    private String ImageURL;                     
    private String ImageURLAlt;                  
    private String ShortDescription;             
    private String LongDescription;              
    private String GroupID;                      
    private String Active;                       
    private String Location;                     
    private String Map;                          
    private String OfficialEvent;                
    private String MaxAttendees;                 
    private String DateCreated;                  
    private String DateUpdated;                  
    private String UpdatedBy;                    
    private String RSVPEmail;                    
    private String RSVPTemplate;                 
    private String EventCreatorId;               
    private String AttendancePointOverride;      
    private String EarlyAttendanceDate;          
    private String EarlyAttendancePointOverride; 
	/**
	 * Game details may be absent for events that are not games.
	 */
	public Game getGameDetails() {
		return GameDetails;
	}

	public void setGameDetails(Game gameDetails) {
		GameDetails = gameDetails;
	}

	public List<Invitation> getInvitations() {
		return Invitations;
	}

	public void setInvitations(List<Invitation> invitations) {
		Invitations = invitations;
	}

	public String getInviteOnly() {
		return InviteOnly;
	}

	public void setInviteOnly(String inviteOnly) {
		InviteOnly = inviteOnly;
	}

	/**
	 * @return the eventID
	 */
	public String getEventID() {
		return EventID;
	}

	/**
	 * @param eventID the eventID to set
	 */
	public void setEventID(String eventID) {
		EventID = eventID;
	}

	/**
	 * @return the eventTypeID
	 */
	public String getEventTypeID() {
		return EventTypeID;
	}

	/**
	 * @param eventTypeID the eventTypeID to set
	 */
	public void setEventTypeID(String eventTypeID) {
		EventTypeID = eventTypeID;
	}

	/**
	 * @return the eventName
	 */
	public String getEventName() {
		return EventName;
	}

	/**
	 * @param eventName the eventName to set
	 */
	public void setEventName(String eventName) {
		EventName = eventName;
	}

	/**
	 * @return the activeDate
	 */
	public String getActiveDate() {
		return ActiveDate;
	}

	/**
	 * @param activeDate the activeDate to set
	 */
	public void setActiveDate(String activeDate) {
		ActiveDate = activeDate;
	}

	/**
	 * @return the presaleDate
	 */
	public String getPresaleDate() {
		return PresaleDate;
	}

	/**
	 * @param presaleDate the presaleDate to set
	 */
	public void setPresaleDate(String presaleDate) {
		PresaleDate = presaleDate;
	}

	/**
	 * @return the onsaleDate
	 */
	public String getOnsaleDate() {
		return OnsaleDate;
	}

	/**
	 * @param onsaleDate the onsaleDate to set
	 */
	public void setOnsaleDate(String onsaleDate) {
		OnsaleDate = onsaleDate;
	}

	/**
	 * @return the doorsOpenDate
	 */
	public String getDoorsOpenDate() {
		return DoorsOpenDate;
	}

	/**
	 * @param doorsOpenDate the doorsOpenDate to set
	 */
	public void setDoorsOpenDate(String doorsOpenDate) {
		DoorsOpenDate = doorsOpenDate;
	}

	/**
	 * @return the eventStartDate
	 */
	public String getEventStartDate() {
		return EventStartDate;
	}

	/**
	 * @param eventStartDate the eventStartDate to set
	 */
	public void setEventStartDate(String eventStartDate) {
		EventStartDate = eventStartDate;
	}

	/**
	 * @return the eventEndDate
	 */
	public String getEventEndDate() {
		return EventEndDate;
	}

	/**
	 * @param eventEndDate the eventEndDate to set
	 */
	public void setEventEndDate(String eventEndDate) {
		EventEndDate = eventEndDate;
	}

	/**
	 * @return the presaleLink
	 */
	public String getPresaleLink() {
		return PresaleLink;
	}

	/**
	 * @param presaleLink the presaleLink to set
	 */
	public void setPresaleLink(String presaleLink) {
		PresaleLink = presaleLink;
	}

	/**
	 * @return the ticketLink
	 */
	public String getTicketLink() {
		return TicketLink;
	}

	/**
	 * @param ticketLink the ticketLink to set
	 */
	public void setTicketLink(String ticketLink) {
		TicketLink = ticketLink;
	}

	/**
	 * @return the thumbnailURL
	 */
	public String getThumbnailURL() {
		return ThumbnailURL;
	}

	/**
	 * @param thumbnailURL the thumbnailURL to set
	 */
	public void setThumbnailURL(String thumbnailURL) {
		ThumbnailURL = thumbnailURL;
	}

	/**
	 * @return the thumbnailURLAlt
	 */
	public String getThumbnailURLAlt() {
		return ThumbnailURLAlt;
	}

	/**
	 * @param thumbnailURLAlt the thumbnailURLAlt to set
	 */
	public void setThumbnailURLAlt(String thumbnailURLAlt) {
		ThumbnailURLAlt = thumbnailURLAlt;
	}

	/**
	 * @return the imageURL
	 */
	public String getImageURL() {
		return ImageURL;
	}

	/**
	 * @param imageURL the imageURL to set
	 */
	public void setImageURL(String imageURL) {
		ImageURL = imageURL;
	}

	/**
	 * @return the imageURLAlt
	 */
	public String getImageURLAlt() {
		return ImageURLAlt;
	}

	/**
	 * @param imageURLAlt the imageURLAlt to set
	 */
	public void setImageURLAlt(String imageURLAlt) {
		ImageURLAlt = imageURLAlt;
	}

	/**
	 * @return the shortDescription
	 */
	public String getShortDescription() {
		return ShortDescription;
	}

	/**
	 * @param shortDescription the shortDescription to set
	 */
	public void setShortDescription(String shortDescription) {
		ShortDescription = shortDescription;
	}

	/**
	 * @return the longDescription
	 */
	public String getLongDescription() {
		return LongDescription;
	}

	/**
	 * @param longDescription the longDescription to set
	 */
	public void setLongDescription(String longDescription) {
		LongDescription = longDescription;
	}

	/**
	 * @return the groupID
	 */
	public String getGroupID() {
		return GroupID;
	}

	/**
	 * @param groupID the groupID to set
	 */
	public void setGroupID(String groupID) {
		GroupID = groupID;
	}

	/**
	 * @return the active
	 */
	public String getActive() {
		return Active;
	}

	/**
	 * @param active the active to set
	 */
	public void setActive(String active) {
		Active = active;
	}

	/**
	 * @return the location
	 */
	public String getLocation() {
		return Location;
	}

	/**
	 * @param location the location to set
	 */
	public void setLocation(String location) {
		Location = location;
	}

	/**
	 * @return the map
	 */
	public String getMap() {
		return Map;
	}

	/**
	 * @param map the map to set
	 */
	public void setMap(String map) {
		Map = map;
	}

	/**
	 * @return the officialEvent
	 */
	public String getOfficialEvent() {
		return OfficialEvent;
	}

	/**
	 * @param officialEvent the officialEvent to set
	 */
	public void setOfficialEvent(String officialEvent) {
		OfficialEvent = officialEvent;
	}

	/**
	 * @return the maxAttendees
	 */
	public String getMaxAttendees() {
		return MaxAttendees;
	}

	/**
	 * @param maxAttendees the maxAttendees to set
	 */
	public void setMaxAttendees(String maxAttendees) {
		MaxAttendees = maxAttendees;
	}

	/**
	 * @return the dateCreated
	 */
	public String getDateCreated() {
		return DateCreated;
	}

	/**
	 * @param dateCreated the dateCreated to set
	 */
	public void setDateCreated(String dateCreated) {
		DateCreated = dateCreated;
	}

	/**
	 * @return the dateUpdated
	 */
	public String getDateUpdated() {
		return DateUpdated;
	}

	/**
	 * @param dateUpdated the dateUpdated to set
	 */
	public void setDateUpdated(String dateUpdated) {
		DateUpdated = dateUpdated;
	}

	/**
	 * @return the updatedBy
	 */
	public String getUpdatedBy() {
		return UpdatedBy;
	}

	/**
	 * @param updatedBy the updatedBy to set
	 */
	public void setUpdatedBy(String updatedBy) {
		UpdatedBy = updatedBy;
	}

	/**
	 * @return the rSVPEmail
	 */
	public String getRSVPEmail() {
		return RSVPEmail;
	}

	/**
	 * @param rSVPEmail the rSVPEmail to set
	 */
	public void setRSVPEmail(String rSVPEmail) {
		RSVPEmail = rSVPEmail;
	}

	/**
	 * @return the rSVPTemplate
	 */
	public String getRSVPTemplate() {
		return RSVPTemplate;
	}

	/**
	 * @param rSVPTemplate the rSVPTemplate to set
	 */
	public void setRSVPTemplate(String rSVPTemplate) {
		RSVPTemplate = rSVPTemplate;
	}

	/**
	 * @return the eventCreatorId
	 */
	public String getEventCreatorId() {
		return EventCreatorId;
	}

	/**
	 * @param eventCreatorId the eventCreatorId to set
	 */
	public void setEventCreatorId(String eventCreatorId) {
		EventCreatorId = eventCreatorId;
	}

	/**
	 * @return the attendancePointOverride
	 */
	public String getAttendancePointOverride() {
		return AttendancePointOverride;
	}

	/**
	 * @param attendancePointOverride the attendancePointOverride to set
	 */
	public void setAttendancePointOverride(String attendancePointOverride) {
		AttendancePointOverride = attendancePointOverride;
	}

	/**
	 * @return the earlyAttendanceDate
	 */
	public String getEarlyAttendanceDate() {
		return EarlyAttendanceDate;
	}

	/**
	 * @param earlyAttendanceDate the earlyAttendanceDate to set
	 */
	public void setEarlyAttendanceDate(String earlyAttendanceDate) {
		EarlyAttendanceDate = earlyAttendanceDate;
	}

	/**
	 * @return the earlyAttendancePointOverride
	 */
	public String getEarlyAttendancePointOverride() {
		return EarlyAttendancePointOverride;
	}

	/**
	 * @param earlyAttendancePointOverride the earlyAttendancePointOverride to set
	 */
	public void setEarlyAttendancePointOverride(String earlyAttendancePointOverride) {
		EarlyAttendancePointOverride = earlyAttendancePointOverride;
	}

}
