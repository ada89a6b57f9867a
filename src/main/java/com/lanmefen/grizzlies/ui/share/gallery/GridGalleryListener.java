/*
 * A single-method callback, so a lambda can implement it.
 */
package com.lanmefen.grizzlies.ui.share.gallery;

import com.lanmefen.grizzlies.ui.share.IImage;

/**
 * Hears a tap on an image of a gallery grid.
 */
public interface GridGalleryListener {
    void onImageClicked(IImage image);
}
