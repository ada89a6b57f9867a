/*
 * Login methods, each mapped to a fixed integer typeCode: 1, 2 or 3.
 */
package com.alnovex.venueidentity.model

enum class IdentityLoginType (val typeCode: Int){
    EMAIL(1), FB(2), TWITTER(3);
}
