/*
 * Scales each item about its centre to 1 minus 0.2 times the offset's size. The centred item stays
 * full size, items one size away shrink to 0.8, and an offset of 0.5 gives 0.9.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.widget;

import android.view.View;

/**
 * Shrinks the gallery items with their distance from the centre.
 */
public class ScaleTransformer implements GalleryLayoutManager.ItemTransformer {

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        item.setPivotX(item.getWidth() / 2.f);
        item.setPivotY(item.getHeight() / 2.f);
        float scale = 1 - 0.2f * Math.abs(fraction);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
