/*
 * Turns a card's server response and a bundled XML page layout into data for rendering, and
 * dispatches tap actions. parseXML reads the raw mainmenu resource, cuts out the front and back
 * Page elements by id, converts each to JSON and then to PageResponse with Gson, and hands both to
 * a CardXMLNotifier. getNMValue and handleTextHolder map a layout item's nm field to the matching
 * CardDetails entry as a small string map. getActualCardProperties turns percentage geometry into
 * pixels.
 */
package com.alnovex.cardsmanager.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.alnovex.cardsmanager.holder.CardDetails;
import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.holder.Item;
import com.alnovex.cardsmanager.holder.PageResponse;
import com.alnovex.cardsmanager.holder.TextHolder;
import com.alnovex.cardsmanager.notifier.CardXMLNotifier;
import com.alnovex.cardsmanager.notifier.EmcardPageFlipNotifier;
import com.alnovex.initv2.utility.InitV2Utility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.HashMap;

import org.json.JSONObject;
import org.json.XML;

public class EmCardUtility {

    /**
     * Static but set through the constructor, so it is shared by all instances and holds whichever
     * Context was passed last.
     */
    static Context context;
    /**
     * Reassigned on every getInstance call rather than cached.
     */
    private static EmCardUtility single_instance = null;
    /**
     * Action ids compared with parsed item action strings in itemAction, where only ACTIONID_MEDIA
     * and ACTIONID_FLIP_CARD have branches. They must stay final with literal values to remain
     * valid case labels.
     */
    private final int ACTIONID_MEDIA = 3,
            ACTIONID_MARKET_LAUNCH = 12,
            ACTIONID_EXTERNAL_BROWSER = 13,
            ACTIONID_SHARE_CARD = 55,
            ACTIONID_PHONE_CALL = 62,
            ACTIONID_FLIP_CARD = 128,
            ACTIONID_DELETE_CARD = 134,
            ACTIONID_CLOSE_CARD = 135,
            ACTIONID_ADBANNER = 136,
            ACTIONID_IMG_GALLERY = 138,
            ACTIONID_QRCODE = 139,
            ACTIONID_REDEEM_SOURCE = 252,
            ACTIONID_ADDTO_CALENDAR = 253,
            ACTIONID_CONTEXT_MENU = 257,
            ACTIONID_ACTIVITY_POINT = 258;
    private KeyStore keyStore;

    public EmCardUtility(Context context) {
        this.context = context;
    }

    /**
     * Always builds a new instance and replaces the static context; nothing is kept between calls.
     */
    public static EmCardUtility getInstance(Context context) {
        single_instance = new EmCardUtility(context);
        return single_instance;
    }

    /**
     * Reads the whole layout resource on the calling thread, then parses both pages from the same
     * text. Success is reported whenever the text is non-empty, even if a page id is not found and
     * its PageResponse is null.
     */
    public void parseXML(CardXMLNotifier notifier, CardResponse response, String frontpageid, String backpageid) {

        Resources res = context.getResources();
        // getIdentifier returns 0 when no such resource exists, and openRawResource then throws
        // Resources.NotFoundException instead of reaching onCardXMLFailure.
        int rsourceId = res.getIdentifier("mainmenu", "raw",
                context.getPackageName());
        InputStream rawResource = res.openRawResource(rsourceId);
        // readTextFile closes the resource stream.
        String buffer = readTextFile(rawResource);
        if (buffer != null && buffer.length() > 0) {
            notifier.onCardXMLSuccess(response, getParsedXML(buffer, frontpageid), getParsedXML(buffer, backpageid));
        } else {
            notifier.onCardXMLFailure();
        }
    }

