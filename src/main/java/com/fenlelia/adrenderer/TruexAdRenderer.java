/*
 * Runs one interactive ad session. init reads the placement parameters, looks up the device
 * advertising ID in the background, then requests a JSON ad configuration over HTTP. start
 * attaches a TruexAdView to the host view group, and the ad is bootstrapped from the configuration
 * once both start has run and the response has arrived, in either order. Commands coming back from
 * the ad view (start, open, credit, close, notify) update shared flags and become renderer events,
 * and tracking calls record load failures and closures. pause and resume suspend the view, and a
 * close that arrives while paused is held back until resume.
 */
package com.fenlelia.adrenderer;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every emit in this class is posted to the main looper, so listeners always run on the UI thread
 * even when the trigger came from a network callback.
 */
public class TruexAdRenderer extends EventEmitter {

    private static final String CLASSTAG = "TruexAdRenderer:v1.0.8";

    public static final String VERSION = "v1.0.8";

    ///////////////////////////////////////////////////////////////////////////
    // start: Members

    private Context context;

    /**
     * OkHttp callbacks arrive on worker threads, so view changes and event emission are posted
     * through this handler.
     */
    private Handler main = new Handler(Looper.getMainLooper());

    private TruexAdView adView;

    /**
     * Shared by all renderer instances and created lazily by getHTTPClient; pause cancels its
     * calls except those tagged truexTracking.
     */
    private static OkHttpClient httpClient;

    private ViewGroup baseView;

    /**
     * These start empty and trackEvent sends whatever they hold, so tracking before init or
     * bootstrap sends empty values; an empty vastConfigURL after init makes the load fail.
     */
    private String placementHash = "";
    private String vastConfigURL = "";
    private String vastSessionID = "";
    private String advertisingID = "";
    /**
     * After init this holds either PREROLL or MIDROLL.
     */
    private String slotType;
    private JSONObject adParameters;
    private String creativeURL;
    /**
     * The value "skip" selects the skip path both in bootstrapAdFromResponse and in startHandler.
     */
    private String adTagType = "";

    /**
     * First entry of the response's ads array; supplies the campaign name and creative ID for
     * AD_STARTED and OPT_IN.
     */
    private JSONObject _selectedAd;

    /**
     * Last value parsed from a timeSpent notify, reported with AD_COMPLETED.
     */
    private int timeSpentOnEngagement = 0;

    private Tracker tracker;

    private boolean _qa = false;

    /**
     * Guarantees AD_STARTED is emitted at most once.
     */
    private boolean _adStartedSent = false;
    /**
     * Blocks duplicate start commands; a cancel notify clears it so a later start can opt in
     * again.
     */
    private boolean _startCommandReceived = false;
    /**
     * Tells stop whether the ad closed itself, which decides whether a close-by-x event is
     * tracked.
     */
    private boolean _closeCommandReceived = false;
    /**
     * Makes AD_FREE_POD fire once and tells signalAdCompleted whether to emit OPT_OUT.
     */
    private boolean _creditCommandReceived = false;
    /**
     * Set when a close arrives while paused; resume then performs the completion.
     */
    private boolean _completeOnResume = false;
    private boolean _paused = false;
    /**
     * Set true by init, cleared by a timeout notify, and reported as userInitiated in OPT_OUT.
     */
    private boolean _userInitiated = false;

    private int _vastConfigRequestTimeoutInterval = 10;

    /**
     * These two flags meet in the middle: whichever of vastResponse or start's posted runnable
     * happens second calls bootstrapAdFromResponse.
     */
    private boolean _startCalled = false;
    private boolean _receivedResponse = false;
    private JSONObject _adResponse = null;

    // end: Members
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////
    // start: Listeners and Event Handlers

    private IEventHandler startHandler = new IEventHandler() {
        @Override
        public void handleEvent(Map<String, ?> data) {
            Log.i(CLASSTAG, "start received");
            // Repeated start commands are ignored until a cancel notify resets the flag.
            if (_startCommandReceived) return;
            _startCommandReceived = true;
            // Skip tags report SKIP_CARD_SHOWN instead of an opt-in.
            if (adTagType.equals("skip")) {
                signalSkipcardShown();
            }
            else {
                signalOptIn();
            }
        }
    };

    private IEventHandler openHandler = new IEventHandler() {
        @Override
        public void handleEvent(Map<String, ?> data) {
            Log.i(CLASSTAG, "open received");
            // The view's payload is forwarded unchanged as the POPUP_WEBSITE data.
            signalPopupWebsite(data);
        }
    };

