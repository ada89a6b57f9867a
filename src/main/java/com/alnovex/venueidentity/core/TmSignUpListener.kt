/*
 * Turns the reply to a sign-up request into TMSignUpNotifier calls: errors are mapped to status
 * codes, and a good body is passed on as text.
 */
package com.alnovex.venueidentity.core

import com.alnovex.venueidentity.holder.TMSignUpNotifier
import com.lanmefen.utils.logs.Logger
import com.lanmefen.utils.network.NetworkListener
import com.lanmefen.utils.network.NetworkResponse
import okhttp3.Request
import java.io.IOException

/**
 * Listener wrapper to handle a Ticketmaster sign-up response
 */
class TmSignUpListener(private val notifier: TMSignUpNotifier?): NetworkListener<String>
{
    override fun onFailure(request: Request, t: Throwable)
    {
        Logger.t("User SignUp Failure", "With error: ${t.message}")
        // An IOException means no reply arrived and is reported as 503; other throwables are
        // reported as 400.
        notifier?.onFailure(if (t is IOException) 503 else 400, t.message)
    }

    override fun onResponse(request: Request, response: NetworkResponse<String>)
    {
        if(response.code() >= 400)
        {
            // 409 means the username or email is already taken.
            if (response.code() == 409)
                notifier?.onFailure(response.code(), "Username/Email already in use")
            else
                notifier?.onFailure(response.code(), "User Sign Up Failure")
        }
        else
        {
            // The string template turns a null body into the text "null".
            notifier?.onSuccess("${response.body()}")
        }
    }
}
