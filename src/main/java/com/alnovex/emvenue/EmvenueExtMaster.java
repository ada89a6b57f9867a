/*
 * Keeps a local copy of a venue's menus and answers single-menu requests from it. init() fetches
 * the full list through EmVenueExtAPIService and replaces the stored rows with that response,
 * saved as JSON. getMenuListByMenuID() tries findCachedMenu() first and calls the service only on
 * a miss. Either way the answer goes back through the caller's notifier.
 */
package com.alnovex.emvenue;

import android.content.Context;
import android.database.Cursor;

import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.holder.VenueExtMenuResponseNotifier;
import com.alnovex.emvenue.model.EmVenueMenuList;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.emvenue.utils.EmVenueExtAPIService;
import com.alnovex.emvenue.utils.EmVenueExtDBHelper;
import com.google.gson.Gson;

/**
 * Offline menus: init() fetches the venue's whole menu list and keeps it in the offline menu
 * database; a menu asked for by id is answered from that copy while it is younger than
 * {@link #CACHE_HOURS}, else from the server.
 */
public class EmvenueExtMaster {

    /**
     * Passed negated to checkOlderDate, so 24 becomes -24.
     */
    static final int CACHE_HOURS = 24;

    private static EmvenueExtMaster ourInstance;
    private Context context;

    public static EmvenueExtMaster getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new EmvenueExtMaster();
        }
        // Prefers the application context, so the long-lived instance keeps no activity alive.
        ourInstance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return ourInstance;
    }

    public void init(String appId, String venueId, String menuJson) {
        EmVenueExtAPIService.getInstance(context).getMenulistResponse(appId, venueId, menuJson, new MenuListNotifier() {
            @Override
            public void onMenuListSuccess(EmVenueMenuResponse response) {
                // A null response leaves the stored copy as it was, and so does a failure.
                if (response == null) return;
                EmVenueExtDBHelper db = new EmVenueExtDBHelper(context);
                // Clearing first means the new response replaces the earlier rows instead of
                // sitting beside them.
                db.clearDatabase();
                db.insertData(new Gson().toJson(response));
            }

            @Override
            public void onMenuListFailure() {
            }
        });
    }

    public void getMenuListByMenuID(String appId, String venueId, String menuId, String menuJson, VenueExtMenuResponseNotifier notifier) {
        // A hit answers at once, with no network call.
        EmVenueMenuList cached = findCachedMenu(menuId);
        if (cached != null) {
            notifier.onResponseSuccess(cached);
            return;
        }
        EmVenueExtAPIService.getInstance(context).getMenulistByMenuID(appId, venueId, menuId, menuJson, new MenuListNotifier() {
            @Override
            public void onMenuListSuccess(EmVenueMenuResponse response) {
                // Only the first menu the server returns is passed on; a null or empty list counts
                // as failure.
                if (response != null && response.getMenuList() != null && !response.getMenuList().isEmpty()) {
                    notifier.onResponseSuccess(response.getMenuList().get(0));
                } else {
                    notifier.onResponseFailure();
                }
            }

            @Override
            public void onMenuListFailure() {
                notifier.onResponseFailure();
            }
        });
    }

    private EmVenueMenuList findCachedMenu(String menuId) {
        EmVenueExtDBHelper db = new EmVenueExtDBHelper(context);
        // A result above zero clears the table and returns null, which sends the caller to the
        // server.
        if (db.checkOlderDate(-CACHE_HOURS) > 0) {
            db.clearDatabase();
            return null;
        }
        try (Cursor cursor = db.getAllData()) {
            while (cursor.moveToNext()) {
                // Each row holds a whole serialized response; for menuId "7" and a row with menus
                // "3" and "7", the second is returned, while a null menuId never matches.
                EmVenueMenuResponse response = new Gson().fromJson(cursor.getString(cursor.getColumnIndexOrThrow(EmVenueExtDBHelper.COL_3)), EmVenueMenuResponse.class);
                if (response == null || response.getMenuList() == null) continue;
                for (EmVenueMenuList menu : response.getMenuList()) {
                    if (menuId != null && menuId.equals(menu.getMenuId())) return menu;
                }
            }
        }
        return null;
    }
}
