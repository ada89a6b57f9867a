/*
 * Describes one result entry: title, the entity, venue, sub-type, map location and map level as id
 * and name string pairs, plus a self url, an image url, an external id and a list of dates.
 */
package com.alnovex.chat.holder

import java.util.ArrayList

class EmkitChatResults {

    var title: String? = null

    var entity_id: String? = null

    var entity_type: String? = null

    var self_url: String? = null

    var external_id: String? = null

    var venue_id: String? = null

    var venue_name: String? = null

    /**
     * Null when unset, which differs from an empty list.
     */
    var dates: ArrayList<EmkitChatDates>? = null

    var image_url1: String? = null

    var sub_type_id: String? = null

    var sub_type_name: String? = null

    var map_location_id: String? = null

    var map_location_name: String? = null

    var map_level_id: String? = null

    var map_level_name: String? = null

}
