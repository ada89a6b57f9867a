/*
 * Turns a deep-link string into a parsed Uri and dispatches on its host to open ticketing, maps,
 * wallet, ordering, transport or about screens through EmkitMaster and the venue masters.
 * validateDeepLink is the only public entry: it first patches two string shapes, then parses the
 * result and routes it, with the private handle* methods covering hosts that branch further on
 * path or query. The optional EmkitDeeplinkNotifier is the caller's only feedback channel: some
 * branches report success themselves, some hand the notifier to a master that reports later, and
 * some never call it. logEvent sends a fixed-shape analytics record for the ticket and transport
 * branches.
 */
package com.alnovex.emkitmanager.utils

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emkitmanager.R
import com.alnovex.emvenue.EmvenueMaster
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster
import com.alnovex.emvenue.tickets.EmvenueExternalTicketMaster
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.initv2.utility.InitV2Utility
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.analytics.model.LogEvent
import com.lanmefen.utils.logs.Logger

import kotlin.jvm.JvmStatic

object DeepLinks {
    /**
     * Host constants are compared by equality against Uri.host in validateDeepLink; each path
     * constant includes the leading slash because Uri.path returns it, and matching is exact, so
     * "/tickets" and "/tickets/transfer" never overlap.
     */
    private const val TICKETMASTER_HOST = "ticketmaster"
    private const val MAP_HOST = "map"
    private const val MAPS_HOST = "maps"
    private const val WEB_URL_HOST = "weburl"
    private const val ABOUT_HOST = "about"
    private const val WALLET_HOST = "vzpay"
    private const val CARD_HOST = "card"
    private const val ACCOUNT_MANAGER_HOST = "accountmanager"
    private const val ORDER_HISTORY_HOST = "orderhistory"
    private const val PROXIMITY_HOST = "proximity"
    private const val PACIOLAN_HOST = "paciolan"
    private const val TRANSPORTATION_HOST = "transport"
    private const val MEMBER_HOST = "member"
    private const val PACIOLAN_PATH = "/paciolan"
    private const val PACIOLAN_TICKETS_PATH = "/tickets"
    private const val PACIOLAN_TICKETS_TRANSFER_PATH = "/tickets/transfer"
    private const val RS_PATH = "/rideshare"
    private const val NAV_NATIVE_PATH = "/navigate/native"
    private const val RS_NATIVE_PATH = "/rideshare/native"
    private const val NAV_PATH = "/navigate"
    private const val RS_LYFT_PATH = "/rideshare/lyft"
    private const val RS_UBER_PATH = "/rideshare/uber"
    private const val NAV_WAZE_PATH = "/navigate/waze"
    private const val MOBILE_WALLET_PATH = "/mobilewallet"
    private const val BUY_PACIOLAN_TICKETS_PATH = "/paciolan/tickets"
    private const val BUY_PACIOLAN_PARKING_PATH = "/paciolan/parking"
    private const val BUY_HOST = "buy"
    private const val IN_SEAT_ORDER_PATH = "/inseatorder"
    private const val MOBILE_ORDER_PATH = "/mobileorder"
    private const val MOBILE_ORDER_PATH_REBRAND = "/buy/mobileorder"

