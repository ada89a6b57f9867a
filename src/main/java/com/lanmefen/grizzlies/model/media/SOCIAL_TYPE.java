/*
 * Social network source of a post, each with a lower-case string value used when parcelling
 * Social.
 */
package com.lanmefen.grizzlies.model.media;

public enum SOCIAL_TYPE {
    OTHER("other"),
    TWITTER("twitter"),
    FACEBOOK("facebook"),
    INSTAGRAM("instagram"),
    YOUTUBE("youtube"),
    ADVERTISEMENT("advetisement"),
    PINTEREST("pinterest");
    public final String value;

    SOCIAL_TYPE(String value) {
        this.value = value;
    }

    /**
     * Matching ignores case. Null or any text not in the switch gives OTHER, so this method never
     * returns ADVERTISEMENT.
     */
    public static SOCIAL_TYPE parseFromString(String text) {
        if (text == null) {
            return OTHER;
        }
        switch (text.toLowerCase()) {
            case "twitter":
                return TWITTER;
            case "facebook":
                return FACEBOOK;
            case "instagram":
                return INSTAGRAM;
            case "youtube":
                return YOUTUBE;
            case "pinterest":
                return PINTEREST;
            default:
                return OTHER;
        }
    }
}
