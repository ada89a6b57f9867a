/*
 * Pairs an integer type code with optional text, an integer data value and an optional payload;
 * the companion constants give the type codes, each distinct and together covering 0 to 10 with no
 * gap.
 */
package com.alnovex.chat.holder

/**
 * All four constructor values are mutable vars, so the type code can change after construction.
 */
class EmkitChatModel(var type: Int, var text: String?, var data:Int, var chatPayload: EmkitChatPayload?) {
    companion object {

        const val IMAGE_TYPE = 4

        const val USER_BUBBLE_TYPE2 = 0
        const val USER_BUBBLE_TYPE1 = 1
        const val USER_BUBBLE_TYPE1TEXT = 2
        const val WELCOME_SERVER_BUBBLE_TYPE = 3
        const val TEXT_TYPE = 5
        const val HORIZONTAL_RECYCLER_TYPE = 6
        const val POI_LIST_LAYOUT = 7
        const val PROFILE_TYPE = 8
        const val WELCOME_TEXT_TYPE = 9
        const val TYPING_LOADING_GIF_SERVER = 10
    }
}
