/*
 * AdBreak and AdTagConfiguration both extend this, so both carry replaceContentDuration.
 */
package com.bitmovin.player.model.advertising

/**
 * Configuration of a scheduled ad; replaceContentDuration is the content time the ad replaces,
 * in seconds, null when it replaces none.
 */
interface AdConfiguration {
    val replaceContentDuration: Double?
}
