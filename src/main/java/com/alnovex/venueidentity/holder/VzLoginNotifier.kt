/*
 * An HttpResponseListener typed to VzUserProfile, which IdentityCore's sign-in and auto sign-in
 * methods report through.
 */
package com.alnovex.venueidentity.holder

import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.utils.network.HttpResponseListener

interface VzLoginNotifier: HttpResponseListener<VzUserProfile>
