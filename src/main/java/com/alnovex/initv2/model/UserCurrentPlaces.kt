/*
 * Plain holder for a place's ID and name, both null by default.
 */
package com.alnovex.initv2.model

class UserCurrentPlaces
{
	
	var placeId: String? = null
	var placeName: String? = null
}