    private IEventHandler creditHandler = new IEventHandler() {
        @Override
        public void handleEvent(Map<String, ?> data) {
            Log.i(CLASSTAG, "credit received");
            if (_creditCommandReceived) return;
            _creditCommandReceived = true;
            main.post(new Runnable() {
                @Override
                public void run() {
                    emit(TruexAdRendererConstants.AD_FREE_POD, null);
                }
            });
        }
    };

    private IEventHandler closeHandler = new IEventHandler() {
        @Override
        public void handleEvent(Map<String, ?> data) {
            Log.i(CLASSTAG, "close received");
            Log.d(CLASSTAG, "paused: " + _paused);
            // While paused, completion is deferred to resume instead of being signalled now.
            _closeCommandReceived = true;
            if (_paused) {
                _completeOnResume = true;
            }
            else {
                signalAdCompleted();
            }
        }
    };

    private IEventHandler notifyHandler = new IEventHandler() {
        @Override
        public void handleEvent(Map<String, ?> data) {
            // The message string is read from the "data" key of the payload.
            String msg = (String) data.get("data");
            Log.i(CLASSTAG, "notify received");
            Log.d(CLASSTAG, "notify message: " + msg);
            if (msg.equals("timeout")) {
                // A timeout marks any later opt-out as not user-initiated.
                _userInitiated = false;
                return;
            }
            if (msg.equals("cancel")) {
                _startCommandReceived = false;
                signalUserCancel();
                return;
            }
            if (msg.startsWith("timeSpent:")) {
                // Strips the 10-character "timeSpent:" prefix; "timeSpent:42" stores 42, and text
                // that fails to parse leaves the previous value in place.
                String val = msg.substring(10);
                try {
                    timeSpentOnEngagement = Integer.parseInt(val, 10);
                }
                catch (Exception e) {
                    Log.e(CLASSTAG, "timeSpentOnEngagement is not an integer: val=" + val);
                }
                return;
            }
            Log.i(CLASSTAG, "notify received (unknown msg); msg=" + msg);
        }
    };

    // end: Listeners and Event Handlers
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////
    // start: Implementation

    public TruexAdRenderer(Context context) {
        // The application context keeps this renderer from holding on to an Activity.
        this.context = context.getApplicationContext();
        String trackURL = "https://serve.fenlelia.com/tracking_events";
        // _qa still holds its initializer value here, because init sets it only after the tracker
        // is built.
        if (_qa) {
            trackURL = "https://qa-serve.fenlelia.com/tracking_events";
        }
        this.tracker = new Tracker(trackURL, getHTTPClient());
    }

    /**
     * Builds the client once; later calls, from any instance, reuse the same dispatcher and
     * connection pool.
     */
    private static OkHttpClient getHTTPClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    private static String urlify(String base) {
        if (base.startsWith("//")) {
            base = "https:" + base;
        }
        else if (!base.startsWith("http")) {
            base = "https://" + base;
        }
        return base;
    }

    private void trackEvent(String channel, String event, String data) {
        // The three identifiers are read on every call, so each event carries whatever values are
        // current at that moment.
        HashMap<String, String> params = new HashMap<>();
        params.put("placementHash", placementHash);
        params.put("advertisingID", advertisingID);
        params.put("vastSessionID", vastSessionID);
        tracker.track(channel, event, data, params);
    }

