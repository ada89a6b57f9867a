/*
 * Callback that is told the adapter position a snapping list has come to rest on.
 */
package com.lanmefen.grizzlies.utils;

public interface OnSnapChangeListener {
    void onSnapPositionChange(int position);
}
