/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.purchase.internal;

import android.util.Log;

import com.dranotix.purchase.TicketmasterPurchase;
import com.dranotix.purchase.UserNavigationListener;
import com.dranotix.voltron.datamodel.event.DiscoveryEventDetailsData;

/**
 * The vendor's package com.dranotix.purchase.internal.utils (helper objects and top-level
 * functions), written as one Java class of that name so the Kotlin imports resolve.
 */
public final class utils {
    private utils() {
    }

    private static UserNavigationListener listener() {
        java.lang.ref.WeakReference<UserNavigationListener> ref =
                TicketmasterPurchase.getInstance().getUserNavigationListener();
        return ref == null ? null : ref.get();
    }

    public static void fireOnTicketSelectionStartCallback(DiscoveryEventDetailsData event) {
        UserNavigationListener l = listener();
        if (l != null) l.onTicketSelectionStarted(event);
    }

    public static void fireOnTicketSelectionDismissCallback(DiscoveryEventDetailsData event) {
        UserNavigationListener l = listener();
        if (l != null) l.onTicketSelectionDismissed(event);
    }

    public static void fireOnCheckoutStartCallback(DiscoveryEventDetailsData event) {
        UserNavigationListener l = listener();
        if (l != null) l.onCheckoutStarted(event);
    }

    public static void fireOnCheckoutDismissCallback(DiscoveryEventDetailsData event,
                                                     UserNavigationListener.CheckoutDismissalReason reason) {
        UserNavigationListener l = listener();
        if (l != null) l.onCheckoutDismissed(event, reason);
    }

    public static final class ErrorUtils {
        private ErrorUtils() {
        }

        public static void logErrorAndCrashIfDebug(String tag, String message) {
            Log.e(tag, message);
            if (TicketmasterPurchase.getInstance().getConfig().isDebug()) {
                throw new IllegalStateException(message);
            }
        }
    }

    public static final class TicketmasterUtils {
        private TicketmasterUtils() {
        }

        /** An event id is valid when it is not blank. */
        public static boolean isEventIDValid(String eventId) {
            return eventId != null && !eventId.trim().isEmpty();
        }
    }
}
