package com.valdano.top.player.errors

enum class Platform(val platform: String) {
    //Unknown
    Unknown("00"),

    //Web Player
    Web("01"),

    //iOS Player
    IOS("02"),

    //Android Player
    Android("03"),

    //React Native wrapper
    ReactNative("04");

    companion object {
        /**
         * The two-digit strings must match exactly, so "3" returns null while "03" gives Android.
         */
        private val types = values().associateBy { it.platform }
        fun findByValue(value: String) = types[value]
    }
}
