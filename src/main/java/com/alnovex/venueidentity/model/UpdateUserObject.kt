/*
 * Mutable user record with id, name, groups, schemas, metadata and access token, all starting
 * null.
 */
package com.alnovex.venueidentity.model

public class UpdateUserObject {
    var id: String? = null
    var name: IdentityNameObject? = null
    var userName: String? = null
    var groups: IdentityGroupObject? = null
    var schemas: String? = null
    var meta: IdentityMetaObject? = null
    var accessToken: String? = null
}
