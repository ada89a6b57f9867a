/*
 * Opens the maps module's screens and fragments from one process-wide instance. getMap and
 * getMapForOrdering both go through loadMaps. loadMaps fetches the location's maps and stores them
 * in EmkitMapUtility's static fields. It then asks for walkable path data and hands the notifier
 * on to EmkitMapUtility.mapProcess. Only after that callback is the fragment built or the ordering
 * screen started. Shared statics in EmkitMapUtility and SvgMapFragment hold the current location,
 * so a later load replaces an earlier one's data.
 */
package com.alnovex.mapsmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.EmkitMapOrderNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.mapsmanager.activity.OpenOutDoorMapActivity;
import com.alnovex.mapsmanager.activity.OpenPgaMapActivity;
import com.alnovex.mapsmanager.activity.OpenSvgMapActivity;
import com.alnovex.mapsmanager.fragments.LegacySvgFragment;
import com.alnovex.mapsmanager.fragments.SvgMapFragment;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.WalkableData;
import com.alnovex.mapsmanager.model.GetPoiListForLocationNotifier;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.mapsmanager.notifier.WalkablePathNotifier;
import com.alnovex.mapsmanager.utils.EmkitMapUtility;
import com.alnovex.mapsmanager.utils.MapAPIService;

import java.util.ArrayList;

/**
 * The way into the maps module: the indoor map of a location (downloaded level SVGs, then the map fragment handed
 * back through the deep-link notifier), the map for choosing a seat location when ordering, the outdoor map of an
 * event and a location's POI list.
 */
public class EmkitMapsMaster {

    /** The events whose venues have outdoor maps, as last loaded for the outdoor map. */
    public static ArrayList<EmvenueEvents> mapEventsList;

    private static EmkitMapsMaster instance;
    private final Context context;
    private EmkitMapOrderNotifier mapOrderFragmentNotifier;

