/*
 * Pairs a nullable list of current places with an app user id.
 */
package com.alnovex.initv2.model

import java.util.ArrayList

class MenuJsonData {

    var userCurrentPlaces: ArrayList<UserCurrentPlaces>? = null

    var appUserId: String? = null
}
