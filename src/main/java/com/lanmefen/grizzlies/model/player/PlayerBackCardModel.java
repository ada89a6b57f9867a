/*
 * Combines a Player, its PlayerDetails, its SportProfileDetails, a stat list and news into the
 * PlayerBackCard contract. The constructor filters stats once by season label, so getPlayerStats
 * and showPlayerStats both see only the kept entries. Getters return "" for a missing source (null
 * for getBGPhoto), and news can be replaced later through updatePlayerNews.
 */
package com.lanmefen.grizzlies.model.player;

import android.text.TextUtils;

import com.lanmefen.grizzlies.model.Player;
import com.lanmefen.grizzlies.model.PlayerCardStat;
import com.lanmefen.grizzlies.model.media.Media;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PlayerBackCardModel implements PlayerBackCard {

    private SportProfileDetails sportProfileDetails;

    private ArrayList<PlayerCardStat> regular;

    private ArrayList<Media> news;

    private Player player;

    private PlayerDetails details;

    /**
     * filterStats returns a list even for null input, so regular is non-null from here on.
     */
    public PlayerBackCardModel(ArrayList<PlayerCardStat> regular, Player player, PlayerDetails details, SportProfileDetails sportProfileDetails, ArrayList<Media> news) {
        this.regular = filterStats(regular);
        this.player = player;
        this.details = details;
        this.sportProfileDetails = sportProfileDetails;
        this.news = news;
    }

    /**
     * Example: number "9", position "G", full name "A B" gives "#9  G    |    A B"; a null player
     * gives "".
     */
    @Override
    public String getHeader() {
        return this.player == null ? "" : String.format("#%s  %s    |    %s", player.getPlayerNumber(), player.getPlayerPosition(), player.getFullName());
    }

    /**
     * Each present part is followed by " | " except weight, so a missing weight leaves a trailing
     * " | ". Example: school "S", age 24, height "6-6", weight "220" gives "S | AGE: 24 | HT: 6‘6“
     * | WT: 220"; an age of 0 or less is left out.
     */
    @Override
    public String getSubHeader() {
        if (this.details == null) return "";

        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(details.getSchoolName())) {
            builder.append(details.getSchoolName());
            builder.append(" | ");
        }

        if (details.getAge() > 0) {
            builder.append("AGE: ");
            builder.append(details.getAge());
            builder.append(" | ");
        }

        if (!TextUtils.isEmpty(details.getHeight())) {
            // Each hyphen becomes a left single quotation mark, and a left double quotation mark
            // is appended after the value below.
            String height = details.getHeight().replace("-", "\u2018");
            builder.append("HT: ");
            builder.append(height);
            builder.append("\u201c | ");
        }

        if (!TextUtils.isEmpty(details.getWeight())) {
            builder.append("WT: ");
            builder.append(details.getWeight());
        }

        return builder.toString();
    }

    @Override
    public String getBGPhoto() {
        return this.player != null ? player.getBannerImageUrl() : null;
    }

    @Override
    public String getPhoto() {
        return this.player != null ? player.getPhoto().getThumb() : "";
    }

    @Override
    public ArrayList<PlayerCardStat> getPlayerStats() {
        return regular;
    }

    @Override
    public String getPlayerBIO() {
        return this.sportProfileDetails != null ? this.sportProfileDetails.getProfileBioDesc() : "";
    }

    @Override
    public ArrayList<Media> getPlayerNews() {
        return news;
    }

    @Override
    public void updatePlayerNews(ArrayList<Media> news) {
        this.news = news;
    }

    @Override
    public String getTwitterProfileUrl() {
        return this.player != null ? this.player.getTwitterProfileUrl() : "";
    }

    @Override
    public String getInstagramProfileUrl() {
        return this.player != null ? this.player.getInstagramProfileUrl() : "";
    }

    @Override
    public String getSpotifyProfileUrl() {
        return this.player != null ? this.player.getSpotifyProfileUrl() : "";
    }

    @Override
    public String getPlayerDescription() {
        return this.player != null ? this.player.getPlayerPositionDescription() : "";
    }

    @Override
    public String getFullName() {
        return this.player != null ? this.player.getProfileName() : "";
    }

    /**
     * Since regular is never null after construction, this is true exactly when filterStats kept
     * at least one entry.
     */
    @Override
    public boolean showPlayerStats() {
        return this.regular != null && this.regular.size() > 0;
    }

    private ArrayList<PlayerCardStat> filterStats(ArrayList<PlayerCardStat> soruce) {

        ArrayList<PlayerCardStat> filtered = new ArrayList<>();

        if (soruce != null && soruce.size() > 0) {

            int year = Calendar.getInstance().get(Calendar.YEAR);

            // For current year Y the labels are "(Y-2)-(Y-1 mod 100)", "(Y-1)-(Y mod 100)",
            // "Y-(Y+1 mod 100)" and "career"; Calendar uses the default time zone, and %d prints
            // the short year with no leading zero.
            List<String> labels = Arrays.asList(new String[]{
                    String.format(Locale.US, "%d-%d", (year - 2), ((year - 1) % 100)),
                    String.format(Locale.US, "%d-%d", (year - 1), (year % 100)),
                    String.format(Locale.US, "%d-%d", year, ((year + 1) % 100)),
                    "career"});

            for (PlayerCardStat s : soruce) {
                try {
                    // Only the incoming label is lowercased, so "Career" matches; a null entry or
                    // null label throws and is skipped by the empty catch. Kept entries keep their
                    // order and duplicates.
                    if (labels.contains(s.getLabel().toLowerCase())) {
                        filtered.add(s);
                    }
                } catch (Exception e) {

                }
            }
        }

        return filtered;
    }

    @Override
    public boolean showSwitchContentButton() {
        return true;
    }
}
