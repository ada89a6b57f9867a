/*
 * Extends a library geofence type with extra serializable attributes: an action, an instant-push
 * value, an external geofence id, a type label, polygon vertices and a distance. Every field is a
 * plain value set and read through accessors with no checks. Any string or list field stays null,
 * and the distance stays 0.0, until its setter is called.
 */
package com.alnovex.emkitproximity.holder;

import com.lanmefen.utils.android.geofence.VzGeofence;

import java.io.Serializable;
import java.util.List;

public class EmkitGeoFence extends VzGeofence implements Serializable
{
    private String action;

    private String instantPush;

    private String gimbalGeofenceId;

    private String geofenceType;

    /**
     * Serializing this object also serializes this list. The list and each of its items must be
     * serializable, or writeObject throws NotSerializableException.
     */
    private List<EmkitLocationItem> polygonCoordinates;

    /**
     * Holds whatever value the caller sets; nothing here converts or bounds it.
     */
    private double distance;

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public String getInstantPush()
    {
        return instantPush;
    }

    public void setInstantPush(String instantPush)
    {
        this.instantPush = instantPush;
    }

    public String getGimbalGeofenceId()
    {
        return gimbalGeofenceId;
    }

    public void setGimbalGeofenceId(String gimbalGeofenceId)
    {
        this.gimbalGeofenceId = gimbalGeofenceId;
    }

    public String getGeofenceType()
    {
        return geofenceType;
    }

    public void setGeofenceType(String geofenceType)
    {
        this.geofenceType = geofenceType;
    }

    public List<EmkitLocationItem> getPolygonCoordinates()
    {
        return polygonCoordinates;
    }

    public void setPolygonCoordinates(List<EmkitLocationItem> polygonCoordinates)
    {
        this.polygonCoordinates = polygonCoordinates;
    }

    public double getDistance()
    {
        return distance;
    }

    public void setDistance(double distance)
    {
        this.distance = distance;
    }
}
