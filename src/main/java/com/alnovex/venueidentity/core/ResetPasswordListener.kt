/*
 * Turns the reply to a reset-password request into ResetPasswordNotifier calls. Status 202 is
 * success, and any other status is a failure with a message taken from the error body.
 */
package com.alnovex.venueidentity.core

import com.alnovex.venueidentity.holder.ResetPasswordNotifier
import com.lanmefen.utils.network.NetworkListener
import com.lanmefen.utils.network.NetworkResponse
import okhttp3.Request
import org.json.JSONObject

/**
 * Wrapper listener to handle a reset password callback
 */
class ResetPasswordListener(private val notifier: ResetPasswordNotifier?): NetworkListener<Void>
{
    override fun onFailure(request: Request, t: Throwable)
    {
        notifier?.onFailure(503, t.message)
    }

    override fun onResponse(request: Request, response: NetworkResponse<Void>)
    {
        // Only 202 counts; a 200 reply still goes to onFailure.
        if(response.code() == 202) notifier?.onSuccess() else
        {
            // Parses the error body's string form as JSON and reads "description". If that fails,
            // a fixed message is used.
            try
            {
                notifier?.onFailure(response.code(),
                                    JSONObject("${response.errorBody()}").getString("description"))
            }
            catch (e: Exception)
            {
                notifier?.onFailure(response.code(),
                                    "Invalid Email")
            }

        }
    }
}
