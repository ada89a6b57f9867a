// Stand-in for androidx.mediarouter (MediaRouter), which is not served: only the members the player code calls. It knows only the default route.
package androidx.mediarouter.media;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A router with only the device's own default route; it discovers no remote routes. */
public final class MediaRouter {
    public static final int CALLBACK_FLAG_PERFORM_ACTIVE_SCAN = 1;
    public static final int CALLBACK_FLAG_REQUEST_DISCOVERY = 1 << 2;

    private static MediaRouter instance;

    private final RouteInfo defaultRoute = new RouteInfo("DEFAULT_ROUTE", "Phone", true);
    private final List<CallbackRecord> callbacks = new ArrayList<>();

    private MediaRouter() {}

    /**
     * Ignores the context and the calling thread. The library throws IllegalArgumentException for
     * a null context and IllegalStateException when it is not called on the main thread.
     */
    public static synchronized MediaRouter getInstance(Context context) {
        if (instance == null) {
            instance = new MediaRouter();
        }
        return instance;
    }

    public List<RouteInfo> getRoutes() { return Collections.singletonList(defaultRoute); }

    public RouteInfo getDefaultRoute() { return defaultRoute; }

    public RouteInfo getSelectedRoute() { return defaultRoute; }

    public void addCallback(MediaRouteSelector selector, Callback callback) { addCallback(selector, callback, 0); }

    /**
     * Ignores flags and replaces the selector of a callback that was added before. The library
     * keeps the flags and merges the new selector into the old one.
     */
    public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
        for (CallbackRecord record : callbacks) {
            if (record.callback == callback) {
                record.selector = selector;
                return;
            }
        }
        callbacks.add(new CallbackRecord(selector, callback));
    }

    public void removeCallback(Callback callback) {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if (callbacks.get(i).callback == callback) callbacks.remove(i);
        }
    }

    private static final class CallbackRecord {
        MediaRouteSelector selector;
        final Callback callback;

        CallbackRecord(MediaRouteSelector selector, Callback callback) {
            this.selector = selector;
            this.callback = callback;
        }
    }

    public static class RouteInfo {
        private final String id;
        private final String name;
        private final boolean isDefault;

        RouteInfo(String id, String name, boolean isDefault) {
            this.id = id;
            this.name = name;
            this.isDefault = isDefault;
        }

        public String getId() { return id; }

        public String getName() { return name; }

        public boolean isDefault() { return isDefault; }

        public boolean isBluetooth() { return false; }

        public boolean isDefaultOrBluetooth() { return isDefault || isBluetooth(); }

        public boolean matchesSelector(MediaRouteSelector selector) {
            return !isDefault && selector != null && !selector.isEmpty();
        }
    }

    public static final class ProviderInfo {
        private final String packageName;

        ProviderInfo(String packageName) { this.packageName = packageName; }

        public String getPackageName() { return packageName; }
    }

    public abstract static class Callback {
        public void onRouteSelected(MediaRouter router, RouteInfo route) {}
        public void onRouteUnselected(MediaRouter router, RouteInfo route) {}
        public void onRouteAdded(MediaRouter router, RouteInfo route) {}
        public void onRouteRemoved(MediaRouter router, RouteInfo route) {}
        public void onRouteChanged(MediaRouter router, RouteInfo route) {}
        public void onRouteVolumeChanged(MediaRouter router, RouteInfo route) {}
        public void onProviderAdded(MediaRouter router, ProviderInfo provider) {}
        public void onProviderRemoved(MediaRouter router, ProviderInfo provider) {}
        public void onProviderChanged(MediaRouter router, ProviderInfo provider) {}
    }
}