    /**
     * JvmStatic lets Java callers invoke DeepLinks.validateDeepLink without going through
     * INSTANCE.
     */
    @JvmStatic
    fun validateDeepLink(context: Context, deepLinkStr: String, notifier: EmkitDeeplinkNotifier?) {
        var linkStr = deepLinkStr
        if (deepLinkStr.contains("card_id")) {
            linkStr = deepLinkStr.replace("://", "://$CARD_HOST?")
        }
        if (deepLinkStr.contains("///")) {
            linkStr = deepLinkStr.replace(":///", "://")
        }
        Logger.d("FWK DeepLink: $linkStr")
        val deepLink: Uri
        val host: String?
        try {
            deepLink = Uri.parse(linkStr)
            host = deepLink.host
            println("notificationFlag deepLink :: $deepLink")
            println("notificationFlag host :: $host")
            println("notificationFlag DeepLink :: $linkStr")
        } catch (npe: NullPointerException) {
            notifier?.onFailure(EmkitErrorCode.NOT_SUPPORTED)
            return
        }
        // Every route keys on the host, so a null or empty host is rejected before the dispatch.
        if (TextUtils.isEmpty(host)) {
            notifier?.onFailure(EmkitErrorCode.NOT_SUPPORTED)
            return
        }
        // Unknown hosts fail with NOT_SUPPORTED, but several known branches can also finish
        // without calling the notifier at all, such as PROXIMITY_HOST, CARD_HOST with a blank
        // card_id, and PACIOLAN_HOST.
        when (host) {
            TICKETMASTER_HOST -> {
                logEvent(context, "Tickets", "AccountManager", "Ticketmaster")
                // The resource flag picks the overload: the fragment variant receives the notifier
                // and is left to report the outcome, while the other variant is followed by an
                // immediate onSuccess here.
                if (context.resources.getBoolean(R.bool.emvenue_tm_as_fragment)) {
                    EmkitMaster.getInstance(context).openTicketMaster(notifier, deepLink)
                } else {
                    EmkitMaster.getInstance(context).openTicketMaster(deepLink)
                    notifier?.onSuccess(deepLink.toString(), null)
                }
            }
            WEB_URL_HOST -> {
                EmkitMaster.getInstance(context).openWebview(deepLink.toString(), notifier)
            }
            PROXIMITY_HOST -> {
                Logger.d("Deeplink Value proximity")
                handleProximity(context, deepLink)
            }
            ACCOUNT_MANAGER_HOST -> {
                handleTicketsLinks(context, deepLink, notifier)
            }
            BUY_HOST -> {
                val mEmkitMaster = EmkitMaster.getInstance(context)
                // The notifier is stored on EmkitMaster before the path is checked, so a null path
                // or an unmatched path returns silently with the notifier already registered.
                mEmkitMaster.setDeeplinkNotifier(notifier)
                val path = deepLink.path ?: return
                when (path) {
                    IN_SEAT_ORDER_PATH -> {
                        Logger.d("Deeplink Value inseatorder")
                        EmvenueMaster.getInstance(context).handleInSeatOrder(context, deepLink)
                    }
                    MOBILE_ORDER_PATH_REBRAND -> {
                        Logger.d("Rebrand Deeplink Value mobileorder")
                        val query = deepLink.query
                        // The mobile-order handlers run only when the link has a non-blank query;
                        // both the rebranded and the plain path reach the same handler with the
                        // full string and the parsed Uri.
                        if (query != null && !query.isBlank()) {
                            EmvenueMaster.getInstance(context).handleMobileOrder(context, deepLink.toString(), notifier, deepLink)
                        }
                    }
                    MOBILE_ORDER_PATH -> {
                        Logger.d("Deeplink Value mobileorder")
                        val query = deepLink.query
                        if (query != null && !query.isBlank()) {
                            EmvenueMaster.getInstance(context).handleMobileOrder(context, deepLink.toString(), notifier, deepLink)
                        }
                    }
                }
            }
            MAP_HOST, MAPS_HOST -> {
                Logger.d("", "Deeplink Value Maps")
                val poiId = deepLink.getQueryParameter("poi_id")
                val floorBuilding = deepLink.pathSegments.getOrNull(1)?.toIntOrNull()
                if (floorBuilding == null) {
                    notifier?.onFailure(EmkitErrorCode.NOT_SUPPORTED)
                    return
                }
                if (poiId.isNullOrBlank()) {
                    // Indexing pathSegments[0] cannot fail here because index 1 was already found
                    // above.
                    EmkitMaster.getInstance(context).getMap(notifier, deepLink.toString(), deepLink.pathSegments[0], floorBuilding)
                } else {
                    EmkitMaster.getInstance(context).getMap(notifier, deepLink.toString(), "poi/$poiId", floorBuilding)
                }
            }
            CARD_HOST -> {
                val cardId = deepLink.getQueryParameter("card_id")
                // The notifier is never called on this branch, whether or not card_id is present.
                if (!cardId.isNullOrBlank()) {
                    EmkitMaster.getInstance(context).getCardData(cardId)
                }
            }
            ABOUT_HOST -> {
                Logger.i("Deeplink Value About")
                EmkitMaster.getInstance(context).openAbout()
                notifier?.onSuccess(deepLink.toString(), null)
            }
            WALLET_HOST -> {
                val mEmkitMasterWallet = EmkitMaster.getInstance(context)
                mEmkitMasterWallet.setDeeplinkNotifier(notifier)
                // As in BUY_HOST, the notifier is registered first; a missing view parameter
                // returns, and a view other than "app" or "sdk" matches no branch and does
                // nothing.
                val walletView = deepLink.getQueryParameter("view") ?: return
                when (walletView) {
                    "app" -> {
                        val appLaunch = deepLink.getQueryParameter("launch")
                        // launch values PAY and ADDCARD open the same pay-and-manage view for both
                        // views; any other launch value, including none, opens the wallet for the
                        // chosen view.
                        when (appLaunch) {
                            "PAY",
                            "ADDCARD" -> EmkitMaster.getInstance(context).getPayAndManageView(deepLink.toString(), notifier)
                            else -> EmkitMaster.getInstance(context).getAppWallet(deepLink.toString(), notifier)
                        }
                    }
                    "sdk" -> {
                        val sdkLaunch = deepLink.getQueryParameter("launch")
                        when (sdkLaunch) {
                            "PAY",
                            "ADDCARD" -> EmkitMaster.getInstance(context).getPayAndManageView(deepLink.toString(), notifier)
                            else -> EmkitMaster.getInstance(context).getSDKWallet(deepLink.toString(), notifier)
                        }
                    }
                }
            }
            ORDER_HISTORY_HOST -> {
                Logger.d("Deeplink Value orderhistory")
                // Order history runs only when a notifier was supplied.
                if (notifier != null) {
                    handleOrderHistory(context, deepLink, notifier)
                }
            }
            PACIOLAN_HOST -> handlePaciolanLinks(context, deepLink, notifier)
            TRANSPORTATION_HOST -> handleTransportLinks(context, deepLink, notifier)
            else -> notifier?.onFailure(EmkitErrorCode.NOT_SUPPORTED)
        }
    }

