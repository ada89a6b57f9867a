/*
 * Reads a user's profile fields from a flat list of name and value pairs. Every getter ends in
 * getPropertyValue, which scans the list in order and returns the first value whose name matches
 * without regard to case, or null. Team-scoped values use keys built by joining a prefix and a
 * team id. Ticketing accounts use a provider prefix, a team id and a suffix. Nothing is cached, so
 * each call scans the list again.
 */
package com.alnovex.venueidentity.model

class VzUserProfile(
        private val identityGUID: String,
        val vzUserId: String?,
        val profileProperties: List<ProfileProperty>
) {
    val firstName: String?
        get() = getPropertyValue(FIRST_NAME)

    val lastName: String?
        get() = getPropertyValue(LAST_NAME)

    val username: String?
        get() = getPropertyValue(USERNAME)

    val email: String?
        get() = getPropertyValue(EMAIL)

    val photoUrl: String?
        get() = getPropertyValue(PHOTO_URL)

    val postalCode: String?
        get() = getPropertyValue(POSTAL_CODE)

    val gender: String?
        get() = getPropertyValue(GENDER)

    val dob: String?
        get() {
            // Falls back to the birthDate entry when dob is missing or its value is empty. An
            // empty birthDate is then returned as it is.
            val dob = getPropertyValue(BIRTH_DATE)
            if (dob.isNullOrEmpty()) {
                return getPropertyValue(BIRTH_DATE_ALT)
            } else {
                return dob
            }
        }

    val address: String?
        get() = getPropertyValue(ADDRESS)

    val telephone: String?
        get() = getPropertyValue(TELEPHONE)

    val authProvider: String?
        get() = getPropertyValue(SSO_PROVIDER)

    val uuid: String
        get() = identityGUID

    /**
     * The key is memberSince followed directly by the team id, so team 42 looks up memberSince42.
     */
    fun getMemberSince(teamId: String): String? {
        return getPropertyValue(MEMBER_SINCE + teamId)
    }

    fun getMemberType(teamId: String): String? {
        return getPropertyValue(MEMBER_TYPE + teamId)
    }

    /**
     * The key joins provider, team and suffix, so team 42 looks up tm42TicketAccountId. Because
     * matching ignores case, an entry named TM42TICKETACCOUNTID would match too.
     */
    fun getTmAccountId(teamId: String): String? {
        return getThirdAccountData(TICKETMASTER, teamId, ACCOUNT_ID)
    }

    fun getTmAccountEmail(teamId: String): String? {
        return getThirdAccountData(TICKETMASTER, teamId, ACCOUNT_EMAIL)
    }

    fun getPaciolanAccountId(teamId: String): String? {
        return getThirdAccountData(PACIOLAN, teamId, ACCOUNT_ID)
    }

    fun getPaciolanAccountEmail(teamId: String): String? {
        return getThirdAccountData(PACIOLAN, teamId, ACCOUNT_EMAIL)
    }

    fun getTdcAccountId(teamId: String): String? {
        return getThirdAccountData(TDC, teamId, ACCOUNT_ID)
    }

    fun getTdcAccountEmail(teamId: String): String? {
        return getThirdAccountData(TDC, teamId, ACCOUNT_EMAIL)
    }

    fun getSeatGeekAccountId(teamId: String): String? {
        return getThirdAccountData(SEAT_GEEK, teamId, ACCOUNT_ID)
    }

    fun getSeatGeekAccountEmail(teamId: String): String? {
        return getThirdAccountData(SEAT_GEEK, teamId, ACCOUNT_EMAIL)
    }

    /**
     * This is a linear scan, and when names repeat the earliest entry wins. An entry with a null
     * propertyName never matches, since equals returns false for null. A null result can mean
     * either no match or a stored null value.
     */
    fun getPropertyValue(name: String): String? {
        for (property in profileProperties) {
            if (name.equals(property.propertyName, ignoreCase = true)) {
                return property.propertyValue
            }
        }
        return null
    }

    private fun getThirdAccountData(third: String, teamId: String, type: String): String? {
        val key = third + teamId + type
        return getPropertyValue(key)
    }

    private companion object {
        const val USERNAME = "userName"
        const val FIRST_NAME = "firstName"
        const val LAST_NAME = "lastName"
        const val MEMBER_SINCE = "memberSince"
        const val MEMBER_TYPE = "memberType"
        const val EMAIL = "email"
        const val PHOTO_URL = "photoURL"
        const val POSTAL_CODE = "postalCode"
        const val GENDER = "gender"
        const val BIRTH_DATE = "dob"
        const val BIRTH_DATE_ALT = "birthDate"
        const val ADDRESS = "address"
        const val TELEPHONE = "phone"
        const val SSO_PROVIDER = "ssoProvider"

        const val TICKETMASTER = "tm"
        const val PACIOLAN = "paciolan"
        const val TDC = "tdc"
        const val SEAT_GEEK = "seatgeek"

        /**
         * These suffixes follow the provider prefix and team id in getThirdAccountData keys.
         */
        const val ACCOUNT_ID = "TicketAccountId"
        const val ACCOUNT_EMAIL = "TicketAccountEmail"
    }
}
