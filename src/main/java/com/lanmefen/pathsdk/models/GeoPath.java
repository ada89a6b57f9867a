/*
 * Graph edge between two geocodes, named u and v by their ids, holding the ordered geocodes along
 * it, a weight, a drawing style and a bidirectional flag. The two-geocode constructor builds the
 * id "u:v" and seeds the list with both ends, and calculateWeight later sums the distances between
 * consecutive points into the weight. getRevertedPath gives the same edge walked the other way but
 * keeps the id, so equality and hashing, which use the id alone, still treat both as one path.
 */
package com.lanmefen.pathsdk.models;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoPath {

    /**
     * Only key for equals and hashCode; getId reads a null id as an empty string, so all paths
     * without an id equal one another.
     */
    private String id;

    private String u;

    private String v;

    private List<Geocode> geocodes;

    private int weight;

    private PathStyle style;

    private boolean bidirectional;

    public GeoPath() {
    }

    /**
     * Both geocodes must be non-null. Ends "A" and "B" give id "A:B", a two-item geocode list, the
     * default style and weight 0 until calculateWeight runs.
     */
    public GeoPath(Geocode u, Geocode v) {
        this.u = u.getGeocodeId();
        this.v = v.getGeocodeId();
        this.id = this.u + ":" + this.v;
        this.addGeocode(u);
        this.addGeocode(v);
        this.weight = 0;
        this.style = PathStyle.getDefaultPathStyle();
        this.bidirectional = false;
    }

    public String getId() {
        return this.id != null ? this.id : "";
    }

    void setId(final String id) {
        this.id = id;
    }

    public String getU() {
        return this.u != null ? this.u : "";
    }

    public void setU(final String u) {
        this.u = u;
    }

    public String getV() {
        return this.v != null ? this.v : "";
    }

    public void setV(final String v) {
        this.v = v;
    }

    /**
     * Creates the list on first use so adding works on a path from the no-argument constructor;
     * the live field is returned, so changes by the caller show in the path.
     */
    public List<Geocode> getGeocodes() {
        if (this.geocodes == null) {
            this.geocodes = new ArrayList<>();
        }
        return this.geocodes;
    }

    void setGeocodes(final List<Geocode> geocodes) {
        this.geocodes = geocodes;
    }

    private void addGeocode(final int index, final Geocode geocode) {
        this.getGeocodes().add(index, geocode);
    }

    /**
     * Passing the current size as the index appends the geocode at the end.
     */
    public void addGeocode(final Geocode geocode) {
        this.addGeocode(this.getGeocodes().size(), geocode);
    }

    public int getWeight() {
        return weight;
    }

    void setWeight(final int weight) {
        this.weight = weight;
    }

    public PathStyle getStyle() {
        return this.style != null ? this.style : PathStyle.getDefaultPathStyle();
    }

    public void setStyle(final PathStyle style) {
        this.style = style;
    }

    public boolean isBidirectional() {
        return bidirectional;
    }

    public void setBidirectional(final boolean bidirectional) {
        this.bidirectional = bidirectional;
    }

    /**
     * Adds the distance in meters that Location.distanceBetween gives for each consecutive pair of
     * points, reusing one result array. Points 10 m and then 15 m apart give weight 25; the cast
     * drops any fraction, and fewer than two geocodes leave weight 0.
     */
    public void calculateWeight() {
        float totalDistance = 0;
        final float[] result = new float[1];
        LatLng lastCoordinates = null;
        for (Geocode geocode : this.getGeocodes()) {
            final LatLng coordinates = geocode.getCoordinates();
            if (lastCoordinates != null) {
                android.location.Location.distanceBetween(lastCoordinates.latitude, lastCoordinates.longitude, coordinates.latitude, coordinates.longitude, result);
                totalDistance += result[0];
            }
            lastCoordinates = coordinates;
        }
        this.weight = (int) totalDistance;
    }

    /**
     * The reversed list is a new copy, so this path keeps its order, while the style object is
     * shared. A null list stays null, and getGeocodes then creates an empty one.
     */
    public GeoPath getRevertedPath() {
        final GeoPath path = new GeoPath();
        path.id = this.id;
        path.u = this.v;
        path.v = this.u;
        if (this.geocodes != null) {
            path.geocodes = new ArrayList<>(this.geocodes);
            Collections.reverse(path.geocodes);
        }
        path.weight = this.weight;
        path.style = this.style;
        path.bidirectional = this.bidirectional;
        return path;
    }

    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(final Object o) {
        // Equal ids mean equal paths, whatever their geocodes, weight or direction.
        return o instanceof GeoPath && this.getId().equals(((GeoPath) o).getId());
    }

    @Override
    public int hashCode() {
        return this.getId().hashCode();
    }

    @Override
    public String toString() {
        return "GeoPath{" +
                "id='" + id + '\'' +
                ", u='" + u + '\'' +
                ", v='" + v + '\'' +
                ", geocodes=" + geocodes +
                ", weight=" + weight +
                ", style=" + style +
                ", bidirectional=" + bidirectional +
                '}';
    }
}
