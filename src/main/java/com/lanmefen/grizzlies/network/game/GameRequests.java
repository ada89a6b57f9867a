/*
 * Groups the per-game requests for events, stats and shots, each built from a game id and parsed
 * into its own model, plus a paged social-wall request parsed as walls. Each subclass only
 * supplies its URL, by formatting an endpoint pattern, and the class the response is parsed into;
 * the base request does the loading. The classes are package-private, so only code in the game
 * package builds them.
 */
package com.lanmefen.grizzlies.network.game;

import com.lanmefen.grizzlies.model.Walls;
import com.lanmefen.grizzlies.model.game.GameEvent;
import com.lanmefen.grizzlies.model.game.GameShotsStats;
import com.lanmefen.grizzlies.model.game.GameStatsResponse;
import com.lanmefen.grizzlies.network.BaseNetworkRequest;
import com.lanmefen.grizzlies.network.EndPoints;

import java.util.Locale;

/**
 * The per-game and per-team requests the combined game requests load together.
 */
final class GameRequests {
    /** Social wall of the team's game coverage. */
    static final String GAME_WALL_TOKEN = "YOUR_WALLS_TOKEN";
    /**
     * Posts per social page, passed to the endpoint pattern as the second argument.
     */
    static final int SOCIAL_PAGE_SIZE = 20;

    private GameRequests() {
    }

    static class Events extends BaseNetworkRequest {
        private final String gameId;

        Events(String gameId) {
            this.gameId = gameId;
        }

        @Override
        public String getURL() {
            // The game id fills the endpoint pattern; only a string is formatted, so the default
            // locale does not change the result.
            return String.format(EndPoints.GAME_EVENTS, gameId);
        }

        @Override
        public Class getDataClass() {
            return GameEvent.List.class;
        }
    }

    static class Stats extends BaseNetworkRequest {
        private final String gameId;

        Stats(String gameId) {
            this.gameId = gameId;
        }

        @Override
        public String getURL() {
            return String.format(EndPoints.GAME_STATS, gameId);
        }

        @Override
        public Class getDataClass() {
            return GameStatsResponse.List.class;
        }
    }

    static class Shots extends BaseNetworkRequest {
        private final String gameId;

        Shots(String gameId) {
            this.gameId = gameId;
        }

        @Override
        public String getURL() {
            return String.format(EndPoints.GAME_SHOTS, gameId);
        }

        @Override
        public Class getDataClass() {
            return GameShotsStats.class;
        }
    }

    /** A page of a social wall: posts after the given one, or the newest page when none is given. */
    static class Socials extends BaseNetworkRequest {
        private final String token;
        private final String lastId;

        Socials(String token, String lastId) {
            this.token = token;
            this.lastId = lastId;
        }

        @Override
        public String getURL() {
            // Token, page size and last id are passed in that order; a null last id becomes an
            // empty string, so the first page is asked with 20 and an empty id and the text null
            // never reaches the URL.
            return String.format(Locale.US, EndPoints.MEDIA_SOCIAL, token, SOCIAL_PAGE_SIZE, lastId != null ? lastId : "");
        }

        @Override
        public Class getDataClass() {
            return Walls.class;
        }
    }
}
