/*
 * Turns an app token into ten named string fields. AESEncrytion.getTokenParts splits the token,
 * and the init block assigns the parts by position.
 */
package com.dalbenex.dalbenexSDK.db

import com.dalbenex.dalbenexSDK.utils.crypto.AESEncrytion

class WebViewData(token: String) {
    private val decryptor = AESEncrytion()
    val decryptedToken: Array<String>
    val host: String
    val leagueId: String
    val teamId: String
    val siteId: String
    val appType: String
    val env: String
    val primaryColor: String
    val teamName: String
    val secondaryColor: String
    val leagueName: String

    init {
        // Parts are read at indexes 0 to 9. A token that yields fewer than ten parts makes
        // construction throw an index exception, and any extra parts are kept only in
        // decryptedToken.
        decryptedToken = decryptor.getTokenParts(token)
        host = decryptedToken[0]
        leagueId = decryptedToken[1]
        teamId = decryptedToken[2]
        siteId = decryptedToken[3]
        appType = decryptedToken[4]
        env = decryptedToken[5]
        primaryColor = decryptedToken[6]
        teamName = decryptedToken[7]
        secondaryColor = decryptedToken[8]
        leagueName = decryptedToken[9]
    }
}
