/*
 * A listener with no response body, which IdentityCore.resetPassword reports its outcome through.
 */
package com.alnovex.venueidentity.holder

import com.lanmefen.utils.network.HttpResponseLessListener

interface ResetPasswordNotifier: HttpResponseLessListener
