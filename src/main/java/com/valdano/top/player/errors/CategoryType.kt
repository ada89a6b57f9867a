package com.valdano.top.player.errors

/**
 * Lookups by these short type strings are exact and case sensitive.
 */
enum class CategoryType(val type: String) {
    //Unknown
    Unknown("UN"),

    //Player
    Player("PL"),

    //View
    View("VW"),

    //Transaction
    Transaction("TR"),

    //Component Configuration
    Comp_Config("CCG"),

    //Component CMS
    Comp_CMS("CCM"),

    //Component Authentication
    Comp_Auth("CAU"),

    //Component Timeline
    Comp_Timeline("CTM"),

    //Component Ads
    Comp_Ads("CAD"),

    //Component Media
    Comp_Media("CME"),

    //Captions
    Comp_Captions("CCC"),

    //Analytics
    Comp_Analytics("CAY"),

    //UI
    UI("UI");

    companion object {
        /**
         * Returns null when the type string is unknown, for example "ui" in lower case.
         */
        private val types = values().associateBy { it.type }
        fun findByValue(value: String) = types[value]
    }
}