    /**
     * Finds the page by the exact opening-tag text, so spacing and quote style in the file must
     * match this pattern. It then cuts up to the first closing Page tag after that point. For id 2
     * with text <Page id="2">a</Page><Page id="3">b</Page>, the slice is <Page id="2">a</Page>. A
     * nested Page element would end the slice early.
     */
    public PageResponse getParsedXML(String buffer, String frontpageid) {
        PageResponse pageResponse = null;
        int pos = buffer.indexOf("<Page id=\"" + frontpageid + "\">");
        if (pos != -1) {
            String result = buffer.substring(pos, buffer.length());
            // The 7 is the length of </Page>, so the closing tag stays in the slice. If no closing
            // tag follows, indexOf gives -1 and only the first six characters are kept.
            result = result.substring(0, result.indexOf("</Page>") + 7);
            try {
                // org.json produces an object whose single top-level key is the element name,
                // Page, with attributes and child elements as nested keys; numeric-looking values
                // become numbers.
                JSONObject xmlJSONObj = XML.toJSONObject(result);
                String jsonPrettyPrintString = xmlJSONObj.toString();
                pageResponse = new Gson().fromJson(jsonPrettyPrintString, PageResponse.class);
                return pageResponse;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } else return null;
    }

    /**
     * Copies the stream in 1 KB chunks until the end and decodes the bytes with the platform
     * default charset, which is UTF-8 on Android. On an IOException, the bytes read so far are
     * returned.
     */
    public String readTextFile(InputStream in) {
        ByteArrayOutputStream retVal = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            int n;
            // read returns -1 only at end of stream and may fill fewer than 1024 bytes, so only n
            // bytes are copied each time.
            while ((n = in.read(buffer)) != -1) {
                retVal.write(buffer, 0, n);
            }
            retVal.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return retVal.toString();
    }

    /**
     * Splits a pipe-separated geometry string and scales its first four fields from percent to
     * pixels. Fields 0 and 2 use screen width, fields 1 and 3 use height, and later fields are
     * returned as they are. On a 1080x1920 screen, 10%|20%|50%|25%|red gives 108.0, 384.0, 540.0,
     * 480.0 and red.
     */
    public String[] getActualCardProperties(String value) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screen_height = metrics.heightPixels;
        int screen_width = metrics.widthPixels;
        // The pipe is escaped because split takes a regular expression.
        String spattern = "\\|";
        // split drops trailing empty fields, so a string ending in a pipe yields fewer entries.
        String[] stopPropNameVal = value.split(spattern);

        for (int k = 0; k < stopPropNameVal.length; k++) {
            int ff = 0;
            // Each of the first four fields needs an integer followed by exactly one unit
            // character. An empty field makes substring throw, and 12.5% makes parseInt throw.
            if (k < 4) {
                // drop the trailing unit character (e.g. "%") before parsing
                String subString = stopPropNameVal[k].substring(0, stopPropNameVal[k].length() - 1);
                ff = Integer.parseInt(subString);
            }
            if (k == 0 || k == 2) {
                // Dividing by a float literal keeps the fraction; integer division by 100 would
                // give 0 for any percentage below 100.
                stopPropNameVal[k] = "" + screen_width * (ff / 100.00f);
            } else if (k == 1 || k == 3) {
                stopPropNameVal[k] = "" + screen_height * (ff / 100.00f);
            }
        }

        return stopPropNameVal;
    }

    /**
     * Picks the CardDetails entry named by item.getNm, compared case-insensitively. Image names
     * yield a map with only a value entry, while text names go through handleTextHolder, which
     * returns null when that holder is missing. An unknown, null or empty name gives an empty map.
     * For a matched name, the details object and the image or message object it reads must be
     * non-null.
     */
    public HashMap<String, String> getNMValue(CardResponse response, Item item) {
        HashMap<String, String> map = new HashMap<>();
        if (item.getNm() != null && item.getNm().length() > 0) {
            if (item.getNm().equalsIgnoreCase("bgImage")) {
                // bgImage reads getValue, while the three names ending in Url read getGcdurl.
                map.put("value", response.getDetails().getBgImage().getValue());
                return map;
            } else if (item.getNm().equalsIgnoreCase("logoImageUrl")) {
                map.put("value", response.getDetails().getLogoImageUrl().getGcdurl());
                return map;
            } else if (item.getNm().equalsIgnoreCase("bgImageUrl")) {
                map.put("value", response.getDetails().getBgImageUrl().getGcdurl());
                return map;
            } else if (item.getNm().equalsIgnoreCase("imageUrl")) {
                map.put("value", response.getDetails().getImageUrl().getGcdurl());
                return map;
            } else if (item.getNm().equalsIgnoreCase("description")) {
                return handleTextHolder(response.getDetails().getDescription());
            } else if (item.getNm().equalsIgnoreCase("arrivalText")) {
                return handleTextHolder(response.getDetails().getArrivalText());
            } else if (item.getNm().equalsIgnoreCase("arrivalText1")) {
                return handleTextHolder(response.getDetails().getArrivalText1());
            } else if (item.getNm().equalsIgnoreCase("arrivalText2")) {
                return handleTextHolder(response.getDetails().getArrivalText2());
            } else if (item.getNm().equalsIgnoreCase("arrivalText3")) {
                return handleTextHolder(response.getDetails().getArrivalText3());
            } else if (item.getNm().equalsIgnoreCase("arrivalText4")) {
                return handleTextHolder(response.getDetails().getArrivalText4());
            } else if (item.getNm().equalsIgnoreCase("title")) {
                return handleTextHolder(response.getDetails().getTitle());
            } else if (item.getNm().equalsIgnoreCase("date")) {
                return handleTextHolder(response.getDetails().getDate());
            } else if (item.getNm().equalsIgnoreCase("shareTextMessage")) {
                map.put("value", response.getDetails().getShareTextMessage().getValue());
                return map;
            } else if (item.getNm().equalsIgnoreCase("html5URL")) {
                // This branch falls through to the shared return below, which returns the same
                // map.
                map.put("value", response.getDetails().getHtml5URL().getValue());
            }

        }

        return map;
    }