    private fun handleTransportLinks(context: Context, deepLink: Uri, notifier: EmkitDeeplinkNotifier?) {
        // With no eventId in the link, the fallback string comes from EmvenueMaster.context
        // resources, not from the context passed in.
        var eventId = deepLink.getQueryParameter("eventId")
        if (eventId.isNullOrEmpty()) {
            eventId = EmvenueMaster.context.resources.getString(com.alnovex.emvenue.R.string.emvenue_transport_event)
        }

        when (deepLink.path) {
            // A link with no path, or an empty one, opens the general transport options.
            null, "" -> {
                Logger.i("Deeplink Value Transport")
                EmkitMaster.getInstance(context).openTransportOptions(eventId)
                notifier?.onSuccess(deepLink.toString(), null)
                logEvent(context, "Directions", "Menu", "Transport")
            }
            // The plain rideshare path and its native variant open the same rideshare options.
            RS_PATH, RS_NATIVE_PATH -> {
                Logger.i("Deeplink Value rideshare")
                logEvent(context, "Directions", "Menu", "Rideshare")
                EmkitMaster.getInstance(context).openRideshareOptions(eventId)
                notifier?.onSuccess(deepLink.toString(), null)
            }
            NAV_PATH -> {
                Logger.i("Deeplink Value navigate")
                logEvent(context, "Directions", "Menu", "Navigate")
                EmkitMaster.getInstance(context).openNavigateOptions(eventId)
                notifier?.onSuccess(deepLink.toString(), null)
            }
            RS_LYFT_PATH -> {
                Logger.i("Deeplink Value lyft")
                EmkitMaster.getInstance(context).openLyft(eventId)
                logEvent(context, "Directions", "Menu", "Lyft")
                notifier?.onSuccess(deepLink.toString(), null)
            }
            RS_UBER_PATH -> {
                Logger.i("Deeplink Value Uber :: ")
                EmkitMaster.getInstance(context).openUber(eventId)
                logEvent(context, "Directions", "Menu", "Uber")
                notifier?.onSuccess(deepLink.toString(), null)
            }
            NAV_WAZE_PATH -> {
                Logger.i("Deeplink Value Waze :: ")
                EmkitMaster.getInstance(context).openWaze(eventId)
                logEvent(context, "Directions", "Menu", "Waze")
                notifier?.onSuccess(deepLink.toString(), null)
            }
            NAV_NATIVE_PATH -> {
                Logger.i("Deeplink Value Native :: ")
                logEvent(context, "Transport", "Native", "Native")
                EmkitMaster.getInstance(context).openNativeMap(eventId)
                notifier?.onSuccess(deepLink.toString(), null)
            }
            else -> notifier?.onFailure(EmkitErrorCode.NOT_SUPPORTED)
        }
    }

    private fun handleTicketsLinks(context: Context, deepLink: Uri, notifier: EmkitDeeplinkNotifier?) {
        val query = deepLink.query
        // With a query present, the provider parameter decides the target; a missing or
        // unrecognised provider fails with NOT_SUPPORTED. The "tm" branch passes the notifier on
        // instead of reporting success here.
        if (!query.isNullOrBlank()) {
            val provider = deepLink.getQueryParameter("provider")
            val teamId = deepLink.getQueryParameter("team_id")
            when (provider) {
                "paciolan" -> {
                    logEvent(context, "Tickets", "AccountManager", "Paciolan")
                    EmkitMaster.getInstance(context).openExternalTicketModule()
                    notifier?.onSuccess(deepLink.toString(), null)
                }
                "tm" -> {
                    logEvent(context, "Tickets", "AccountManager", "Ticketmaster")
                    EmkitMaster.getInstance(context).openTicketMasterWithConfig(notifier, teamId, deepLink)
                }
                else -> notifier?.onFailure(EmkitErrorCode.NOT_SUPPORTED)
            }
        } else {
            // Without a query, the integer resource picks the account manager. Value 2 only logs
            // an event, and any value other than 1, 2 or 3 does nothing; in neither case is the
            // notifier called.
            when (context.resources.getInteger(R.integer.emvenue_accountmanager_type)) {
                1 -> {
                    logEvent(context, "Tickets", "AccountManager", "Ticketmaster")
                    EmkitMaster.getInstance(context).openTicketMaster(deepLink)
                    notifier?.onSuccess(deepLink.toString(), null)
                }
                2 -> logEvent(context, "Tickets", "AccountManager", "SeatGeek")
                3 -> {
                    logEvent(context, "Tickets", "AccountManager", "Paciolan")
                    EmkitMaster.getInstance(context).openExternalTicketModule()
                    notifier?.onSuccess(deepLink.toString(), null)
                }
            }
        }
    }

