/*
 * Models the odds banner's placements as a closed set, each producing the query text for its
 * placement; Matchup alone adds a date part.
 */
package com.lanmefen.grizzlies.model.sports_betting_odds

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Where a sports betting odds banner is shown: the team's home feed, the schedule, or a game's
 * matchup (for that game's date). Each gives the banner's placement query.
 */
sealed class SportsBettingType {
    abstract val query: String

    object Home : SportsBettingType() {
        override val query = "placement=home"
    }

    object Events : SportsBettingType() {
        override val query = "placement=schedule"
    }

    class Matchup(private val gameDate: Calendar?) : SportsBettingType() {
        /**
         * Computed on every read: a null gameDate gives just the matchup placement, while a set
         * date appends "&date=" and year-month-day with zero padding (month 3 becomes 03);
         * Locale.US keeps the digits ASCII.
         */
        override val query: String
            get() = "placement=matchup" + (gameDate?.let {
                "&date=" + SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it.time)
            } ?: "")
    }
}
