/*
 * Describes one event as parsed from JSON. It holds numeric ids and a total count, many
 * descriptive strings, TicketPrice entries under the key pricing, an optional list of parking
 * event names and a multiparking flag. Every field except ticketPrices uses its own name as its
 * JSON key, and everything is reached through plain getters and setters with no checks.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TicketEvents implements Serializable {
	/**
	 * These are primitive ints, so a missing JSON key leaves 0 rather than null, and callers
	 * cannot tell an absent id from an id of zero.
	 */
	int eventId,archticsVenueId,totalEvents;
	/**
	 * Declared in one comma list, so all of these share the String type and package-private
	 * access; dates and times stay raw strings and are never parsed here.
	 */
	String eventName,eventNameInet,organization,eventDescription,majorCat,minorCat,eventCategory,eventDate,eventTime,
	venueName,performer,allowSingles;
	/**
	 * multipleSeatsPerPid holds whatever text the JSON gives, and nothing here converts it to a
	 * boolean.
	 */
	String thumbnailImageName,seasonName,manifestName,planType,multipleSeatsPerPid,fantmEventName;

	/**
	 * The Java field is ticketPrices, but Gson reads and writes it under the key pricing. When
	 * Gson is limited to exposed fields, this is the only field of the class that Gson handles.
	 */
	@Expose
	@SerializedName("pricing")
	ArrayList<TicketPrice> ticketPrices;

	/**
	 * Stays null unless the JSON has this key or setParkingEventName is called; nothing here
	 * creates an empty list.
	 */
	ArrayList<String> parkingEventName;


	public ArrayList<String> getParkingEventName() {
		return parkingEventName;
	}

	public void setParkingEventName(ArrayList<String> parkingEventName) {
		this.parkingEventName = parkingEventName;
	}

	public ArrayList<TicketPrice> getTicketPrices() {
		return ticketPrices;
	}

	public void setTicketPrices(ArrayList<TicketPrice> ticketPrices) {
		this.ticketPrices = ticketPrices;
	}

	/**
	 * Declared after the methods above, yet still an ordinary field with a false default. It has
	 * no annotation, so the JSON key multiparking maps to it by name.
	 */
	boolean multiparking=false;
	public boolean isMultiparking() {
		return multiparking;
	}

	public void setMultiparking(boolean multiparking) {
		this.multiparking = multiparking;
	}

	public String getMultipleSeatsPerPid() {
		return multipleSeatsPerPid;
	}

	public void setMultipleSeatsPerPid(String multipleSeatsPerPid) {
		this.multipleSeatsPerPid = multipleSeatsPerPid;
	}

	public String getPlanType() {
		return planType;
	}

	public void setPlanType(String planType) {
		this.planType = planType;
	}

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getEventDescription() {
		return eventDescription;
	}

	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}

	public String getMinorCat() {
		return minorCat;
	}

	public void setMinorCat(String minorCat) {
		this.minorCat = minorCat;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getMajorCat() {
		return majorCat;
	}

	public void setMajorCat(String majorCat) {
		this.majorCat = majorCat;
	}

	public int getTotalEvents() {
		return totalEvents;
	}

	public void setTotalEvents(int totalEvents) {
		this.totalEvents = totalEvents;
	}

	public String getThumbnailImageName() {
		return thumbnailImageName;
	}

	public void setThumbnailImageName(String thumbnailImageName) {
		this.thumbnailImageName = thumbnailImageName;
	}

	public String getSeasonName() {
		return seasonName;
	}

	public void setSeasonName(String seasonName) {
		this.seasonName = seasonName;
	}

	public String getAllowSingles()
	{
		return allowSingles;
	}

	public void setAllowSingles(String allowSingles)
	{
		this.allowSingles = allowSingles;
	}

	public String getManifestName() {
		return manifestName;
	}

	public void setManifestName(String manifestName) {
		this.manifestName = manifestName;
	}

	/**
	 * A plain int like eventId, so 0 is returned both for a real zero and for a missing key.
	 */
	public int getArchticsVenueId() {
		return archticsVenueId;
	}

	public void setArchticsVenueId(int archticsVenueId) {
		this.archticsVenueId = archticsVenueId;
	}

	public String getEventTime()
	{
		return eventTime;
	}

	public void setEventTime(String eventTime)
	{
		this.eventTime = eventTime;
	}

	public String getVenueName() {
		return venueName;
	}

	public void setVenueName(String venueName) {
		this.venueName = venueName;
	}

	public String getPerformer() {
		return performer;
	}

	public void setPerformer(String performer) {
		this.performer = performer;
	}

	public String getEventCategory() {
		return eventCategory;
	}

	public void setEventCategory(String eventCategory) {
		this.eventCategory = eventCategory;
	}

	public String getEventDate() {
		return eventDate;
	}

	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}

	public String getFantmEventName() {
		return fantmEventName;
	}

	public void setFantmEventName(String fantmEventName) {
		this.fantmEventName = fantmEventName;
	}

	public String getEventNameInet()
	{
		return eventNameInet;
	}

	public void setEventNameInet(String eventNameInet)
	{
		this.eventNameInet = eventNameInet;
	}

}
