// Stand-in for com.bumptech.glide.load.DecodeFormat (Glide is not served). Only the values the
// project uses.
package com.bumptech.glide.load;

/**
 * Glide also defines PREFER_RGB_565 and DEFAULT.
 */
public enum DecodeFormat {
    PREFER_ARGB_8888
}
