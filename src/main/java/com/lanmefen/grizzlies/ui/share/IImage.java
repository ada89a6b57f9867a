/*
 * Contract for a parcelable image with a description and two URLs.
 */
package com.lanmefen.grizzlies.ui.share;

import android.os.Parcelable;

public interface IImage extends Parcelable {
    String getDescription();
    String getLargeSizeUrl();
    String getMobileSizeUrl();
}
