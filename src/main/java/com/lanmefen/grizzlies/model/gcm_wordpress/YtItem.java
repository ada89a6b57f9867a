package com.lanmefen.grizzlies.model.gcm_wordpress;

import java.util.Calendar;

/** A uniform way to access the fields of a video item. */
public interface YtItem {
    String getItemTitle();

    String getVideoId();

    String getImageUrl();

    Calendar getPublishedCalendar();
}
