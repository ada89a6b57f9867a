/*
 * Holds the SDK's settings: where the venue JSON comes from and an optional geofence. Instances
 * are made through Builder and can be passed between Android components as a Parcelable. PathSDK
 * and PathManager read the package-private fields directly.
 */
package com.lanmefen.pathsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class PathSDKConfig implements Parcelable {
    /**
     * Rebuilds instances from a Parcel through the protected constructor.
     */
    public static final Creator<PathSDKConfig> CREATOR = new Creator<PathSDKConfig>() {
        @Override
        public PathSDKConfig createFromParcel(Parcel in) {
            return new PathSDKConfig(in);
        }

        @Override
        public PathSDKConfig[] newArray(int size) {
            return new PathSDKConfig[size];
        }
    };
    
    String pathsUrl;
    String pathsJson;
    LatLngBounds geofenceBounds;
    /**
     * Set by the builder but not read by PathSDK, which decides by whether pathsJson is empty.
     */
    boolean loadFromUrl = false;

    /**
     * Private, so code outside this class creates instances through Builder.
     */
    private PathSDKConfig(){
    }

    /**
     * Fields must be read in the same order writeToParcel writes them: URL, JSON, bounds, then
     * flag.
     */
    protected PathSDKConfig(Parcel in) {
        this.pathsUrl = in.readString();
        this.pathsJson = in.readString();
        this.geofenceBounds = in.readParcelable(LatLngBounds.class.getClassLoader());
        // The boolean travels as one byte, 1 for true and 0 for false.
        this.loadFromUrl = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pathsUrl);
        dest.writeString(this.pathsJson);
        dest.writeParcelable(this.geofenceBounds, flags);
        dest.writeByte((byte) (this.loadFromUrl ? 1 : 0));
    }

    @Override
    public String toString() {
        // Includes the full inline JSON, so the output can be large.
        return "PathSDKConfig{" +
                "pathsUrl='" + pathsUrl + '\'' +
                ", pathsJson='" + pathsJson + '\'' +
                ", geofenceBounds=" + geofenceBounds +
                ", loadFromUrl=" + loadFromUrl +
                '}';
    }

    /**
     * Each setter changes one shared instance. loadFromUrl and loadFromJson each set only their
     * own field and the flag, so calling both keeps both values.
     */
    public static class Builder{
        private PathSDKConfig config = new PathSDKConfig();
        
        public Builder loadFromUrl(String pathsUrl){
            if(TextUtils.isEmpty(pathsUrl)){
                throw new IllegalArgumentException("paths url cannot be empty!");
            }
            
            config.pathsUrl = pathsUrl;
            config.loadFromUrl = true;
            
            return this;
        }

        public Builder loadFromJson(String json){
            if(TextUtils.isEmpty(json)){
                throw new IllegalArgumentException("paths json cannot be empty!");
            }
            
            config.pathsJson = json;
            config.loadFromUrl = false;
            
            return this;
        }

        /**
         * The corners can be in any order; the bounds are the smallest box holding both. For (1,
         * 2) and (3, 0) this gives southwest (1, 0) and northeast (3, 2).
         */
        public Builder geofence(double cornerLat1, double cornerLng1, double cornerLat2, double cornerLng2){
            config.geofenceBounds = new LatLngBounds.Builder()
                    .include(new LatLng(cornerLat1, cornerLng1))
                    .include(new LatLng(cornerLat2, cornerLng2))
                    .build();
            
            return this;
        }
        
        /**
         * Returns the builder's own instance, so calling setters after build changes the config
         * already returned.
         */
        public PathSDKConfig build(){
            return config;
        }
    }
}