    private fun handlePaciolanLinks(context: Context, deepLink: Uri, notifier: EmkitDeeplinkNotifier?) {
        // This handler never calls the notifier on any path, and paths outside these cases do
        // nothing.
        when (deepLink.path) {
            PACIOLAN_TICKETS_PATH -> EmvenueExternalTicketMaster.getInstance(context).callMyTicketsListAPI()
            PACIOLAN_TICKETS_TRANSFER_PATH -> {
                val transferId = deepLink.getQueryParameter("transfer_id")
                if (!transferId.isNullOrBlank()) {
                    // This call uses the no-argument getInstance, unlike the other EmkitMaster
                    // calls here.
                    EmkitMaster.getInstance().displayTicketTransferDetails(transferId)
                }
            }
            BUY_PACIOLAN_TICKETS_PATH, BUY_PACIOLAN_PARKING_PATH -> {
            }
            // Only a null path leads to saving the patronId, and nothing is saved when patronId is
            // blank.
            null -> {
                val patronId = deepLink.getQueryParameter("patronId")
                if (!patronId.isNullOrBlank()) {
                    EmkitMaster.getInstance(context).savePatron(patronId)
                }
            }
        }
    }

    private fun handleOrderHistory(context: Context, link: Uri, notifier: EmkitDeeplinkNotifier?) {
        // A missing provider becomes "default", so handling continues. TextUtils.isEmpty still
        // catches an empty value such as "provider=", and a provider of "tacit" in any letter case
        // skips everything, leaving the notifier uncalled.
        val provider = link.getQueryParameter("provider") ?: "default"
        val orderId = link.getQueryParameter("orderId")
        val status = link.getQueryParameter("status")

        if (!TextUtils.isEmpty(provider) && !provider.equals("tacit", true)) {
            // view defaults to "sdk". Only the "app" view (any letter case) hands the notifier on
            // to the master; the SDK view reports success here right after opening.
            val view = link.getQueryParameter("view") ?: "sdk"
            val facilityId = link.getQueryParameter("location")
            val providerId = link.getQueryParameter("tenantAccountId")

            if (view.equals("app", true)) {
                EmvenueMobileOrderMaster.getInstance(context).openAppMyOrders(facilityId, providerId, link.toString(), notifier)
            } else {
                EmvenueMobileOrderMaster.getInstance(context).openSDKMyOrders(facilityId, providerId)
                notifier?.onSuccess(link.toString(), null)
            }
        }
    }

    private fun handleProximity(context: Context, link: Uri) {
        link.getQueryParameter("action")
        // provider defaults to "default" and is compared case-insensitively with "radius".
        val provider = link.getQueryParameter("provider") ?: "default"

        if (provider.equals("radius", true)) {
            // Radius access point
        } else {
            // All other APs
        }
    }

    /**
     * Builds a name-to-value map by splitting on "&" and then on "=", so "a=1&b=2" yields {a=1,
     * b=2}; a repeated name keeps its last value. Trailing empty pieces are dropped by
     * dropLastWhile.
     */
    private fun getQueryMap(query: String): Map<String, String> {
        val params = query.split("&".toRegex()).dropLastWhile { it.isEmpty() }
        val map = HashMap<String, String>()
        for (param in params) {
            val name = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }
            map[name[0]] = name[1]
        }
        return map
    }

    /**
     * Argument order maps event to eventType, category to eventCategory and label to eventValue,
     * so callers passing ("Tickets", "AccountManager", X) log eventType "Tickets". The user id
     * comes from InitV2Utility for the given context, and the screen reference and session id are
     * always sent as empty strings.
     */
    private fun logEvent(context: Context, event: String, category: String, label: String) {
        val analyticsEvent = LogEvent()
        analyticsEvent.emp2UserId = InitV2Utility.getInstance(context).emp2UserId
        analyticsEvent.eventCategory = category
        analyticsEvent.eventType = event
        analyticsEvent.eventValue = label
        analyticsEvent.screenReference = ""
        analyticsEvent.sessionId = ""
        VzAnalyticsManager.logEventFwk(analyticsEvent)
    }
}