    /**
     * Builds the same map as handleTextHolder, but always from the description, and dereferences
     * the description without checking it for null.
     */
    public HashMap<String, String> getTextHolder(CardResponse response) {
        HashMap<String, String> map = new HashMap<>();
        if (response.getDetails().getDescription().getValue() != null && response.getDetails().getDescription().getValue().length() > 0) {
            map.put("value", response.getDetails().getDescription().getValue());
        }
        if (response.getDetails().getDescription().getAction_id() != null && response.getDetails().getDescription().getAction_id().length() > 0) {
            map.put("action_id", response.getDetails().getDescription().getAction_id());
        }
        if (response.getDetails().getDescription().getActivity_id() != null && response.getDetails().getDescription().getActivity_id().length() > 0) {
            map.put("activity_id", response.getDetails().getDescription().getActivity_id());
        }

        if (response.getDetails().getDescription().getColor() != null && response.getDetails().getDescription().getColor().length() > 0) {
            map.put("color", response.getDetails().getDescription().getColor());
        }

        if (response.getDetails().getDescription().getColor() != null && response.getDetails().getDescription().getColor().length() > 0) {
            map.put("color", response.getDetails().getDescription().getColor());
        }

        return map;
    }

    /**
     * Returns null for a missing holder; otherwise it returns a map that may be empty. Each of
     * value, action_id, activity_id and color is added only when non-null and non-empty. A holder
     * with value Hi and an empty color gives {value=Hi}.
     */
    public HashMap<String, String> handleTextHolder(TextHolder textHolder) {
        HashMap<String, String> map = null;
        if (textHolder == null)
            return null;
        map = new HashMap<>();
        if (textHolder.getValue() != null && textHolder.getValue().length() > 0) {
            map.put("value", textHolder.getValue());
        }
        if (textHolder.getAction_id() != null && textHolder.getAction_id().length() > 0) {
            map.put("action_id", textHolder.getAction_id());
        }
        if (textHolder.getActivity_id() != null && textHolder.getActivity_id().length() > 0) {
            map.put("activity_id", textHolder.getActivity_id());
        }

        if (textHolder.getColor() != null && textHolder.getColor().length() > 0) {
            map.put("color", textHolder.getColor());
        }

        if (textHolder.getColor() != null && textHolder.getColor().length() > 0) {
            map.put("color", textHolder.getColor());
        }

        return map;
    }

    /**
     * Parses actionId as a decimal integer, so a null or non-numeric id throws before any branch
     * runs; ids without a case do nothing.
     */
    public void itemAction(CardDetails carddetails, String actionId) {
        switch (Integer.parseInt(actionId)) {
            case ACTIONID_MEDIA:
                logEvent("Emcard", "EMCard", "Card Media");
                if (carddetails != null) {
                    if (carddetails.getMediaPropertyURL() != null && carddetails.getMediaPropertyURL().getValue() != null && carddetails.getMediaPropertyURL().getValue().length() > 0) {
                        int pos = carddetails.getMediaPropertyURL().getValue().indexOf("https://");
                        if (pos != -1) {
                            String res = carddetails.getMediaPropertyURL().getValue().substring(pos);
                            try {
                                // A missing handler, such as ActivityNotFoundException, is caught
                                // and only printed.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(res));
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
                break;

            case ACTIONID_FLIP_CARD:
                // After logging, the Context itself is cast to EmcardPageFlipNotifier, so it must
                // implement that interface or the cast throws ClassCastException.
                logEvent("Emcard", "EMCard Action", "Flip Action");
                ((EmcardPageFlipNotifier) context).onPageFlip();
                break;

        }
    }

    /**
     * Sends an analytics event tagged with the stored user id; the screen reference and session id
     * are sent as empty strings.
     */
    private void logEvent(String eventType, String eventCategory, String eventValue) {
        LogEvent logEvent = new LogEvent();
        InitV2Utility utility = InitV2Utility.getInstance(context);
        logEvent.setEmp2UserId(utility.getEmp2UserId());
        logEvent.setEventCategory(eventCategory);
        logEvent.setEventType(eventType);
        logEvent.setEventValue(eventValue);
        logEvent.setScreenReference("");
        logEvent.setSessionId("");
        VzAnalyticsManager.logEventFwk(logEvent);
    }

    /**
     * Reads config_nav_color from the emkit_info preferences, falling back to #083f77 when unset.
     */
    public static String getPrimaryColor(Context context) {
        SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        return pref.getString("config_nav_color", "#083f77");
    }

    /**
     * Reads config_nav_text_color from the same preferences, falling back to #ffffff.
     */
    public static String getPrimaryTextColor(Context context) {
        SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        return pref.getString("config_nav_text_color", "#ffffff");
    }

    /**
     * Reads config_tint_color, with the same fallback as the nav color.
     */
    public static String getConfigTintColor(Context context) {
        SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        return pref.getString("config_tint_color", "#083f77");
    }

    /**
     * Reads config_tint_text_color, falling back to #ffffff like the nav text color.
     */
    public static String getConfigTintTextColor(Context context) {
        SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        return pref.getString("config_tint_text_color", "#ffffff");
    }

}
