/*
 * Holds a nullable list of UserCurrentPlaces entries, null until assigned.
 */
package com.alnovex.initv2.model

import java.util.ArrayList

class EmkitUserPlacesData {

    var userCurrentPlaces: ArrayList<UserCurrentPlaces>? = null
}
