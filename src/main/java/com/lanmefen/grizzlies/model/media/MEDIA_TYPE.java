/*
 * Media categories, each paired with a lower-case string that toString returns. fromValue maps
 * incoming text back to a constant.
 */
package com.lanmefen.grizzlies.model.media;

public enum MEDIA_TYPE {
    VIDEO("video"),
    NEWS("news"),
    /**
     * The string for PHOTOS is "gallery", not "photos", so fromValue("photos") gives NONE.
     */
    PHOTOS("gallery"),
    AUDIO("audio"),
    NONE("none"),
    FEDEX_EVENT("fedex_event"),
    FEDEX_PHOTO("fedex_photo"),;
    private String value;

    MEDIA_TYPE(String value){
        this.value = value;
    }

    /**
     * Matching ignores case, and null or unknown text gives NONE, so the result is never null.
     */
    public static MEDIA_TYPE fromValue(String value){
        if(value == null){
            return NONE;
        }
        switch(value.toLowerCase()){
            case "news":
                return NEWS;
            case "video":
                return VIDEO;
            case "gallery":
                return PHOTOS;
            case "audio":
                return AUDIO;
            // "article" is a second accepted name for NEWS; toString on NEWS still gives "news".
            case "article":
                return NEWS;
            case "fedex_event":
                return FEDEX_EVENT;
            case "fedex_photo" :
                return FEDEX_PHOTO;
            default:
                return NONE;
        }
    }

    @Override
    public String toString() {
        return value;
    }
}
