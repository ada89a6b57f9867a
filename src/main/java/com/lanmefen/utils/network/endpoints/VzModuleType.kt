/*
 * Modules whose base URL EndPoints can look up, each carrying a distinct integer code from 1 to
 * 13.
 */
package com.lanmefen.utils.network.endpoints

enum class VzModuleType(var typeCode: Int) {
    CARDS(1),
    VENUE(2),
    IDENTITY(3),
    PROXY(4),
    PWA(5),
    COMMERCE(6),
    SEARCH(7),
    SPORTS(8),
    TIM(9),
    TM_PURCHASE(10),
    TM_SEGMENT(11),
    SIGHTING_URL(12),
    FLS(13)
}
