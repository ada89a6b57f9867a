package com.lanmefen.grizzlies.utils.extensions

import com.lanmefen.grizzlies.model.venue.VenueEvent

/** The events that are not RSVP events (those tagged RSVP are listed under My Events). */
fun List<VenueEvent>?.getNonRSVPEvents(): ArrayList<VenueEvent> =
    ArrayList(this?.filter { !it.tagsContentRSVP() } ?: emptyList())
