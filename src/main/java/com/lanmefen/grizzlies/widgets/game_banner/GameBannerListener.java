/*
 * Callbacks a game banner raises to its host: link and media taps with titles and URLs, visibility
 * changes, the game-day toggle state, tune-in and an ad item tap.
 */
package com.lanmefen.grizzlies.widgets.game_banner;

import com.lanmefen.grizzlies.model.venue.VenueMenuItem;

public interface GameBannerListener {
    void onFullStatClick(String url);

    void onViewHidden();

    void onViewVisible();

    void onBuyTicketClick(String url);

    void onPreviewClick(String url);

    void onGameDayChecked(boolean hasGameDay, boolean isChecked);

    void onTuneInClick();

    void onAdBigClicked(VenueMenuItem item);

    void onListenClick(String title, String url);

    void onWatchClick(String title, String url);

    void onMediaClick(String title, String url);
}
