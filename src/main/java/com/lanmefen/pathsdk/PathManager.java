/*
 * Loads a venue once, then answers routing and floor-overlay requests for it. Route requests are
 * built from raw coordinates and passed to a GeoMapPath built from the same Location; each is
 * gated by the configured geofence unless the caller opts out. Overlay images resolve through two
 * caches: a preferences entry that maps an overlay id to a local file path, and the disk cache
 * that downloads the image. A cache hit calls the callback straight away; a miss calls it later,
 * from the download task's completion. After release() the instance should not be used again.
 */
package com.lanmefen.pathsdk;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lanmefen.pathsdk.cache.Cache;
import com.lanmefen.pathsdk.cache.DiskCache;
import com.lanmefen.pathsdk.cache.DiskCacheSaveTask;
import com.lanmefen.pathsdk.interfaces.PathOverlayCallback;
import com.lanmefen.pathsdk.models.Direction;
import com.lanmefen.pathsdk.models.Level;
import com.lanmefen.pathsdk.models.Location;
import com.lanmefen.pathsdk.models.Overlay;
import com.lanmefen.pathsdk.models.PathMeta;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PathManager {
    private PathSDKConfig mConfig;
    /**
     * Venue data, used here only for its levels when picking overlays.
     */
    private Location mLocation;
    private GeoMapPath mGeoMapPath;

    /**
     * Starts as null and is not assigned anywhere in this class, so getCurrentLevel picks the
     * first non-null level.
     */
    private String mSelectedLevelId = null;

    //region LIFE CYCLE
    PathManager(PathSDKConfig config, Location location){
        // A null Location is rejected, so PathSDK turns a failed or empty download into a thrown
        // exception.
        if(location == null){
            throw new IllegalArgumentException("location cannot be null!");
        }

        this.mConfig = config;
        this.mLocation = location;
        this.mGeoMapPath = new GeoMapPath(location);
    }

    /**
     * Drops the config and venue and releases the path finder, so later calls will find these
     * fields null.
     */
    public void release(){
        mConfig = null;
        mLocation = null;
        if(mGeoMapPath != null){
            mGeoMapPath.release();
        }
        mGeoMapPath = null;
    }
    //endregion

    
    //region MAIN FUNCTIONS
    public List<PolylineOptions> findPath(double sourceLatitude, double sourceLongitude,
            double destinationLatitude, double destinationLongitude, boolean ignoreGeofence) {
        LatLng source = new LatLng(sourceLatitude, sourceLongitude);
        LatLng destination = new LatLng(destinationLatitude, destinationLongitude);

        // With no geofence configured, isUserInGeofence is false, so a route is only computed when
        // ignoreGeofence is true.
        if (isUserInGeofence(source) || ignoreGeofence) {
            return mGeoMapPath.findPathToPoints(source, destination).polylineOptions;
        }

        return null;
    }

    public PathMeta findAll(double sourceLatitude, double sourceLongitude,
            double destinationLatitude, double destinationLongitude, boolean ignoreGeofence) {
        LatLng source = new LatLng(sourceLatitude, sourceLongitude);
        LatLng destination = new LatLng(destinationLatitude, destinationLongitude);

        // Returns the whole PathMeta; findPath and getDirections each return one of its fields.
        if (isUserInGeofence(source) || ignoreGeofence) {
            return mGeoMapPath.findPathToPoints(source, destination);
        }

        return null;
    }

    public List<Direction> getDirections(double sourceLatitude, double sourceLongitude,
            double destinationLatitude, double destinationLongitude, boolean ignoreGeofence) {
        LatLng source = new LatLng(sourceLatitude, sourceLongitude);
        LatLng destination = new LatLng(destinationLatitude, destinationLongitude);

        if (isUserInGeofence(source) || ignoreGeofence) {
            return mGeoMapPath.findPathToPoints(source, destination).directions;
        }

        return null;
    }
    //endregion

    
    //region OVERLAYS
    public List<Overlay> fetchOverlays(){
        // Overlays come from the first level that getCurrentLevel finds; with no venue or no
        // levels the result is an empty list, not null.
        Level currentLevel = getCurrentLevel();
        if(currentLevel != null){
            return currentLevel.getOverlays();
        }
        else{
            return new ArrayList<>();
        }
    }

    /**
     * Every early exit passes null to the callback, so callers must handle a null ground overlay.
     */
    public void overlay(final Context context, final Overlay overlay,
            final PathOverlayCallback callback){
        if(overlay == null || context == null){
            if(callback != null){
                callback.onOverlayReady(null);
            }
            return;
        }

        if(!TextUtils.isEmpty(overlay.getOverlayImage())){
            // The cached entry stores a file path under the key "overlay_" plus the overlay id. It
            // is only used if that file still exists, because the disk cache folder can be emptied
            // separately.
            Cache.CacheEntry cacheEntry = Cache.getEntry(context, "overlay_" + overlay.getId());
            if(cacheEntry != null && !TextUtils.isEmpty(cacheEntry.getData()) &&
                    new File(cacheEntry.getData()).exists()){
                overlay(context, new File(cacheEntry.getData()), overlay, callback);
            }
            else{
                // The file name is the overlay id, an underscore, and the last path segment of the
                // image URL. For id 7 and "images/floor1.png" this gives "7_floor1.png". With no
                // "/", lastIndexOf returns -1, so the whole string is kept.
                String filename = null;
                try{
                    filename = overlay.getId() + "_" +
                            overlay.getOverlayImage().substring(
                                    overlay.getOverlayImage().lastIndexOf("/") + 1);
                }
                catch (Exception e){
                    e.printStackTrace();
                }

                // Downloads asynchronously, and the callback then runs from onComplete. If the
                // named file already exists, the save task returns it without downloading.
                DiskCache.save(context, overlay.getOverlayImage(), filename,
                        new DiskCacheSaveTask.DiskCacheListener() {
                            @Override
                            public void onComplete(File file) {
                                overlay(context, file, overlay, callback);
                            }
                        });
            }
        }
        else{
            if(callback != null){
                callback.onOverlayReady(null);
            }
        }
    }

    /**
     * Turns a local image file into ground overlay options, rotated by the overlay's rotation and
     * stretched over its bounds.
     */
    private void overlay(Context context, File overlayImageFile, Overlay overlay,
            final PathOverlayCallback callback){
        if(overlayImageFile == null || !overlayImageFile.exists()){
            if(callback != null){
                callback.onOverlayReady(null);
            }
            return;
        }
        
        // Records the path, so the next request for this overlay skips the download; each call
        // also refreshes the entry's timestamp.
        Cache.putEntry(context, "overlay_" + overlay.getId(), "file", overlayImageFile.getPath());

        String overlayImagePath = overlayImageFile.getPath();

        if(TextUtils.isEmpty(overlayImagePath)){
            return;
        }

        int bearing = overlay.getRotation();
        BitmapDescriptor image = BitmapDescriptorFactory.fromPath(overlayImagePath);
        LatLngBounds bounds = overlay.getBounds();

        // positionFromBounds needs bounds, so an overlay without bounds yields null instead.
        if(bounds != null && callback != null){
            callback.onOverlayReady(new GroundOverlayOptions()
                    .bearing(bearing)
                    .image(image)
                    .positionFromBounds(bounds));
        }
        else{
            if(callback != null){
                callback.onOverlayReady(null);
            }
        }
    }
    //endregion


    private boolean isUserInGeofence(LatLng userLocation){
        return mConfig != null && mConfig.geofenceBounds != null && userLocation != null &&
               mConfig.geofenceBounds.contains(userLocation);
    }
    
    private Level getCurrentLevel(){
        if(mLocation != null){
            for(Level l : mLocation.getLevels()){
                // A null selected id matches any level, so the first non-null level in list order
                // wins.
                if(l != null && (l.getLevelId().equals(mSelectedLevelId) || mSelectedLevelId == null)){
                    return l;
                }
            }
        }

        return null;
    }
}
