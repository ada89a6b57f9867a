/*
 * Fields of one sighting message, named with underscores; every value, ids included, is a string.
 */
package com.alnovex.initv2.model

class EmkitSightingsData {
    var title: String? = null
    var message: String? = null
    var emkit_URL: String? = null
    var type: String? = null
    var link: String? = null
    var campaign_id: String? = null
    var instantpush_id: String? = null
}
