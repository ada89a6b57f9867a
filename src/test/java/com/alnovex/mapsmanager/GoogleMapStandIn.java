/*
 * GoogleMapStandIn makes play-services-maps usable under Robolectric. It builds GoogleMap around a
 * dynamic proxy delegate that records markers, polylines and listeners, and answers any other call
 * with a default value. install() creates the current map and sets up the camera and icon
 * factories. MapFragmentShadow then ties each SupportMapFragment to a map, gives it a LinearLayout
 * view, and posts onMapReady. Tests read the recorded lists and drive clicks and info windows
 * through the listeners the code set, which are called reflectively.
 */
package com.alnovex.mapsmanager;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google map that play-services-maps draws through the Play services app (absent under Robolectric):
 * the map fragment hands out a GoogleMap whose delegate keeps what the code puts on the map (markers, polylines,
 * listeners) and answers the device's location, so tests can look at the map the code sets up. The fragment's view is a
 * plain list on which each marker shows as its title (so the starter's screens show the markers).
 */
public final class GoogleMapStandIn {
    /**
     * Shared by install() and MapFragmentShadow. It is the most recently installed map, and the
     * next fragment that needs one takes it.
     */
    static GoogleMapStandIn current;

    final List<MarkerOptions> markers = new ArrayList<>();
    /**
     * Holds the delegate proxy of each marker, at the same index as its options in markers.
     * Listeners receive these objects, not the options.
     */
    final List<Object> markerDelegates = new ArrayList<>();
    final List<PolylineOptions> polylines = new ArrayList<>();
    Object markerClickListener;
    /**
     * Both listeners are kept exactly as the map delegate received them, so they are called
     * reflectively.
     */
    Object infoWindowAdapter;
    Location myLocation;
    final GoogleMap map;
    private android.widget.LinearLayout view;
    /**
     * Keyed by identity, so two markers with equal options still keep separate labels.
     */
    private final java.util.Map<MarkerOptions, android.widget.TextView> labels = new java.util.IdentityHashMap<>();

    private GoogleMapStandIn() {
        // Every call GoogleMap makes on its delegate goes to onMap.
        map = new GoogleMap(proxy(IGoogleMapDelegate.class, this::onMap));
    }

    /** A new empty map for the map fragments, with the camera and icon factories the map classes need. */
    static GoogleMapStandIn install() {
        current = new GoogleMapStandIn();
        // Camera updates are then built through a proxy whose calls return the defaults from
        // answer.
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, GoogleMapStandIn::answer));
        try {
            // The factory's setter and its parameter type are found by name. Any lookup or call
            // failure becomes an IllegalStateException, so a test stops at install.
            Method set = BitmapDescriptorFactory.class.getMethod("zza", Class.forName("com.google.android.gms.internal.maps.zze"));
            set.invoke(null, proxy(set.getParameterTypes()[0], GoogleMapStandIn::answer));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return current;
    }

    /** Clicks the marker at this position, as a tap on the map would, through the listener the code set. */
    boolean clickMarker(int index) throws Exception {
        for (Method m : markerClickListener.getClass().getMethods()) {
            // The listener's one-argument zza method that returns a boolean receives the marker's
            // delegate, and its result is returned.
            if (m.getName().equals("zza") && m.getParameterCount() == 1 && m.getReturnType() == boolean.class) {
                return (Boolean) m.invoke(markerClickListener, markerDelegates.get(index));
            }
        }
        throw new NoSuchMethodException("marker click");
    }

    /** The info window of the marker at this position, as the map asks the adapter the code set for it. */
    android.view.View infoWindow(int index) throws Exception {
        for (Method m : infoWindowAdapter.getClass().getMethods()) {
            if (m.getName().equals("zzh") && m.getParameterCount() == 1 && m.getReturnType() == IObjectWrapper.class) {
                // The adapter returns a wrapped view, and unwrap takes the View out of it.
                return (android.view.View) ObjectWrapper.unwrap((IObjectWrapper) m.invoke(infoWindowAdapter, markerDelegates.get(index)));
            }
        }
        throw new NoSuchMethodException("info window");
    }

    private Object onMap(Object self, Method method, Object[] args) {
        switch (method.getName()) {
            case "addMarker":
                MarkerOptions options = (MarkerOptions) args[0];
                markers.add(options);
                // A one-element array lets the handler refer to the proxy while it is being
                // created. That proxy is passed to onMarker as self for getId, remove and zzj.
                Object[] delegate = new Object[1];
                delegate[0] = proxy(method.getReturnType(), (s, m, a) -> onMarker(delegate[0], options, m, a));
                markerDelegates.add(delegate[0]);
                // A label is added only when a fragment has created the view; before that, only
                // the lists record the marker.
                onView(() -> {
                    android.widget.TextView label = new android.widget.TextView(view.getContext());
                    label.setText(options.getTitle());
                    labels.put(options, label);
                    view.addView(label);
                });
                return delegate[0];
            case "addPolyline":
                PolylineOptions line = (PolylineOptions) args[0];
                polylines.add(line);
                return proxy(method.getReturnType(), (s, m, a) -> {
                    // remove takes the line out of polylines and returns null. Every other call
                    // gets the default from answer.
                    if (m.getName().equals("remove")) polylines.remove(line);
                    return m.getName().equals("remove") ? null : answer(s, m, a);
                });
            case "clear":
                // The labels, both marker lists and the polylines are all emptied, so later
                // indexes start again from zero.
                onView(view::removeAllViews);
                labels.clear();
                markers.clear();
                markerDelegates.clear();
                polylines.clear();
                return null;
            case "getMyLocation":
                return myLocation;
            case "setOnMarkerClickListener":
                markerClickListener = args[0];
                return null;
            case "setInfoWindowAdapter":
                infoWindowAdapter = args[0];
                return null;
            case "getCameraPosition":
                // The camera position is fixed at 0,0 with zoom 15, tilt 0 and bearing 0.
                return new CameraPosition(new LatLng(0, 0), 15, 0, 0);
            default:
                return answer(self, method, args);
        }
    }

    private Object onMarker(Object self, MarkerOptions options, Method method, Object[] args) {
        switch (method.getName()) {
            case "getTitle":
                return options.getTitle();
            case "getSnippet":
                return options.getSnippet();
            case "getPosition":
                return options.getPosition();
            case "getId":
                // The id is the marker's current index, so ids shift after a removal. After m0 is
                // removed, the marker that was m1 reports m0.
                return "m" + markerDelegates.indexOf(self);
            case "remove":
                // labels.remove hands back the marker's TextView for the view to drop; when there
                // is no view, onView skips the change.
                onView(() -> view.removeView(labels.remove(options)));
                markers.remove(options);
                markerDelegates.remove(self);
                return null;
            case "zzj":
                // the marker's equals (against another marker's delegate) and hashCode
                return args != null && args.length == 1 ? (Object) (args[0] == self) : (Object) System.identityHashCode(self);
            default:
                return answer(self, method, args);
        }
    }

    /** Changes the map's view, if it has one, on the main thread. */
    private void onView(Runnable change) {
        if (view == null) return;
        // Runs the change directly when already on the main thread, and posts it otherwise, since
        // views may be changed only on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) change.run();
        else new Handler(Looper.getMainLooper()).post(change);
    }

    /** The plain answer of a map object: wrappers for wrapped objects, stand-ins for other objects, zero values. */
    private static Object answer(Object self, Method method, Object[] args) {
        Class<?> type = method.getReturnType();
        switch (method.getName()) {
            case "equals":
                return self == args[0];
            case "hashCode":
                return System.identityHashCode(self);
            case "toString":
                return "map stand-in " + method.getDeclaringClass().getSimpleName();
            default:
                break;
        }
        // Any method returning IObjectWrapper gets a wrapper around its own name.
        if (type == IObjectWrapper.class) return ObjectWrapper.wrap(method.getName());
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == long.class) return 0L;
        // Play services interfaces get a nested proxy, so chained calls such as a marker's icon
        // setup return objects instead of null.
        if (type.isInterface() && type.getName().startsWith("com.google.android.gms")) return proxy(type, GoogleMapStandIn::answer);
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /**
     * The map fragment's view is its stand-in map's (the one installed, or a new one when that has a view already); it hands
     * its callbacks that map, on the main thread, as a ready map would.
     */
    @Implements(SupportMapFragment.class)
    public static class MapFragmentShadow {
        private GoogleMapStandIn standIn;

        @Implementation
        protected android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle state) {
            // The installed map is reused only if no fragment has given it a view yet. Otherwise
            // install() makes a new one and replaces current, so every map fragment gets its own
            // map.
            standIn = current != null && current.view == null ? current : install();
            standIn.view = new android.widget.LinearLayout(inflater.getContext());
            standIn.view.setOrientation(android.widget.LinearLayout.VERTICAL);
            return standIn.view;
        }

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            GoogleMapStandIn map = standIn != null ? standIn : current;
            // Posting defers onMapReady to a later main-looper turn, as a real asynchronous map
            // would. If onCreateView has not run, the current map is used.
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map.map));
        }
    }
}
