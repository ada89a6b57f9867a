/*
 * Holds one URL per module for a region, filled by Gson; EndPoints maps each VzModuleType to one
 * field and returns an empty string when that field is null.
 */
package com.lanmefen.utils.network.endpoints

class VzDomainValues {
    var venuecms: String? = null
    var identity: String? = null
    var galdador: String? = null
    var proxy: String? = null
    var pwa: String? = null
    var ecomm: String? = null
    var search: String? = null
    var sportsfwk: String? = null
    var tim: String? = null
    var tm_purchase: String? = null
    var tm_segment: String? = null
    var sightingurl: String? = null
    val fls: String? = null
}
