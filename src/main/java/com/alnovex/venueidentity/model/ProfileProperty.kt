/*
 * A name and value pair; VzUserProfile matches propertyName without regard to case.
 */
package com.alnovex.venueidentity.model

public data class ProfileProperty(var propertyName: String?, var propertyValue: String?)
