/*
 * Sends a user's chat message to the remote bot and reports the outcome through an
 * EmkitChatResponseNotifier. A lazily created singleton holds EmkitChatMaster, and each request
 * reads the chatbot config and user id from it. These values are assembled by hand into a JSON
 * payload around the escaped message. The request goes out asynchronously through
 * EmkitChatApiUtils. The notifier's success hook runs on HTTP 200, and its failure hook runs on
 * any other status or on a transport error.
 */
package com.alnovex.chat.utils

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.alnovex.chat.EmkitChatMaster
import com.alnovex.chat.holder.EmkitChatResponse
import com.alnovex.chat.notifier.EmkitChatResponseNotifier
import com.alnovex.chat.retrofit.EmkitChatApiUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmkitChatAPIService {

    /**
     * Assigned in the constructor; every request reads its config and user id from here.
     */
    private lateinit var chatMaster: EmkitChatMaster

    companion object {

        private var ourInstance: EmkitChatAPIService? = null
        /**
         * Creates the instance on the first call using that call's context; later calls return the
         * same instance and ignore their context argument.
         */
        fun getInstance(context: Context): EmkitChatAPIService {
            if (ourInstance == null) {
                ourInstance =
                    EmkitChatAPIService(
                        context
                    )
            }
            return ourInstance!!
        }
    }

    private constructor(context: Context) {
        chatMaster = EmkitChatMaster.getInstance(context)
    }

    private constructor()

    fun getChatResponse(
        requestString: String,
        chatResponseNotifier: EmkitChatResponseNotifier
    ) {
        // A new API proxy, and with it a new Retrofit client, is built for every message.
        val service = EmkitChatApiUtils.getApiService()
        // May be null, but the payload below dereferences chatbotConfig with !!, so a missing
        // config or chatbotConfig throws NullPointerException before any request is sent.
        val configFile = chatMaster.getConfigFile()

        // The message is escaped so quotes or line breaks in it keep the JSON valid
        val escapedRequest = Gson().toJson(requestString).removeSurrounding("\"")

        // Only msg is escaped; the config values and user id go in verbatim, and
        // satisfi_company_id is unquoted, so it must already be valid JSON text such as a number.
        // With the message say "hi", Gson yields "say \"hi\"", and removeSurrounding strips the
        // outer quotes, leaving say \"hi\" inside the msg string.
        var requestJsonString = "{" +
                "\"payload\":\n" +
                "                          {\"type\":\"REQUEST_VERBOSE\",\n" +
                "                          \"msg\":\"" + escapedRequest + "\",\n" +
                "                          \"keys\":{\n" +
                "                            \"satisfi_company_id\":" + configFile?.chatbotConfig!!.satisfi_company_id + ",\n" +
                "                            \"satisfi_company_token\":\"" + configFile?.chatbotConfig!!.satisfi_company_token + "\",\n" +
                "                            \"satisfi_ext_bot_id\":\"" + configFile?.chatbotConfig!!.satisfi_ext_bot_id + "\",\n" +
                "                            \"my_user_id\":\"" + chatMaster.emp2UserId + "\",\n" +
                "                            \"my_conv_id\":\"" + configFile?.chatbotConfig!!.my_conv_id + "\"\n" +
                "                            }\n" +
                "                          }\n" +
                "                        }"

        // Sent as a raw JSON body, which bypasses the Gson converter; Gson only parses the reply.
        val body = requestJsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // A null request_token is sent as an empty token value. enqueue returns at once, and on
        // Android the callbacks run later on the main thread.
        service.getChatResponse(
            configFile?.chatbotConfig?.request_token ?: "",
            body
        )
            .enqueue(object : Callback<EmkitChatResponse> {
                // Reached when no HTTP response arrives, for example on a timeout or network
                // error, or when the body cannot be converted.
                override fun onFailure(call: Call<EmkitChatResponse>, t: Throwable) {
                    Log.e("TAG", "Unable to submit Get to API.")
                    chatResponseNotifier.onResponseFailure()
                }

                override fun onResponse(
                    call: Call<EmkitChatResponse>,
                    response: Response<EmkitChatResponse>
                ) {
                   // Only exactly 200 counts as success; any other status, including other 2xx
                   // codes such as 201, goes to onResponseFailure.
                   if(response.code() == 200){
                       Log.e("getChatResponse", "SUCCESS")
                       Log.d("getChatResponse", "SUCCESS" + Gson().toJson(response.body()))
                       Log.d("getChatResponse", "SUCCESS" + response)
                       // A 200 response with no body makes !! throw, and then neither notifier
                       // hook is called.
                       chatResponseNotifier.onResponseSuccess(response.body()!!)
                   }else{
                       chatResponseNotifier.onResponseFailure()
                       Log.e("getChatResponse", "FAILED")
                   }
                }
            })

    }
}
