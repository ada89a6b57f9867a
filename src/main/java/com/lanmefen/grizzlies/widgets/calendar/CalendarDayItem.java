/*
 * Read-only view of one calendar cell: its date parts, selection, the game, home or away status,
 * result and logo.
 */
package com.lanmefen.grizzlies.widgets.calendar;

import com.lanmefen.grizzlies.model.Game;

public interface CalendarDayItem {
    String getDay();

    String month();

    String year();

    boolean hasEvent();

    boolean isSelected();

    Game game();

    boolean isHomeGame();

    String result();

    int getLogo();
}
