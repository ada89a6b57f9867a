/*
 * Callback that hands a MediaSharable up when its share control is clicked.
 */
package com.lanmefen.grizzlies.helpers.share;

public interface ShareListener {
    void onMediaShareClickListener(MediaSharable mediaSharable);
}
