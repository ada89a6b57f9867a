/*
 * An HttpResponseListener<String> that IdentityCore.signUpUserWithTM reports through; it declares
 * no extra members.
 */
package com.alnovex.venueidentity.holder

import com.lanmefen.utils.network.HttpResponseListener

interface TMSignUpNotifier: HttpResponseListener<String>
