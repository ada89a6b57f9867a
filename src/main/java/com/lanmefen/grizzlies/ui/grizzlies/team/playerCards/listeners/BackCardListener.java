package com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.listeners;

/**
 * Commands a back card can fire to its host.
 */
public interface BackCardListener {
    void showBio();
    void showNews();
    void closeView();
    void openInstagram(String url);
    void openTwitter(String url);
    void openSpotify(String url);
}
