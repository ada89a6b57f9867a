// Stand-in for com.bumptech.glide.load.engine.DiskCacheStrategy (Glide is not served). Only the
// values the project uses.
package com.bumptech.glide.load.engine;

/**
 * Glide's is a class with constants such as ALL and NONE.
 */
public enum DiskCacheStrategy {
    RESOURCE
}
