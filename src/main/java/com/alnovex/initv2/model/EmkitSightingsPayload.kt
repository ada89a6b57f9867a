/*
 * Wraps an EmkitSightingsData in a nullable data field, null by default.
 */
package com.alnovex.initv2.model

class EmkitSightingsPayload {

    var data: EmkitSightingsData? = null
}
