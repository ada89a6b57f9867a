/*
 * Adapts a single Talent to the PlayerBackCard contract so a back-of-card view can show it. Each
 * getter reads straight from the wrapped talent. The header, background photo, description and
 * full name give an empty string or null when no talent was given, while the other getters read it
 * directly. The card has no stats or news: the stats list is new and empty on each call, news is
 * null, news updates are ignored, and both display flags are false.
 */
package com.lanmefen.grizzlies.model.talent;

import com.lanmefen.grizzlies.helpers.TextHelper;
import com.lanmefen.grizzlies.model.PlayerCardStat;
import com.lanmefen.grizzlies.model.Talent;
import com.lanmefen.grizzlies.model.media.Media;
import com.lanmefen.grizzlies.model.player.PlayerBackCard;

import java.util.ArrayList;

public class TalentBackCardModel implements PlayerBackCard
{
    /**
     * Set once by the constructor and never reassigned here; it may be null.
     */
    private Talent talent;

    public TalentBackCardModel(Talent talent)
    {
        this.talent = talent;
    }

    @Override
    public String getHeader() {
        if (talent == null)
        {
            return "";
        }
        // The position text goes through TextHelper.positionFormat before the name, and the two
        // are joined by a bar with two spaces on each side.
        return String.format("%s  |  %s", TextHelper.positionFormat(talent.getPlayerPositionDescription()), talent.getFullName());
    }

    @Override
    public String getSubHeader() {
        return talent.getCollage();
    }

    @Override
    public String getBGPhoto() {
        return talent != null ? talent.getBannerImageUrl() : null;
    }

    @Override
    public String getPhoto() {
        return talent.getPhoto().getThumb();
    }

    @Override
    public ArrayList<PlayerCardStat> getPlayerStats() {
        // A fresh empty list on every call, so a caller that adds to it does not affect later
        // calls.
        return new ArrayList<>();
    }

    @Override
    public String getPlayerBIO() {
        return talent.getProfileBioDesc();
    }

    @Override
    public String getTwitterProfileUrl() {
        return talent.getTwitterProfileUrl();
    }

    @Override
    public String getInstagramProfileUrl() {
        return talent.getInstagramProfileUrl();
    }

    @Override
    public String getSpotifyProfileUrl() {
        return talent.getSpotifyProfileUrl();
    }

    @Override
    public String getPlayerDescription() {
        return talent != null ? talent.getPlayerPositionDescription() : "";
    }

    @Override
    public String getFullName() {
        // Uses the talent's profile name, not the full name that the header shows.
        return talent != null ? talent.getProfileName() : "";
    }

    @Override
    public ArrayList<Media> getPlayerNews() {
        return null;
    }

    @Override
    public void updatePlayerNews(ArrayList<Media> mediae) {

    }

    @Override
    public boolean showPlayerStats() {
        return false;
    }

    @Override
    public boolean showSwitchContentButton() {
        return false;
    }
}