    private EmkitMapsMaster(Context context) {
        // Only the application context is kept, so every activity started from it here adds
        // FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so that two threads cannot create two instances; any context passed after the
     * first call is ignored.
     */
    public static synchronized EmkitMapsMaster getInstance(Context context) {
        if (instance == null) {
            instance = new EmkitMapsMaster(context);
        }
        return instance;
    }

    /** Set while the map is open for choosing a location for an order; the map then hands back the chosen POI. */
    public EmkitMapOrderNotifier getMapOrderFragmentNotifier() {
        return mapOrderFragmentNotifier;
    }

    /**
     * Loads the maps of a location and downloads their level images, then hands back the map fragment: the legacy
     * SVG map for locations whose levels come with GeoJSON, else the SVG map. A "poi/<id>" map type opens the level of
     * that POI with the POI selected; the "outdoor" map type opens the location's outdoor map in its own screen.
     */
    public void getMap(final EmkitDeeplinkNotifier notifier, final String tournamentId, final String mapType, final int regionId) {
        // Clears any ordering callback left from getMapForOrdering, so getMapOrderFragmentNotifier
        // returns null from here on.
        mapOrderFragmentNotifier = null;
        // The outdoor case loads no map data here. It starts its screen and reports success at
        // once, passing tournamentId as the URL and no fragment.
        if ("outdoor".equals(mapType)) {
            Intent intent = new Intent(context, OpenOutDoorMapActivity.class);
            intent.putExtra("locationId", String.valueOf(regionId));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            notifier.onSuccess(tournamentId, null);
            return;
        }
        loadMaps(regionId, tournamentId, new EmkitDeeplinkNotifier() {
            @Override
            public void onSuccess(String deeplinkUrl, Fragment fragment) {
                // The fragment passed up from loadMaps is ignored. The fragment is built here from
                // EmkitMapUtility.maps, which loadMaps stored before running mapProcess.
                notifier.onSuccess(deeplinkUrl, mapFragment(EmkitMapUtility.maps, mapType, regionId));
            }

            @Override
            public void onFailure(EmkitErrorCode errorCode) {
                notifier.onFailure(errorCode);
            }
        });
    }

    /**
     * Opens the indoor map in its own screen; choosing a POI there hands its "poiId-title" to the notifier.
     */
    public void getMapForOrdering(final EmkitMapOrderNotifier notifier, final String mapId, String mapType, final int regionId) {
        // mapId is passed to loadMaps as the link that mapProcess receives.
        loadMaps(regionId, mapId, new EmkitDeeplinkNotifier() {
            @Override
            public void onSuccess(String deeplinkUrl, Fragment fragment) {
                // Stored before startActivity, so it is already set when the screen opens.
                mapOrderFragmentNotifier = notifier;
                Intent intent = new Intent(context, OpenSvgMapActivity.class);
                // The "locationID" key matches the argument that OpenSvgMapActivity hands on to
                // SvgMapFragment and that mapFragment also sets.
                intent.putExtra("locationID", String.valueOf(regionId));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void onFailure(EmkitErrorCode errorCode) {
            }
        });
    }

    /** Opens the outdoor map of the event with this external id. */
    public void openOutdoorMap(String externalEventId) {
        Intent intent = new Intent(context, OpenPgaMapActivity.class);
        intent.putExtra("emExternalEventID", externalEventId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Makes one request only: no level images or walkable data are fetched, and nothing is stored
     * in EmkitMapUtility. Null maps count as failure, but unlike loadMaps an empty list is passed
     * on as success.
     */
    public void getPoiListForLocation(String locationId, final GetPoiListForLocationNotifier notifier) {
        new MapAPIService(context).getNewMap(context.getString(R.string.emkitAPIKey), locationId, new MapDetailsNotifier() {
            @Override
            public void mapDetailsSuccess(Maps mapDetails) {
                if (mapDetails != null && mapDetails.getMaps() != null) {
                    notifier.poiListSuccess(mapDetails);
                } else {
                    notifier.poiListFailure();
                }
            }

            @Override
            public void mapDetailsFailure() {
                notifier.poiListFailure();
            }
        });
    }

    private void loadMaps(final int regionId, final String link, final EmkitDeeplinkNotifier notifier) {
        new MapAPIService(context).getNewMap(context.getString(R.string.emkitAPIKey), String.valueOf(regionId), new MapDetailsNotifier() {
            @Override
            public void mapDetailsSuccess(final Maps mapDetails) {
                // An empty maps list is treated like a failed request: NOT_SUPPORTED is reported
                // and nothing is stored.
                if (mapDetails == null || mapDetails.getMaps() == null || mapDetails.getMaps().isEmpty()) {
                    notifier.onFailure(EmkitErrorCode.NOT_SUPPORTED);
                    return;
                }
                // These statics are written before mapProcess runs, and mapFragment reads
                // EmkitMapUtility.maps afterwards.
                EmkitMapUtility.maps = mapDetails;
                EmkitMapUtility.locationId = regionId;
                EmkitMapUtility.map_items_list = mapDetails.getMaps();
                // The SVG map routes on the walkable grid of the location, so it is loaded with the map files.
                new MapAPIService(context).getWalkablepathData(String.valueOf(regionId), new WalkablePathNotifier() {
                    @Override
                    public void onWalkablePathSuccess(WalkableData walkableData) {
                        SvgMapFragment.walkableData = walkableData;
                        new EmkitMapUtility().mapProcess(mapDetails.getMaps(), context, link, notifier);
                    }

                    @Override
                    public void onWalkablePathFailure() {
                        // Missing walkable data does not stop the map: mapProcess runs anyway, and
                        // SvgMapFragment.walkableData keeps whatever an earlier load set.
                        new EmkitMapUtility().mapProcess(mapDetails.getMaps(), context, link, notifier);
                    }
                });
            }

            @Override
            public void mapDetailsFailure() {
                notifier.onFailure(EmkitErrorCode.NOT_SUPPORTED);
            }
        });
    }

    /**
     * Example: mapType "poi/42" gives poiId "42". The loop selects the first level holding a POI
     * with that id and stores that POI in SvgMapFragment.poiData. Any level with a non-empty
     * GeoJSON URL returns a LegacySvgFragment at once, without arguments, even after a POI has
     * matched.
     */
    private Fragment mapFragment(Maps maps, String mapType, int regionId) {
        // substring(4) drops the four characters of "poi/"; a null mapType or any other prefix
        // leaves poiId null.
        String poiId = mapType != null && mapType.startsWith("poi/") ? mapType.substring(4) : null;
        String levelId = null;
        for (MapItem level : maps.getMaps()) {
            if (level.getMapGeoJsonUrl() != null && !level.getMapGeoJsonUrl().isEmpty()) {
                return new LegacySvgFragment();
            }
            for (MapPoi poi : level.getPoiList() == null ? new ArrayList<MapPoi>() : level.getPoiList()) {
                // levelId == null keeps only the first match, so a repeated id on a later level is
                // skipped.
                if (poiId != null && levelId == null && poiId.equals(poi.getPoiId())) {
                    levelId = level.getLevelId();
                    SvgMapFragment.poiData = poi;
                }
            }
        }
        Bundle args = new Bundle();
        args.putString("locationID", String.valueOf(regionId));
        // levelSelection is null when no POI was asked for or none matched.
        args.putString("levelSelection", levelId);
        SvgMapFragment fragment = SvgMapFragment.newInstance();
        fragment.setArguments(args);
        return fragment;
    }
}
