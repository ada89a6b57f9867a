/*
 * Callbacks a schedule row fires when its container or buttons are tapped, each receiving that
 * row's game.
 */
package com.lanmefen.grizzlies.ui.grizzlies.schedule;

import com.lanmefen.grizzlies.model.Game;

public interface GrizzliesScheduleListItemClickListener {
    void onRecapClick(Game game);
    void onPreviewClick(Game game);
    void onBuyTicketClick(Game game);
    void onTuneInClick(Game game);
}
