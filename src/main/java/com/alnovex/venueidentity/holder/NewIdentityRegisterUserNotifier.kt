/*
 * Marker interface: an HttpResponseListener<String> that adds no members of its own.
 */
package com.alnovex.venueidentity.holder

import com.lanmefen.utils.network.HttpResponseListener

interface NewIdentityRegisterUserNotifier: HttpResponseListener<String>
