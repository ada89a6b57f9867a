/*
 * Keeps one process-wide chat entry point that reads the bundled appConfig.json asset when first
 * built, stores the user id the host passes in, and hands the host a new chat fragment through a
 * notifier callback. getInstance builds the object on its first call, and the adapters read
 * emp2UserId from that same instance. getConfigFile turns the cached JSON text into an
 * EmkitChatBotMain, or returns null when the asset could not be read.
 */
package com.alnovex.chat

import android.content.Context
import com.google.gson.Gson
import com.alnovex.chat.fragment.EmkitChatFragment
import com.alnovex.chat.holder.EmkitChatBotMain
import com.alnovex.chat.notifier.EmkitChatNotifier
import java.io.IOException
import java.nio.charset.StandardCharsets

class EmkitChatMaster private constructor(context: Context){

    companion object {
        private var venueChatMaster: EmkitChatMaster? = null
        @JvmStatic
        fun getInstance(context: Context): EmkitChatMaster {
            // Only the first caller's context is used; later calls return the existing instance
            // whatever context they pass.
            if (venueChatMaster == null) {
                venueChatMaster = EmkitChatMaster(context)
            }
            return venueChatMaster!!
        }

        private fun loadJSONFromAsset(context: Context): String? {
            val json: String?
            try {
                val `is` = context.assets.open("appConfig.json")
                // available() sets the buffer size, and the asset is read into it in one call and
                // decoded as UTF-8.
                val size = `is`.available()
                val buffer = ByteArray(size)
                `is`.read(buffer)
                `is`.close()
                json = String(buffer, StandardCharsets.UTF_8)
            } catch (ex: IOException) {
                ex.printStackTrace()
                // Any read failure yields null, which getConfigFile passes on as its own null
                // result.
                return null
            }

            return json
        }
    }

    /**
     * Read once at construction, so an existing instance keeps this text for its lifetime.
     */
    private val configResponse = loadJSONFromAsset(context)
    var emp2UserId:String? =null

    fun getChatView(emp2userId: String?, notifier: EmkitChatNotifier){
        // A null id leaves the previously stored value in place rather than clearing it.
        if(emp2userId != null)
        this.emp2UserId = emp2userId
        try {
            // Each call hands the notifier a new fragment; onFailure runs only if creating it or
            // onSuccess throws.
            notifier.onSuccess(EmkitChatFragment())
        }catch (e:Exception){
            notifier.onFailure()
        }
    }

    fun getConfigFile(): EmkitChatBotMain? {
        if(configResponse != null){
            // Parses the text again on every call, so each caller gets its own EmkitChatBotMain
            // object.
            val gson = Gson()
            val emkitChatBotMain: EmkitChatBotMain = gson.fromJson(configResponse, EmkitChatBotMain::class.java)
            return emkitChatBotMain
        }else{
            return null
        }
    }

}
