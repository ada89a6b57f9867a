/*
 * An HttpResponseListener<String> that IdentityCore's getAccessToken, getAuthHeader and
 * getJwtToken calls report through.
 */
package com.alnovex.venueidentity.holder

import com.lanmefen.utils.network.HttpResponseListener

interface IdentityTokenNotifier: HttpResponseListener<String>
