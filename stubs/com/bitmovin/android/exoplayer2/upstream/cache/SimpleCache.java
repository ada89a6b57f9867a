// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.upstream.cache;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Locks its folder like the real cache; it holds no media (the stand-in engine loads none). */
public final class SimpleCache implements Cache {
    private static final HashSet<File> lockedCacheDirs = new HashSet<>();

    private final File cacheDir;
    private final CacheEvictor evictor;
    private boolean released;

    public static synchronized boolean isCacheFolderLocked(File cacheFolder) {
        return lockedCacheDirs.contains(cacheFolder.getAbsoluteFile());
    }

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        synchronized (SimpleCache.class) {
            if (!lockedCacheDirs.add(cacheDir.getAbsoluteFile())) {
                throw new IllegalStateException("Another SimpleCache instance uses the folder: " + cacheDir);
            }
        }
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        cacheDir.mkdirs();
        evictor.onCacheInitialized();
    }

    @Override
    public synchronized void release() {
        if (released) return;
        released = true;
        synchronized (SimpleCache.class) {
            lockedCacheDirs.remove(cacheDir.getAbsoluteFile());
        }
    }

    /**
     * Keys, space and isCached always report an empty cache in this stub, unlike the library,
     * which reports the spans held in the folder.
     */
    @Override public synchronized Set<String> getKeys() { return Collections.emptySet(); }
    @Override public synchronized long getCacheSpace() { return 0; }
    @Override public synchronized long getCachedLength(String key, long position, long length) { return -length; }
    @Override public synchronized boolean isCached(String key, long position, long length) { return false; }
}