    private void getVastConfig(String configUrl) {
        Log.i(CLASSTAG, "preparing vast config request");
        Log.d(CLASSTAG, "vast_config_url=" + configUrl);

        OkHttpClient client = getHTTPClient();

        // A WebView is built only to read its default user agent, so the config request identifies
        // itself the way the ad view's web content will; this runs on the main thread because init
        // calls it from onPostExecute.
        WebView wv = new WebView(this.context);
        String userAgent = wv.getSettings().getUserAgentString();

        Call call = client.newCall(new Request.Builder()
                .url(configUrl)
                .header("User-Agent", userAgent)
                .tag("truexVast")
                .build());
        // Both callbacks run on an OkHttp worker thread; vastResponse and vastErrorResponse move
        // the follow-up work onto the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                vastErrorResponse(e);
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // Any non-2xx status becomes an error carrying its code, for example "Request
                // Error Response: 404".
                if (!response.isSuccessful()) {
                    Exception e = new Exception("Request Error Response: " + response.code());
                    vastErrorResponse(e);
                }
                else {
                    try {
                        String resp = response.body().string();
                        JSONObject respData = new JSONObject(resp);
                        vastResponse(respData);
                    }
                    catch(JSONException e) {
                        Log.e(CLASSTAG, "error parsing vastConfig response as JSON");
                        vastErrorResponse(e);
                    }
                }
            }
        });
    }

    /**
     * Stores the response so start can use it later, and bootstraps right away only if start has
     * already run.
     */
    public void vastResponse(final JSONObject response) {
        Log.i(CLASSTAG, "vastConfig response success");
        _receivedResponse = true;
        _adResponse = response;
        if (!_startCalled) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                bootstrapAdFromResponse(response);
            }
        });
    }

    /**
     * Every config failure, whether network, HTTP status or JSON parsing, ends in onAdError on the
     * main thread.
     */
    private void vastErrorResponse(final Exception error) {
        Log.e(CLASSTAG, "vastConfig response error");
        Log.d(CLASSTAG, "vastConfig error: " + error.getMessage());
        main.post(new Runnable() {
            @Override
            public void run() {
                onAdError();
            }
        });
    }

    /**
     * Each field is read on its own; a missing one is logged and left at its default, and only
     * afterwards does the code decide whether the ad can be shown.
     */
    private void bootstrapAdFromResponse(JSONObject json) {
        Log.i(CLASSTAG, "bootstrapping ad");

        try {
            Log.i(CLASSTAG, "json: " + json.toString(2));
        } catch(Exception e) {}

        try {
            adTagType = json.getString("tag_type");
        }
        catch(JSONException e) {
            Log.e(CLASSTAG, "no tag_type");
            Log.d(CLASSTAG, "tag_type error: " + e.getMessage());
        }

        String creativeCardURL = "";
        try {
            creativeCardURL = json.getString("card_creative_url");
            creativeCardURL = urlify(creativeCardURL);
        }
        catch(JSONException e) {
            Log.e(CLASSTAG, "no card_creative_url");
            Log.d(CLASSTAG, "card_creative_url error: " + e.getMessage());
        }

        String adFreeCreativeURL = "";
        try {
            adFreeCreativeURL = json.getString("ad_free_creative_url");
            adFreeCreativeURL = urlify(adFreeCreativeURL);
        }
        catch(JSONException e) {
            Log.e(CLASSTAG, "no ad_free_creative_url");
            Log.d(CLASSTAG, "ad_free_creative_url error: " + e.getMessage());
        }

        try {
            vastSessionID = json.getString("vast_session_id");
        }
        catch(JSONException e) {
            Log.e(CLASSTAG, "no vast_session_id");
            Log.d(CLASSTAG, "vast_session_id error: " + e.getMessage());
        }

        JSONObject cardCreativeArgs = null;
        try {
            cardCreativeArgs = json.getJSONObject("card_creative_args");
        }
        catch(JSONException e) {
            Log.e(CLASSTAG, "no card_creative_args");
            Log.d(CLASSTAG, "card_creative_args error: " + e.getMessage());
        }

        JSONArray ads = null;
        try {
            ads = json.getJSONArray("ads");
        }
        catch(JSONException e) {
            Log.e(CLASSTAG, "no ads");
            Log.d(CLASSTAG, "ads error: " + e.getMessage());
        }

        // With no tag_type, adTagType stays empty, so the ad is treated as non-skip.
        boolean isSkip = adTagType.equals("skip");

        // Non-skip ads need both a card URL and card arguments; skip ads need neither.
        if (!isSkip && (creativeCardURL.isEmpty() || cardCreativeArgs == null)) {
            Log.e(CLASSTAG, "non-skip: received empty creativeCardURL or empty cardCreativeArgs");
            Log.d(CLASSTAG, "creativeCardURL: " + creativeCardURL);
            if (cardCreativeArgs != null) {
                Log.d(CLASSTAG, "cardCreativeArgs: " + cardCreativeArgs.toString());
            }
            else {
                Log.d(CLASSTAG, "cardCreativeArgs: null");
            }
            onAdError();
            return;
        }

        // If the host view is not attached to a window, the load fails and the ad view is never
        // added.
        if (baseView.getWindowToken() == null) {
            onAdError();
            return;
        }

        // The ad view is attached before init and start so its content loads inside a window.
        baseView.addView(this.adView);

        final String adDataString = json.toString();
        final String adFreeCreativeURLFinal = adFreeCreativeURL;

        if (isSkip) {
            // With no ad-free creative, the full lifecycle is simulated: AD_STARTED and
            // SKIP_CARD_SHOWN now, then after 100 ms credit and close yield AD_FREE_POD and
            // AD_COMPLETED (no OPT_OUT, since credit was received).
            if (adFreeCreativeURL.isEmpty()) {
                Log.i(CLASSTAG, "skipping: no adFreeCreative, doing regular adSkip");
                signalAdStarted();
                startHandler.handleEvent(null);

                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        creditHandler.handleEvent(null);
                        closeHandler.handleEvent(null);
                    }
                }, 100);
            }
            else {
                Log.i(CLASSTAG, "skipping: showing adFreeCreative");
                Log.d(CLASSTAG, "adFreeCreativeURL=" + adFreeCreativeURL);
                try {
                    adView.init(adFreeCreativeURLFinal, adDataString);
                    adView.start();
                    signalAdStarted();
                }
                catch(MalformedURLException e) {
                    Log.e(CLASSTAG, "skipping: adFreeCreativeURL error: " + e.getMessage());
                    onAdError();
                }
            }
            return;
        }

        // Only the first ad in the array is used.
        if (ads != null && ads.length() > 0) {
            try {
                _selectedAd = ads.getJSONObject(0);
            } catch (JSONException e) {
                Log.e(CLASSTAG, "could not get selected ad");
                onAdError();
                return;
            }
        }

        // An ads array that is present but empty reports NO_ADS_AVAILABLE; if the ads key is
        // missing entirely, ads is null and the card still loads.
        if (ads != null && ads.length() < 1) {
            Log.i(CLASSTAG, "no ads available");
            signalNoAdsAvailable();
        }
        else {
            try {
                Log.i(CLASSTAG, "showAd: loading ad view");
                adView.init(creativeCardURL, adDataString);
                adView.start();
                signalAdStarted();
            }
            catch(MalformedURLException e) {
                Log.e(CLASSTAG, "showAd creativeCardURL error");
                Log.d(CLASSTAG, "creativeCardURL error: " + e.getMessage());
                onAdError();
            }
        }
    }

    /**
     * Removal is posted to the main thread; a view that is no longer attached is simply dropped,
     * and nulling adView makes pause and resume skip it.
     */
    private void cleanUp() {
        if (adView != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (adView != null && adView.getWindowToken() != null){
                        ViewGroup view = (ViewGroup) adView.getParent();
                        view.removeView(adView);
                    }
                    adView = null;
                }
            });
        }
    }

    /**
     * Every load failure records a player_no_load tracking event and emits AD_ERROR with a fixed
     * message.
     */
    private void onAdError() {
        trackEvent("fep_mobile", "player_no_load", "");
        signalAdError("Unable to fetch TrueX ads");
    }

    /**
     * Must run after adView is created; start does both inside the same main-thread runnable.
     */
    private void registerViewListeners() {
        adView.addEventListener("start", startHandler);
        adView.addEventListener("open", openHandler);
        adView.addEventListener("credit", creditHandler);
        adView.addEventListener("close", closeHandler);
        adView.addEventListener("notify", notifyHandler);
    }

    private void signalAdStarted() {
        Log.i(CLASSTAG, "signal started");
        if (!_adStartedSent) {
            _adStartedSent = true;

            final HashMap<String, Object> data = new HashMap<>();
            // The campaign name is included only when a selected ad exists and has a "name" field.
            if (_selectedAd != null) {
                try {
                    data.put("campaignName", _selectedAd.getString("name"));
                } catch (JSONException e) {
                    Log.e(CLASSTAG, "No Campaign Name");
                }
            }

            main.post(new Runnable() {
                @Override
                public void run() {
                    emit(TruexAdRendererConstants.AD_STARTED, data);
                }
            });
        }
    }

    private void signalPopupWebsite(final Map<String, ?> data) {
        Log.i(CLASSTAG, "signal popup");
        main.post(new Runnable() {
            @Override
            public void run() {
                emit(TruexAdRendererConstants.POPUP_WEBSITE, data);
            }
        });
    }

    /**
     * cleanUp, OPT_OUT and AD_COMPLETED are all posted in this order, so the view is removed first
     * and listeners see OPT_OUT before AD_COMPLETED.
     */
    private void signalAdCompleted() {
        Log.i(CLASSTAG, "signal completed");
        cleanUp();

        if (!_creditCommandReceived) {
            signalOptOut();
        }

        final HashMap<String, Object> data = new HashMap<>();
        data.put("timeSpentOnEngagement", timeSpentOnEngagement);

        main.post(new Runnable(){
            @Override
            public void run() {
                emit(TruexAdRendererConstants.AD_COMPLETED, data);
            }
        });
    }

    private void signalNoAdsAvailable() {
        Log.i(CLASSTAG, "signal no_ads");
        main.post(new Runnable(){
            @Override
            public void run() {
                emit(TruexAdRendererConstants.NO_ADS_AVAILABLE, null);
            }
        });
    }

    private void signalSkipcardShown() {
        Log.i(CLASSTAG, "signal skipcard shown");
        main.post(new Runnable() {
            @Override
            public void run() {
                emit(TruexAdRendererConstants.SKIP_CARD_SHOWN, null);
            }
        });
    }

    /**
     * The skip path never sets _selectedAd, so a skip start reaches SKIP_CARD_SHOWN instead of
     * this method; each field is added only if the selected ad has it.
     */
    private void signalOptIn() {
        Log.i(CLASSTAG, "signal opt in");
        final HashMap<String, Object> data = new HashMap<>();
        if (_selectedAd != null) {
            try {
                data.put("campaignName", _selectedAd.getString("name"));
            }
            catch(JSONException e) {
                Log.e(CLASSTAG, "No Campaign Name");
            }

            try {
                data.put("creativeID", _selectedAd.getInt("id"));
            }
            catch(JSONException e) {
                Log.e(CLASSTAG, "No Creative ID");
            }
        }
        main.post(new Runnable(){
            @Override
            public void run() {
                emit(TruexAdRendererConstants.OPT_IN, data);
            }
        });
    }

    private void signalOptOut() {
        Log.i(CLASSTAG, "signal opt out");
        final HashMap<String, Object> data = new HashMap<>();
        data.put("userInitiated", _userInitiated);
        main.post(new Runnable(){
            @Override
            public void run() {
                emit(TruexAdRendererConstants.OPT_OUT, data);
            }
        });
    }

    private void signalUserCancel() {
        Log.i(CLASSTAG, "signal user cancel");
        main.post(new Runnable(){
            @Override
            public void run() {
                emit(TruexAdRendererConstants.USER_CANCEL, null);
            }
        });
    }

    private void signalAdError(final String message) {
        Log.i(CLASSTAG, "signal ad_error");

        final HashMap<String, Object> data = new HashMap<>();
        // The message key is left out when the message is null or empty.
        if (message != null && !message.isEmpty()) {
            Log.d(CLASSTAG, "ad error msg: " + message);
            data.put("message", message);
        }
        main.post(new Runnable(){
            @Override
            public void run() {
                emit(TruexAdRendererConstants.AD_ERROR, data);
            }
        });
    }

    // end: Implementation
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////
    // start: Operations

    public void init(String url, JSONObject parameters, String streamPosition) {
        // Must be called before start can show anything, because the config request is issued only
        // from here.
        creativeURL = url;
        adParameters = parameters;
        slotType = streamPosition;
        _userInitiated = true;

        Log.d(CLASSTAG, "init called");
        Log.d(CLASSTAG, "creativeURL=" + creativeURL + "; slotType=" + slotType);

        // Any position other than PREROLL is stored as MIDROLL; for example, "postroll" becomes
        // MIDROLL.
        if (!slotType.equals(TruexAdRendererConstants.PREROLL)) {
            slotType = TruexAdRendererConstants.MIDROLL;
        }

        try {
            vastConfigURL = parameters.getString("vast_config_url");
            vastConfigURL = urlify(vastConfigURL);
            try {
                Log.d(CLASSTAG, "vastConfigUrl=" + vastConfigURL);
                String host = new URL(vastConfigURL).getHost();
                // _qa becomes true when the config host contains "qa-get"; this does not affect
                // the tracker, which was already built.
                _qa = host.contains("qa-get");
            } catch (MalformedURLException e) {
                Log.e(CLASSTAG, "malformed vast_config_url");
                Log.d(CLASSTAG, "vast_config_url error: " + e.getMessage());
            }
        }
        catch(JSONException e) {
            Log.e(CLASSTAG, "no valid vast_config_url");
            Log.d(CLASSTAG, "vast_config_url error: " + e.getMessage());
        }

        try {
            placementHash = parameters.getString("placement_hash");
            Log.d(CLASSTAG, "placementHash=" + placementHash);
        }
        catch(JSONException e) {
            Log.e(CLASSTAG, "no valid placement_hash");
            Log.d(CLASSTAG, "placement_hash error: " + e.getMessage());
        }

        final String vcURL = vastConfigURL;
        // The advertising ID lookup blocks, so it runs on a background thread; onPostExecute then
        // runs on the main thread, where getVastConfig creates its WebView.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... p1) {
                String adv;
                Log.d(CLASSTAG, "getting device advertisingID");
                try {
                    adv = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                    Log.d(CLASSTAG, "advertisingID=" + adv);
                }
                catch(Exception e) {
                    // A failed lookup still produces an ID string, so the config request goes
                    // ahead.
                    Log.e(CLASSTAG, "advertisingID error" + e.getMessage());
                    Log.i(CLASSTAG, "setting zeroed advertising id");
                    adv = "00000000-0000-0000-0000-000000000000";
                }
                return adv;
            }

            @Override
            protected void onPostExecute(String adv) {
                advertisingID = adv;
                // If vast_config_url was missing, vcURL is the empty string and no request can be
                // built, so the ad is reported as an error.
                if (vcURL.isEmpty()) {
                    onAdError();
                    return;
                }
                // Three query parameters are appended after any that the config URL already has,
                // and the final URL is stored back into vastConfigURL.
                Uri.Builder b = Uri.parse(vcURL).buildUpon();
                b.appendQueryParameter("network_user_id", adv);
                b.appendQueryParameter("stream_position", slotType);
                b.appendQueryParameter("renderer_version", "1.0.8");

                String urlStr = b.build().toString();
                vastConfigURL = urlStr;
                getVastConfig(urlStr);
            }
        }.execute();
    }

    public void start(final ViewGroup baseView) {
        Log.i(CLASSTAG, "start called");
        // baseView is stored at once, while the view is created on the main thread; bootstrapping
        // happens here only if the response arrived first, and otherwise vastResponse triggers it.
        this.baseView = baseView;
        main.post(new Runnable() {
            @Override
            public void run() {
                adView = new TruexAdView(context);
                registerViewListeners();
                _startCalled = true;
                if (_receivedResponse) {
                    bootstrapAdFromResponse(_adResponse);
                }
            }
        });
    }

    /**
     * stop emits no events; if the ad had not closed itself, it only tracks whether it was
     * dismissed before or after credit was earned.
     */
    public void stop() {
        Log.i(CLASSTAG, "stop called");
        Log.d(CLASSTAG, "closeCommandReceived: " + _closeCommandReceived);
        Log.d(CLASSTAG, "creditCommandReceived: " + _creditCommandReceived);
        cleanUp();
        if (!_closeCommandReceived) {
            if (_creditCommandReceived) {
                trackEvent("fep_mobile", "unit_closed_by_x_after_credit", null);
            }
            else {
                trackEvent("fep_mobile", "unit_closed_by_x_before_credit", null);
            }
        }
    }

    public void pause() {
        Log.i(CLASSTAG, "pause called");
        // Setting _paused first makes a close that arrives during the pause defer completion to
        // resume.
        this._paused = true;
        if (adView != null && adView.getWindowToken() != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient c = getHTTPClient();
                    // Queued and running calls are both cancelled, except those tagged
                    // truexTracking, so pending tracking requests still go out.
                    for(Call call : c.dispatcher().queuedCalls()) {
                        if (call.request().tag().equals("truexTracking")) continue;
                        if (!call.isCanceled()) call.cancel();
                    }
                    for(Call call : c.dispatcher().runningCalls()) {
                        if (call.request().tag().equals("truexTracking")) continue;
                        if (!call.isCanceled()) call.cancel();
                    }
                    if (adView != null) adView.onPause();
                }
            });
        }
        // A view that is no longer attached to a window is released instead of being paused.
        if (adView != null && adView.getWindowToken() == null) {
            adView = null;
        }
    }

    public void resume() {
        Log.i(CLASSTAG, "resume called");
        Log.d(CLASSTAG, "completeOnResume: " + _completeOnResume);
        this._paused = false;

        if (adView != null && adView.getWindowToken() != null ) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (adView != null) adView.onResume();
                }
            });
        }
        if (adView != null && adView.getWindowToken() == null) {
            adView = null;
        }
        // The flag is cleared before completing, so a second resume does not complete again.
        if (_completeOnResume) {
            _completeOnResume = false;
            signalAdCompleted();
        }
    }

    // end: Operations
    ///////////////////////////////////////////////////////////////////////////
}
