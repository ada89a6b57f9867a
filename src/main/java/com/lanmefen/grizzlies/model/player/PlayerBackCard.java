/*
 * Defines what a back-of-card view reads: names, photos, bio, header lines, social profile URLs,
 * stats and news, plus show flags for stats and a switch-content button; updatePlayerNews replaces
 * the news.
 */
package com.lanmefen.grizzlies.model.player;

import com.lanmefen.grizzlies.model.PlayerCardStat;
import com.lanmefen.grizzlies.model.media.Media;

import java.util.ArrayList;

public interface PlayerBackCard {

    String getFullName();

    String getPhoto();

    String getPlayerBIO();

    ArrayList<PlayerCardStat> getPlayerStats();

    ArrayList<Media> getPlayerNews();

    void updatePlayerNews(ArrayList<Media> news);

    String getPlayerDescription();

    String getTwitterProfileUrl();

    String getInstagramProfileUrl();

    String getSpotifyProfileUrl();

    boolean showPlayerStats();

    boolean showSwitchContentButton();

    String getHeader();

    String getSubHeader();

    String getBGPhoto();

}
