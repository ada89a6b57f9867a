/*
 * Callback delivering a UserInfo on success, or a bare failure signal.
 */
package com.alnovex.venueidentity.holder

import com.alnovex.venueidentity.model.UserInfo

interface UserInfoNotifier {
	fun onUserInfoSuccess(info: UserInfo)
	fun onUserInfoFailure()
}
