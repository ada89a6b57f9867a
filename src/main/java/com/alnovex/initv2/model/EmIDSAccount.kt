/*
 * Plain holder of an account's profile. It allows several email addresses and a free map of custom
 * properties, and every field starts null.
 */
package com.alnovex.initv2.model

import java.util.HashMap

class EmIDSAccount {
    var uuid: String? = null
    var userName: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var emailArray: Array<String>? = null
    var photoUrl: String? = null
    var memberSince: String? = null
    var postalCode: String? = null
    var gender: String? = null
    var customProperties: HashMap<String, String>? = null
}
