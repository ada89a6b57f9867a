/*
 * Caches a venue event list and launches the ticket screen for a chosen event. The list arrives in
 * one of two ways: initeMVenue asks VenueAPIService for the general events, and
 * emvenueonEventListSuccess parses a JSON string with Gson. Both fill the static emvenueEventList
 * and emvenueEvents. displayeMVenueView reads that cache for the shop view. It finds the event
 * whose first external id matches the request, writes its wallet and account-manager settings into
 * the "emkit_info" preferences, and then starts EmVenueBaseTicketActivity with the event's title,
 * venue, dates and address. The cache fields are static, so every instance and every caller share
 * one list.
 */
package com.alnovex.emvenue.tickets;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.Gson;
import com.alnovex.emvenue.tickets.notifier.EmvenueTicketEventListNotifier;
import com.alnovex.emvenue.tickets.plugin.notifier.EmvenueEventListNotifier;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EmVenue implements EmvenueEventListNotifier {
    private static String TAG = EmVenue.class.getSimpleName();
    public static int currentVenueId;
    /**
     * Shared single instance, created by getInstance on its first call.
     */
    public static EmVenue eMVenue = null;
    /**
     * Parsed response and its event list; displayeMVenueView searches emvenueEvents, and
     * initeMVenue treats a null in either field as not loaded.
     */
    public static EmvenueTicketEventList emvenueEventList = null;
    Context mContext = null;
    public static EmvenueTicketEvents defaultEvent = null;
    public static ArrayList<EmvenueTicketEvents> emvenueEvents = null;
    public static String[] appid_array = null;
    public static String[] venueid_array = null;
    public static String ConfigFileResponse = null;
    public static String emvenueEventsDate = null;
    List<Date> dates = new ArrayList<>();
    public static String currentAccountId = null;
    public static String bnAccountId = null;
    public static String emExternalEventID = null;
    String tmId = "";

    /**
     * Creates an instance bound to the given context.
     *
     * @param context
     */
    public EmVenue(Context context) {

        mContext = context;
    }

    /**
     * Loads the general events list if it has not been loaded yet.
     *
     */
    public void initeMVenue() {

        // A request is made only while either cache field is null. After a success has filled
        // both, later calls send nothing. A failure leaves them null, so the next call tries
        // again.
        if (emvenueEvents == null || emvenueEventList == null) {
            new VenueAPIService(mContext).getGeneralEvents(new EmvenueTicketEventListNotifier() {
                @Override
                public void emvenueonEventListSuccess(EmvenueTicketEventList eventList) {
                    // The cache is written only when this callback fires. A displayeMVenueView
                    // call made before then sees a null list and still opens the screen, but with
                    // empty title, venue and dates.
                    emvenueEventList = eventList;
                    emvenueEvents = emvenueEventList.getEventList();
                }

                @Override
                public void emvenueonEventListFailure() {
                }
            });
        }
    }


    /**
     * get instance
     *
     * @param context
     */
    public static EmVenue getInstance(Context context) {
        // The instance is built once with the first context given; later calls return it and
        // ignore their own context argument.
        if (eMVenue == null) {
            eMVenue = new EmVenue(context);
        }
        return eMVenue;
    }


    /**
     * Opens the requested view; returns false only when no parameters are given.
     */
    public boolean displayeMVenueView(com.alnovex.emvenue.tickets.EmVenueViewType what, HashMap<String, String> data) {
        boolean result = true;
        String title = "";
        String description = "";
        String place = "";
        String time = "";
        String enddate = "";
        // This local, not the static field of the same name, holds the requested id. The "-1"
        // default keeps it non-null for the equals calls below when no eMExternalEventID key is
        // given, and it is sent to the activity as is.
        String emExternalEventID = "-1";
        String eMShopCategory = null;

        // A null or empty map returns false before any state changes, so currentAccountId keeps
        // its old value in that case.
        if (data == null || data.size() <= 0) {
            return false;
        }

        currentAccountId = null;

        // Keys match case-insensitively, so "emexternaleventid" also works. If two keys differ
        // only by case, the one iterated last wins, and HashMap gives no order. Values go through
        // toString, so a null value throws NullPointerException.
        Iterator iterator = data.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry pair = (Map.Entry) iterator.next();
            if (pair.getKey().toString().equalsIgnoreCase("eMExternalEventID")) {
                emExternalEventID = pair.getValue().toString();
            } else if (pair.getKey().toString().equalsIgnoreCase("eMShopCategory")) {
                eMShopCategory = pair.getValue().toString();
            } else if (pair.getKey().toString().equalsIgnoreCase("eMServiceType")) {
                String servicetype = pair.getValue().toString();
            }
        }

        // A null view type throws NullPointerException here. Only EMVENUEVIEW_SHOP acts; every
        // other value, EMVENUEVIEW_TRANSPORT included, falls through and returns true.
        switch (what) {
            case EMVENUEVIEW_ACCOUNTMANAGER:
                break;
            case EMVENUEVIEW_USERPROFILE:

                break;
            case EMVENUEVIEW_WALLET:

                break;
            case EMVENUEVIEW_MYORDERS:

                break;
            case EMVENUEVIEW_SHOP:
                // The shop view needs an eMShopCategory key, and only its presence is tested.
                // Without the key nothing is launched, yet true is still returned.
                if (eMShopCategory != null) {


                    String eid = emExternalEventID;
                    if (emvenueEvents != null && emvenueEvents.size() > 0) {
                        for (int i = 0; i < emvenueEvents.size(); i++) {

                            String mTicketID = emvenueEvents.get(i).getExternalEventId1();

                            // The request is matched against each event's first external id, and
                            // the break keeps the first match. For example, a request for "-1"
                            // with no such event writes nothing in this loop.
                            if (eid.equals(mTicketID)) {


                                SharedPreferences emkitpreferences = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                                SharedPreferences.Editor emkitinfoeditor = emkitpreferences.edit();
                                emkitinfoeditor.putString("discount_card_type", emvenueEvents.get(i).getWalletConfig().getDiscount_card_type());
                                emkitinfoeditor.putString("discount_percentage", emvenueEvents.get(i).getWalletConfig().getDiscount_percentage());
                                emkitinfoeditor.putString("copy_text", emvenueEvents.get(i).getWalletConfig().getCopy_text());


                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background, so the activity started below already
                                // sees these values.
                                emkitinfoeditor.apply();

                                String value = emvenueEvents.get(i).getExternalEventId3();
                                Logger.i(TAG, "the event title is:");
                                break;
                            }
                        }
                    }
                    // A second pass finds the same event again, collects its display fields and
                    // writes the account-manager keys.
                    if (emvenueEvents != null && emvenueEvents.size() > 0) {
                        for (int i = 0; i < emvenueEvents.size(); i++) {
                            String mTicketID = emvenueEvents.get(i).getExternalEventId1();
                            if (eid.equals(mTicketID)) {
                                title = emvenueEvents.get(i).getEventTitle();
                                Logger.i(TAG, "the event title is:"+title);
                                description = emvenueEvents.get(i).getVenue().getVenueName();
                                time = emvenueEvents.get(i).getEventStartDate();
                                enddate = emvenueEvents.get(i).getEventEndDate();
                                place = emvenueEvents.get(i).getVenue().getVenueAddress();
                                SharedPreferences emkitpreferences = mContext.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                                SharedPreferences.Editor emkitinfoeditor = emkitpreferences.edit();
                                // Without a buy-tickets account-manager config the four keys are
                                // set to null, which removes them. This stops values saved for an
                                // earlier event from being read for this one.
                                if (emvenueEvents.get(i).getTicketMasterConfig().getBuyTicketsAccountManagerConfig() != null) {
                                    emkitinfoeditor.putString("client_id", emvenueEvents.get(i).getTicketMasterConfig().getBuyTicketsAccountManagerConfig().getClient_id());
                                    emkitinfoeditor.putString("dsn", emvenueEvents.get(i).getTicketMasterConfig().getBuyTicketsAccountManagerConfig().getDsn());
                                    // The event filter comes from the event's second external id,
                                    // not from the config object.
                                    emkitinfoeditor.putString("tm_event_filter", emvenueEvents.get(i).getExternalEventId2());
                                    emkitinfoeditor.putString("sharetext", emvenueEvents.get(i).getTicketMasterConfig().getBuyTicketsAccountManagerConfig().getSocialShareText());

                                } else {
                                    emkitinfoeditor.putString("client_id", null);
                                    emkitinfoeditor.putString("dsn", null);
                                    emkitinfoeditor.putString("tm_event_filter", null);

                                    emkitinfoeditor.putString("sharetext", null);

                                }

                                emkitinfoeditor.apply();

                                break;
                            }
                        }
                    }
                    Logger.i(TAG, "the event title is1:"+title);
                    Intent intent = new Intent(mContext, EmVenueBaseTicketActivity.class);
                    // mContext need not be an Activity, and starting an activity from a
                    // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    // The requested id goes out under both "tournamentid" and "emExternalEventID",
                    // and the activity reads and forwards both. If no event matched, the activity
                    // still starts, with empty strings for the other fields.
                    bundle.putString("tournamentid", emExternalEventID);
                    bundle.putString("header", title);
                    bundle.putString("desc", description);
                    bundle.putString("date", time);
                    bundle.putString("enddate", enddate);
                    bundle.putString("place", place);
                    bundle.putString("emExternalEventID", emExternalEventID);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }

                break;
            case EMVENUEVIEW_CARDS:

                break;
            case EMVENUEVIEW_MAP:

                break;
            case EMVENUEVIEW_SETTINGS:

                break;
            case EMVENUEVIEW_ABOUT:

                break;
            case EMVENUEVIEW_EVENTS:

                break;
            default:
                break;
        }


        return result;
    }


    /**
     * Parses the event list response and caches it.
     *
     */

    @Override
    public void emvenueonEventListSuccess(String emvenueTicketEventList) {
        Logger.i(TAG, "loadEventsFromAsset response is");
        // A null or empty response leaves the cache exactly as it was.
        if (emvenueTicketEventList != null && !emvenueTicketEventList.equals("")) {
            Logger.i(TAG, "loadEventsFromAsset response is1");
            // Gson throws JsonSyntaxException on malformed JSON, and in that case the cache fields
            // are not replaced.
            emvenueEventList = new Gson().fromJson(emvenueTicketEventList, EmvenueTicketEventList.class);
            emvenueEvents = emvenueEventList.getEventList();
        } else {
            Logger.i(TAG, "loadEventsFromAsset response is3");

        }

    }

    /**
     * A failure leaves any earlier cache in place.
     */
    @Override
    public void emvenueonEventListFailure() {

    }


}
