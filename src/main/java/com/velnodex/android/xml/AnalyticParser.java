/*
 * Turns a raw VMAP or VAST XML response into an AnalyticPayload. It streams the bytes through an
 * XmlPullParser and passes start-tag, end-tag and text events to AnalyticHandler. The handler
 * fills scratch holders for the stream, ad break, advert, non-linear ads, creative and icon as
 * tags open. On each closing tag it either stores the cached text or builds a finished object from
 * a holder and then resets that holder. Built icons and creatives flow up into the advert, adverts
 * into the current ad break, and breaks into the handler's list. After the document ends, parse
 * returns a VMAP payload if a vmap:VMAP tag was seen, else a single-break VAST payload if any
 * advert was built, else null.
 */
package com.velnodex.android.xml;

import android.text.TextUtils;

import com.velnodex.android.hls.analytic.Constant;
import com.velnodex.android.hls.analytic.Session;
import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.hls.analytic.advert.AdSystem;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.hls.analytic.advert.AdvertWrapper;
import com.velnodex.android.hls.analytic.advert.HtmlResource;
import com.velnodex.android.hls.analytic.advert.IframeResource;
import com.velnodex.android.hls.analytic.advert.IndustryIcon;
import com.velnodex.android.hls.analytic.advert.InteractiveUnit;
import com.velnodex.android.hls.analytic.advert.LinearCreative;
import com.velnodex.android.hls.analytic.advert.NonLinearAds;
import com.velnodex.android.hls.analytic.advert.NonLinearCreative;
import com.velnodex.android.hls.analytic.advert.Pricing;
import com.velnodex.android.hls.analytic.advert.Resource;
import com.velnodex.android.hls.analytic.advert.StaticResource;
import com.velnodex.android.hls.analytic.advert.TrackingReport;
import com.velnodex.android.hls.analytic.advert.VideoClicks;
import com.velnodex.util.ConversionUtils;
import com.velnodex.util.YoLog;
import com.velnodex.util.net.HttpConnection;
import com.velnodex.util.net.HttpRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parses VMAP and VAST analytic responses into payloads.
 *
 */
public class AnalyticParser
{
    /**
     * Enum used to store the type of Creative currently being parsed.
     */
    private enum CreativeType
    {
        /**
         * NonLinear Creative type.
         */
        NONLINEAR,

        /**
         * Linear Creative type.
         */
        LINEAR,

        /**
         * Companion Creative type.
         */
        COMPANION
    }

    /**
     * Scratch holder for one Icon element. Its fields are filled between the Icon start and end
     * tags and handed to an IndustryIcon when the Icon closes, then reset for the next icon.
     */
    private static class IconData
    {
        /**
         * Set from the program attribute and non-null only inside an Icon that has one. The
         * resource tags check it to decide whether their content belongs to this icon or to the
         * enclosing creative, so an Icon without a program sends its resources to the creative.
         */
        private String mProgram;
        private int mWidth;
        private int mHeight;
        private String mXPosition;
        private String mYPosition;
        private String mOffset;
        private String mDuration;
        private String mApiFramework;
        /**
         * Keyed by resource type, so a second resource of the same type within one icon replaces
         * the first.
         */
        private Map<Resource.ResourceType, Resource> mResources = new HashMap<>();
        private String mClickThroughUrl;
        private String mStaticResourceCreativeType;
        private boolean mHTMLResourceEncoded;
        /**
         * Filled by IconClickTracking end tags with trimmed non-empty text; IconViewTracking end
         * tags fill the view list below in the same way.
         */
        private List<String> mClickTrackings = new ArrayList<>();
        private List<String> mViewTrackings = new ArrayList<>();

        /**
         * Assigns new collections instead of emptying the old ones, so the maps and lists already
         * passed to a built IndustryIcon keep their contents. Setting the program back to null
         * also ends icon routing for later resource tags.
         */
        void clear()
        {
            mProgram = null;
            mWidth = 0;
            mHeight = 0;
            mXPosition = null;
            mYPosition = null;
            mOffset = null;
            mDuration = null;
            mApiFramework = null;
            mResources = new HashMap<>();
            mClickThroughUrl = null;
            mStaticResourceCreativeType = null;
            mClickTrackings = new ArrayList<>();
            mViewTrackings = new ArrayList<>();
            mHTMLResourceEncoded = false;
        }
    }

    /**
     * This is an inner class used as a temporary store for incoming data for a
     * {@link NonLinearAds}.
     *
     */
    private static class NonLinearAdsData
    {
        /**
         * Collects every NonLinear creative closed inside the current NonLinearAds element, in
         * document order.
         */
        private List<NonLinearCreative> mNonLinearCreatives = new ArrayList<>();
        /**
         * Tracking reports for the NonLinearAds element, keyed by event name; time-based events go
         * to the map below and the rest to this one, as decided by TrackingReport.isTimeBased.
         */
        private Map<String, TrackingReport> mTrackingMap = new HashMap<>();
        private Map<String, TrackingReport> mTimeBasedTrackingMap = new HashMap<>();

        /**
         * Helper method to reset the internal state ready for another
         * {@link NonLinearAds}.
         */
        void clear()
        {
            // Fresh collections are created so the NonLinearAds object built from the old ones
            // keeps them intact.
            mNonLinearCreatives = new ArrayList<>();
            mTrackingMap = new HashMap<>();
            mTimeBasedTrackingMap = new HashMap<>();
        }
    }

    /**
     * This is an inner class used as a temporary store for incoming data for a
     * linear or non-linear creative.
     *
     */
    private static class CreativeData
    {
        private String mId;
        /**
         * Taken from the AdID attribute of the Creative tag, while mId comes from its id
         * attribute.
         */
        private String mAdvertId;
        /**
         * 0 when the Creative tag has no parsable sequence attribute.
         */
        private int mSequence;
        /**
         * Root extensions node, set by pop when a CreativeExtensions element closes and passed to
         * the built creative.
         */
        private XmlNode mExtensions;

        // Linear
        private String mSkipOffset;
        /**
         * Text of the last AdParameters element closed within the creative.
         */
        private String mAdParameters;
        private String mClickThroughUrl;
        /**
         * Filled by both ClickTracking and NonLinearClickTracking end tags, in document order.
         */
        private List<String> mClickThroughTrackings = new ArrayList<>();
        private List<String> mClickThroughCustoms = new ArrayList<>();
        /**
         * URI of the last MediaFile closed in the creative; each MediaFile end tag overwrites it,
         * so the last one is passed to the LinearCreative.
         */
        private String mCurrentAssetUri;

        // Non-Linear
        private int mNonLinearWidth;
        private int mNonLinearHeight;
        private int mNonLinearExpandedWidth;
        private int mNonLinearExpandedHeight;
        private boolean mNonLinearScalable;
        private boolean mNonLinearMaintainAspectRatio = true;
        private String mNonLinearApiFramework;
        private int mNonLinearMinimumDuration;
        /**
         * Resources for the current NonLinear creative keyed by type, so each type holds at most
         * one resource and a later one replaces the earlier; icon resources go to the icon holder
         * instead.
         */
        private Map<Resource.ResourceType, Resource> mNonlinearResources = new HashMap<>();

        // Non-Linear + Linear
        private List<XmlNode> mExtensionStack = new ArrayList<>();
        /**
         * Creative-level tracking reports, filled only while the current creative type is LINEAR;
         * non-linear tracking goes to NonLinearAdsData instead.
         */
        private Map<String, TrackingReport> mTrackingMap = new HashMap<>();
        private Map<String, TrackingReport> mTimeBasedTrackingMap = new HashMap<>();

        // Companion
        private List<IndustryIcon> mIcons = new ArrayList<>();
        /**
         * creativeType attribute of a StaticResource read outside an icon program, used when that
         * resource's end tag builds the StaticResource.
         */
        private String mStaticResourceCreativeType;
        /**
         * Set from the xmlEncoded attribute of an HTMLResource start tag; true when the value is
         * true in any letter case or is 1.
         */
        private boolean mHTMLResourceEncoded;
        /**
         * Event name of the open Tracking tag, with a progress offset appended when present. It is
         * replaced at every Tracking start and reset only when a Linear or NonLinear element
         * closes.
         */
        private String mTrackingEvent;

        // Interactive unit
        private String mIUMIMEType;
        /**
         * Set only by a MediaFile whose apiFramework is VPAID in any case, which is the condition
         * the Linear end tag checks before building an InteractiveUnit.
         */
        private String mIUApiFramework;
        /**
         * Text of the first MediaFile closed after a VPAID MediaFile start; later MediaFiles in
         * the same creative do not replace it.
         */
        private String mIUSource;

        /**
         * Helper method to reset the internal state ready for another creative.
         */
        void clear()
        {
            // Collections are replaced rather than emptied so the creative just built keeps them.
            // The scalar fields go back to their declared defaults, including true for the
            // aspect-ratio flag.
            mClickThroughUrl = null;
            mClickThroughTrackings = new ArrayList<>();
            mClickThroughCustoms = new ArrayList<>();
            mNonlinearResources = new HashMap<>();
            mExtensionStack = new ArrayList<>();
            mExtensions = null;
            mTrackingMap = new HashMap<>();
            mTimeBasedTrackingMap = new HashMap<>();
            mIcons = new ArrayList<>();
            mCurrentAssetUri = null;
            mSkipOffset = null;
            mAdvertId = null;
            mId = null;
            mSequence = 0;
            mAdParameters = null;
            mStaticResourceCreativeType = null;
            mTrackingEvent = null;
            mHTMLResourceEncoded = false;
            mNonLinearWidth = 0;
            mNonLinearHeight = 0;
            mNonLinearExpandedWidth = 0;
            mNonLinearExpandedHeight = 0;
            mNonLinearScalable = false;
            mNonLinearMaintainAspectRatio = true;
            mNonLinearApiFramework = null;
            mNonLinearMinimumDuration = 0;
            mIUApiFramework = null;
            mIUMIMEType = null;
            mIUSource = null;
        }
    }

    /**
     * This is an inner class used as a temporary store for incoming data for an
     * {@link Advert}.
     *
     */
    private static class AdvertData
    {
        /**
         * id attribute of the Ad tag; it is also the owner id given to the tracking and impression
         * reports created for this advert.
         */
        private String mId;
        private int mSequence;
        /**
         * True only when the AdTitle text is exactly filler, compared case-sensitively.
         */
        private boolean mFiller;

        // In Line & Stream data
        private String mTitle;
        private String mAdvertiser;
        private String mDescription;
        private int mTargetDuration;
        private String mSurveyUrl;
        private String mErrorUrl;
        private String mPricingModel;
        private String mPricingCurrency;
        /**
         * Raw Duration text, kept as a string. A time-based progress offset is divided by it when
         * converted, and it is passed unconverted to Advert.create.
         */
        private String mDuration;
        /**
         * Decides where Tracking end tags store their URLs; the Linear, NonLinearAds and
         * CompanionAds start tags set it.
         */
        private CreativeType mCurrentCreativeType;
        /**
         * Set when a Linear element closes; with several Linear elements in one Ad the last one
         * closed is the one kept.
         */
        private LinearCreative mLinearCreative;
        private NonLinearAds mNonLinearAds;
        /**
         * Stack of open advert extension nodes. Index 0 is the Extensions node and deeper entries
         * are the nested elements currently being read.
         */
        private List<XmlNode> mExtensionStack = new ArrayList<>();
        private XmlNode mExtensions;
        private Pricing mPricing;
        /**
         * Created on the first non-empty Impression and collects every impression URL of the
         * advert; it stays null if none was read.
         */
        private TrackingReport mImpressions;
        private AdSystem mAdSystem;
        /**
         * version attribute of the AdSystem tag, read at the start tag and combined with the
         * element's text at the end tag.
         */
        private String mAdSystemVersion;
        /**
         * Outermost AdWrapper seen so far. Each new AdWrapper takes the previous one as its child,
         * so with wrappers A then B in the document the chain is B containing A.
         */
        private AdvertWrapper mTopLevelWrapper;

        /**
         * Resets the creative type to LINEAR for the next Ad. Built objects are only dropped by
         * reference, so the Advert that received them is unaffected.
         */
        void clear()
        {
            mCurrentCreativeType = CreativeType.LINEAR;
            mLinearCreative = null;
            mNonLinearAds = null;
            mExtensions = null;
            mExtensionStack = new ArrayList<>();
            mDuration = null;
            mSequence = 0;
            mPricing = null;
            mDescription = null;
            mTitle = null;
            mAdvertiser = null;
            mSurveyUrl = null;
            mAdSystem = null;
            mAdSystemVersion = null;
            mPricingModel = null;
            mPricingCurrency = null;
            mImpressions = null;
            mId = null;
            mErrorUrl = null;
            mFiller = false;
            mTargetDuration = 0;
            mTopLevelWrapper = null;
        }
    }

    /**
     * This is an inner class used as a temp store for incoming data for an {@link AdBreak}.
     *
     */
    private static class AdbreakData
    {
        /**
         * Adverts built by Ad end tags inside the current break. For VAST there is no
         * vmap:AdBreak, so every advert in the document lands here and parse wraps them in one
         * break.
         */
        private List<Advert> mAdverts = new ArrayList<>();
        /**
         * Break offset in milliseconds, converted from the timeOffset attribute.
         */
        private long mStart;
        /**
         * From velnodex:AdBreak for VMAP, or the running sum of advert durations for VAST.
         */
        private int mDuration;
        private String mPosition;
        private String mBreakId;
        private Map<String, TrackingReport> mTimeBasedTrackingMap = new HashMap<>();
        /**
         * Event of the open vmap:Tracking tag; null or error makes its end tag drop the URL.
         */
        private String mTrackingEvent;

        /**
         * Fresh collections keep the AdBreak just built intact, and the scalars return to their
         * defaults for the next break.
         */
        void clear()
        {
            mAdverts = new ArrayList<>();
            mTimeBasedTrackingMap = new HashMap<>();
            mTrackingEvent = null;
            mStart = 0;
            mDuration = 0;
            mPosition = null;
            mBreakId = null;
        }
    }

    /**
     * This is an inner class used to store stream related data.
     */
    private static class StreamData
    {
        /**
         * Taken from the urlDomain and urlSuffix attributes of velnodex:Stream and passed to
         * VmapPayload as they are, null when absent.
         */
        private String mHostNode;
        private String mHostSuffix;
        private String mSessionIdentifier;
        /**
         * Milliseconds; stays 0 when the duration attribute is missing or empty.
         */
        private int    mDuration;
        /**
         * Program date-time bounds. Both stay null unless both attributes are present. A
         * ParseException on the start value leaves both null, while one on the end value leaves
         * the start set and the end null.
         */
        private Date   mPdtStart;
        private Date   mPdtEnd;
    }

    /**
     * Parses a VMAP or VAST document.
     *
     * @param data The raw XML document
     * @param session The current {@link Session}
     * @param retrySecs The retry interval in seconds passed on to the resulting payload
     * @return a VMAP or VAST payload, or null if nothing usable was parsed
     */
    public static AnalyticPayload parse(byte[] data, Session session, int retrySecs)
    {
        // An XmlPullParserException or IOException from here on is logged and the method falls
        // through to return null; other exceptions are not caught.
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(data);
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            // The whole byte array is read through an in-memory stream, with UTF-8 passed as the
            // input encoding.
            parser.setInput(is, "UTF-8");
        
            AnalyticHandler handler = new AnalyticHandler(session);
            // One attribute map is reused for every start tag. It is filled just before the
            // handler call and cleared right after, so the handler only ever sees the current
            // tag's attributes.
            HashMap<String, String> attributes = new HashMap<String, String>(3);
        
            // parse the XML
            int eventType = parser.getEventType();
            // next() reports only document, tag and text events, and CDATA content arrives as
            // text. As a result the handler needs just the three callbacks used below.
            while ( eventType != XmlPullParser.END_DOCUMENT )
            {
                switch (eventType)
                {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        for (int idx = 0; idx < parser.getAttributeCount(); idx++) {
                            attributes.put(parser.getAttributeName(idx), parser.getAttributeValue(idx));
                        }
                        handler.onStartElement(parser.getName(), attributes);
                        attributes.clear();
                        break;
                    case XmlPullParser.END_TAG:
                        handler.onEndElement(parser.getName());
                        break;
                    case XmlPullParser.TEXT:
                        handler.onTextData(parser.getText());
                        break;
                }
                eventType = parser.next();
            }
        
            // document fully parsed - build the payload
            if (handler.mIsVmap) {
                // The summary is logged only when the parsing flag is set in YoLog.DEBUG_FLAGS.
                if ((com.velnodex.util.YoLog.DEBUG_FLAGS & YoLog.DEBUG_PARSING) > 0) {
                    com.velnodex.util.YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "\n--------------- VMAP PARSING SUMMARY ---------------");
                    com.velnodex.util.YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), " * Number of Ad Breaks: " + handler.mAdBreaks.size());
                    com.velnodex.util.YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), " * Stream duration: " + handler.mStreamData.mDuration + "ms\n");
                    com.velnodex.util.YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "--------------- END PARSING SUMMARY ----------------\n");
                }
                // Chosen whenever a vmap:VMAP tag was seen, even with an empty break list. The raw
                // bytes and the retry interval are passed through unchanged.
                return new VmapPayload(handler.mAdBreaks, handler.mStreamData.mSessionIdentifier, 
                        handler.mStreamData.mDuration, handler.mStreamData.mHostNode, handler.mStreamData.mHostSuffix, 
                        handler.mStreamData.mPdtStart, handler.mStreamData.mPdtEnd, data, retrySecs);
            }
            // Not VMAP: the adverts gathered outside any vmap:AdBreak are wrapped in one synthetic
            // break. With no adverts at all the method returns null.
            if (handler.mAdbreakData.mAdverts.size() > 0) {
                if ((com.velnodex.util.YoLog.DEBUG_FLAGS & YoLog.DEBUG_PARSING) > 0) {
                    com.velnodex.util.YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "\n--------------- VAST PARSING SUMMARY ---------------");
                    for (Advert advert : handler.mAdbreakData.mAdverts) {
                        com.velnodex.util.YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), advert.toString());
                    }
                    com.velnodex.util.YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "--------------- END PARSING SUMMARY ----------------\n");
                }
                // The break starts where its first advert starts, and its duration is the sum
                // accumulated at each Ad end tag.
                long start = handler.mAdbreakData.mAdverts.get(0).getStartMillis();
                // The position is empty because a VAST document has no velnodex:AdBreak to supply
                // one.
                AdBreak ab = new AdBreak(start, handler.mAdbreakData.mDuration,"");
                ab.setAdverts(handler.mAdbreakData.mAdverts);
                return new VastPayload(ab, data, retrySecs);
            }
        }
        catch (XmlPullParserException | IOException e) {
            com.velnodex.util.YoLog.e(Constant.getLogTag(), "Failed to parse VMAP", e);
        }
        // Reached on a caught parse error, or when a non-VMAP document produced no advert.
        return null;
    }

    /**
     * Class used to parse all analytic adverts.
     *
     */
    private static class AnalyticHandler
    {
        /**
         * Breaks completed by vmap:AdBreak end tags, in document order, read by parse once the
         * loop ends.
         */
        private final List<AdBreak> mAdBreaks = new ArrayList<>();

        private Session mSession;
        /**
         * Set by the vmap:VMAP start tag. It stops Ad end tags from adding to the break duration
         * and makes parse build a VMAP payload.
         */
        private boolean mIsVmap;
        /**
         * While either extension flag is set, every start tag is pushed onto the matching
         * extension stack instead of going through the normal switch, and end tags only pop that
         * stack.
         */
        private boolean mProcessingCreativeExtensions;
        private boolean mProcessingAdvertExtensions;
        /**
         * Text of the latest text event. Each end tag resets it to null, so an element sees only
         * the text that came after the last end tag inside it.
         */
        private String mCharacters = null;

        // local copies of velnodex data structures
        private StreamData mStreamData = new StreamData();

        // AdBreak and Advert Data
        AdbreakData mAdbreakData = new AdbreakData();
        /**
         * One scratch holder per level is kept for the whole parse and reset after each element of
         * that level closes.
         */
        AdvertData mAdvertData = new AdvertData();

        // NonLinearAds specific Data
        NonLinearAdsData mNonLinearAdsData = new NonLinearAdsData();

        // Creative and IndustryIcon Data
        CreativeData mCreativeData = new CreativeData();

        // IndustryIcon specific Data
        IconData mIconData = new IconData();

        /**
         * Constructor for {@link AnalyticHandler}
         *
         * @param session The current {@link Session}
         */
        AnalyticHandler(final Session session)
        {
            // The session supplies the user agent, redirect limit and non-linear prefetch setting
            // used while building objects.
            mSession = session;
        }

        /**
         * Method to handle the text retrieved by the parser.
         *
         * @param chars The string read by the parser
         */
        void onTextData(final String chars)
        {
            // cache to be processed on closing tag
            mCharacters = chars;

            // append to a tag in the extension stack
            if ((mProcessingAdvertExtensions || mProcessingCreativeExtensions) && !
                    TextUtils.isEmpty(getCharacters()))
            {
                // Inside an extension the text is also stored on the innermost open node, and
                // advert extensions take precedence when choosing the stack.
                List<XmlNode> currentExtensionStack = null;
                if (mProcessingAdvertExtensions)
                {
                    currentExtensionStack = mAdvertData.mExtensionStack;
                }
                else
                {
                    currentExtensionStack = mCreativeData.mExtensionStack;
                }
                
                // An empty stack has no node to receive the text, so nothing is stored.
                if (!currentExtensionStack.isEmpty())
                {
                    XmlNode currentExtension =
                            currentExtensionStack.get(currentExtensionStack.size() - 1);
    
                    // add inner text to current node
                    currentExtension.setInnerText(getCharacters());
                }
            }
        }

        /**
         * Method to call when a start tag is reached and the parser has read the attributes.
         *
         * @param name The tag name
         * @param attributes A map of the attributes
         */
        void onStartElement(final String name, final HashMap<String, String> attributes)
        {
            // When we're processing extensions handle separately
            if (!mProcessingAdvertExtensions && !mProcessingCreativeExtensions)
            {
                // Tag names are matched exactly, including the vmap: and velnodex: prefixes, so
                // these elements are recognised only under exactly those prefixes.
                switch (name)
                {
                    case "velnodex:Stream": // velnodex stream data
                        mStreamData.mHostNode = attributes.get("urlDomain");
                        mStreamData.mHostSuffix = attributes.get("urlSuffix");
                        mStreamData.mSessionIdentifier = attributes.get("id");
                        String duration = attributes.get("duration");
                        // ConversionUtils turns the duration string into milliseconds; a missing
                        // or empty attribute keeps the previous value, 0 at first.
                        if (!TextUtils.isEmpty(duration))
                            mStreamData.mDuration = ConversionUtils.timeStringtoMillis(duration);
                        
                        // PDT information for session
                        String pdtstart = attributes.get("pdtstart");
                        String pdtend = attributes.get("pdtend");
                        // Both bounds must be present; if only one is there, neither is stored.
                        if (!TextUtils.isEmpty(pdtstart) && !TextUtils.isEmpty(pdtend)) {
                            // The pattern has no zone field, so SimpleDateFormat reads both values
                            // in the default time zone.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
                            try {
                                mStreamData.mPdtStart = sdf.parse(pdtstart);
                                mStreamData.mPdtEnd = sdf.parse(pdtend);
                            } catch (ParseException e) { /* ignore parsing exceptions */ } 
                        }
                        break;
                    case "vmap:VMAP": // flag that stream is vmap
                        // Only marks the document as VMAP; no attribute of this tag is used.
                        mIsVmap = true;
                        break;
                    case "vmap:AdBreak":
                        // The break offset is converted to milliseconds; breakId may be null when
                        // absent.
                        mAdbreakData.mStart = ConversionUtils.timeStringtoMillis(attributes.get("timeOffset"));
                        mAdbreakData.mBreakId = attributes.get("breakId");
                        break;
                    case "vmap:Tracking":
                        // Each vmap:Tracking start replaces the event, so a tag without an event
                        // attribute resets it to null and its URL is dropped at the end tag.
                        mAdbreakData.mTrackingEvent = attributes.get("event");
                        break;
                    case "velnodex:AdBreak":
                        // For VMAP the break duration comes only from this tag, because Ad end
                        // tags add advert durations only when the document is not VMAP.
                        mAdbreakData.mDuration = ConversionUtils.timeStringtoMillis(attributes.get("duration"));
                        mAdbreakData.mPosition = attributes.get("position");
                        break;
                    case "Ad":
                        // don't need to know what type of advert we are to create a Advert
                        // all these different attributes will be exposed through Advert
                        mAdvertData.mId = attributes.get("id");
                        Integer advertSequence =
                                ConversionUtils.toInteger(attributes.get("sequence"));
                        
                        // 0 indicates that the sequence wasn't present
                        mAdvertData.mSequence = advertSequence != null ? advertSequence : 0;
                        break;
                    // Wrappers nest in order of appearance; missing or empty attributes become
                    // empty strings before the AdvertWrapper is built.
                    case "AdWrapper":
                        String wrapperId = attributes.get("id");
                        String wrapperCreativeId = attributes.get("creativeId");
                        String adSystem = attributes.get("AdSystem");
                        AdvertWrapper wrapper = new AdvertWrapper(
                                TextUtils.isEmpty(wrapperId) ? "" : wrapperId,
                                TextUtils.isEmpty(wrapperCreativeId) ? "" : wrapperCreativeId,
                                TextUtils.isEmpty(adSystem) ? "" : adSystem);
                        if (mAdvertData.mTopLevelWrapper != null)
                        {
                            wrapper.setChild(mAdvertData.mTopLevelWrapper);
                        }
                        mAdvertData.mTopLevelWrapper = wrapper;
                        break;
                    case "AdSystem":
                        mAdvertData.mAdSystemVersion = attributes.get("version");
                        break;
                    case "Linear":
                        mAdvertData.mCurrentCreativeType = CreativeType.LINEAR;
                        // skipoffset is kept as raw text and is null when the attribute is absent.
                        mCreativeData.mSkipOffset = attributes.get("skipoffset");
                        break;
                    case "NonLinearAds":
                        mAdvertData.mCurrentCreativeType = CreativeType.NONLINEAR;
                        break;
                    case "MediaFile":
                        // Only a VPAID MediaFile records its MIME type and framework; other media
                        // files leave these fields as they were.
                        String currentApiFramwork = attributes.get("apiFramework");
                        if (!TextUtils.isEmpty(currentApiFramwork) && currentApiFramwork
                                .equalsIgnoreCase("VPAID"))
                        {
                            mCreativeData.mIUMIMEType = attributes.get("type");
                            mCreativeData.mIUApiFramework = currentApiFramwork;
                        }
                        break;
                    case "Tracking":
                        mCreativeData.mTrackingEvent = attributes.get("event");
                        // A Tracking tag with no event attribute is not treated as progress.
                        if ("progress".equals(mCreativeData.mTrackingEvent))
                        {
                            // Without an offset the plain event name is kept as the key.
                            String offset = attributes.get("offset");
                            if (!TextUtils.isEmpty(offset))
                            {
                                float percentage = 0.0f;
                                // A value with a percent sign loses its last character and is
                                // divided by 100, so 10% becomes 10 and then 0.1, giving
                                // progress-0.1. If the number cannot be parsed, the percentage
                                // stays 0.0.
                                if (offset.contains("%"))
                                {
                                    Float percentageFloat =
                                            ConversionUtils.toFloat(offset.substring(0, offset.length() - 1));
                                    if (percentageFloat != null)
                                    {
                                        percentage = percentageFloat / 100;
                                    }
                                }
                                else
                                {
                                    // A time-based progress offset becomes a fraction of the ad
                                    // duration, for example "00:00:05" against a "00:00:20"
                                    // Duration gives 0.25, as "25%" does. This uses whatever
                                    // Duration has been read so far in the current Ad.
                                    percentage = (float) ConversionUtils.timeStringtoMillis(offset)
                                            / ConversionUtils.timeStringtoMillis(mAdvertData.mDuration);
                                }

                                // The event key has the offset appended, for example
                                // "progress-0.25", so each progress point gets its own tracking
                                // report.
                                mCreativeData.mTrackingEvent += "-" + percentage;
                            }
                        }
                        break;
                    case "NonLinear":
                        // 0 is used for missing or unparsable values
                        Integer nonLinearWidth =
                                ConversionUtils.toInteger(attributes.get("width"));
                        mCreativeData.mNonLinearWidth = nonLinearWidth != null ? nonLinearWidth : 0;
                        Integer nonLinearHeight =
                                ConversionUtils.toInteger(attributes.get("height"));
                        mCreativeData.mNonLinearHeight = nonLinearHeight != null ? nonLinearHeight
                                : 0;
                        Integer nonLinearExpandedWidth = ConversionUtils
                                .toInteger(attributes.get("expandedWidth"));
                        mCreativeData.mNonLinearExpandedWidth =
                                nonLinearExpandedWidth != null ? nonLinearExpandedWidth : 0;
                        Integer nonLinearExpandedHeight = ConversionUtils
                                .toInteger(attributes.get("expandedHeight"));
                        mCreativeData.mNonLinearExpandedHeight =
                                nonLinearExpandedHeight != null ? nonLinearExpandedHeight : 0;
                        // Boolean attributes fall back to false when ConversionUtils.toBoolean
                        // returns null for a missing or unparsable value.
                        Boolean nonLinearScalable =
                                ConversionUtils.toBoolean(attributes.get("scalable"));
                        mCreativeData.mNonLinearScalable =
                                nonLinearScalable != null ? nonLinearScalable : false;
                        Boolean nonLinearMaintainAspectRatio = ConversionUtils
                                .toBoolean(attributes.get("MaintainAspectRatio"));
                        mCreativeData.mNonLinearMaintainAspectRatio =
                                nonLinearMaintainAspectRatio != null ? nonLinearMaintainAspectRatio
                                        : false;
                        break;
                    case "HTMLResource":
                        // Routing follows the icon program. Without one, the creative's encoded
                        // flag is set from the xmlEncoded attribute, and an absent attribute
                        // leaves the previous value.
                        if (mIconData.mProgram == null)
                        {
                            String encoded = attributes.get("xmlEncoded");
                            if (encoded != null)
                            {
                                mCreativeData.mHTMLResourceEncoded =
                                        encoded.equalsIgnoreCase("true") || encoded.equals("1");
                            }
                        }
                        else
                        {
                            mIconData.mStaticResourceCreativeType =
                                    attributes.get("creativeType");
                        }
                        break;
                        
                    case "CompanionAds":
                        // While the type is COMPANION, Tracking end tags match neither the linear
                        // nor the non-linear branch, so companion tracking URLs are not stored.
                        mAdvertData.mCurrentCreativeType = CreativeType.COMPANION;
                        break;
                        
                    case "Icon":
                        // Missing or unparsable sizes become 0 and the rest of the attributes are
                        // kept as raw strings. A non-null program is what routes later resource
                        // tags to this icon.
                        Integer width = ConversionUtils.toInteger(attributes.get("width"));
                        mIconData.mWidth = width != null ? width : 0;
                        Integer height = ConversionUtils.toInteger(attributes.get("height"));
                        mIconData.mHeight = height != null ? height : 0;
                        mIconData.mProgram = attributes.get("program");
                        mIconData.mXPosition = attributes.get("xPosition");
                        mIconData.mYPosition = attributes.get("yPosition");
                        mIconData.mOffset = attributes.get("offset");
                        mIconData.mDuration = attributes.get("duration");
                        mIconData.mApiFramework = attributes.get("apiFramework");
                        break;
                        
                    case "StaticResource":
                        // As with the other resource tags, the icon program decides which holder
                        // receives the creativeType.
                        if (mIconData.mProgram == null)
                        {
                            mCreativeData.mStaticResourceCreativeType =
                                    attributes.get("creativeType");
                        }
                        else
                        {
                            mIconData.mStaticResourceCreativeType =
                                    attributes.get("creativeType");
                        }
                        break;
                    case "Extension":
                    case "CreativeExtension":
                        // A missing type is treated as empty, so the contains check below has a
                        // string to test.
                        String extensionType = attributes.get("type");
                        if (extensionType == null)
                        {
                            extensionType = "";
                        }

                        // begin extension processing
                        if (!extensionType.contains("com.velnodex"))
                        {
                            // An Extension opens advert extension mode and a CreativeExtension
                            // opens creative mode. Each pushes onto its own stack above the
                            // wrapping Extensions or CreativeExtensions node.
                            if (name.equals("Extension"))
                            {
                                mProcessingAdvertExtensions = true;
                                mAdvertData.mExtensionStack.add(new XmlNode(name, attributes));
                            }
                            else
                            {
                                mProcessingCreativeExtensions = true;
                                mCreativeData.mExtensionStack.add(new XmlNode(name, attributes));
                            }
                        }
                        break;
                    case "Extensions":
                        // The wrapper node is pushed outside extension mode and becomes the root
                        // that pop publishes when the wrapper closes.
                        mAdvertData.mExtensionStack.add(new XmlNode(name, attributes));
                        break;
                    case "CreativeExtensions":
                        mCreativeData.mExtensionStack.add(new XmlNode(name, attributes));
                        break;
                    case "Creative":
                        // These attributes are read for every Creative, but the holder is cleared
                        // only when a Linear or NonLinear element closes.
                        mCreativeData.mAdvertId = attributes.get("AdID");
                        mCreativeData.mId = attributes.get("id");
                        
                        Integer creativeSequence =
                                ConversionUtils.toInteger(attributes.get("sequence"));
                        
                        // 0 indicates that the sequence wasn't present
                        mCreativeData.mSequence =
                                creativeSequence != null ? creativeSequence : 0;
                        break;
                    default:
                        break;
                }
            }
            else if (mProcessingAdvertExtensions)
            {
                // Inside an advert extension every start tag, whatever its name, becomes a node on
                // the advert stack.
                mAdvertData.mExtensionStack.add(new XmlNode(name, attributes));
            }
            else
            {
                // Otherwise creative extension mode is active, and the tag becomes a node on the
                // creative stack.
                mCreativeData.mExtensionStack.add(new XmlNode(name, attributes));
            }
        }

        /**
         * Method to call when the end of an element is reached.
         *
         * @param endName The name of the element being closed
         */
        void onEndElement(final String endName)
        {
            if (!mProcessingAdvertExtensions && !mProcessingCreativeExtensions)
            {
                switch (endName)
                {
                    case "vmap:Tracking":
                        // Tracking tags with no event attribute and error events are dropped
                        // without being stored.
                        if (mAdbreakData.mTrackingEvent == null) {
                            break;
                        }
                        if (mAdbreakData.mTrackingEvent.equals("error")) {
                            com.velnodex.util.YoLog.d(YoLog.DEBUG_PARSING, com.velnodex.util.Constant.getLogTag(), "Discarding vmap event " +
                                    "of type 'error'");
                            break;
                        }
                        // Blank text is logged and dropped. Otherwise the trimmed URL joins the
                        // break's report for that event, which is created on first use.
                        if (!TextUtils.isEmpty(mCharacters)) {
                            TrackingReport currentReport =
                                    mAdbreakData.mTimeBasedTrackingMap.get(mAdbreakData.mTrackingEvent);
                            if (currentReport == null) {
                                currentReport = new TrackingReport(mAdbreakData.mTrackingEvent, "");
                                mAdbreakData.mTimeBasedTrackingMap
                                        .put(mAdbreakData.mTrackingEvent, currentReport);
                            }
                            currentReport.addTrackingUrl(mCharacters.trim());
                        }
                        else {
                            com.velnodex.util.YoLog.w(Constant.getLogTag(), "Discarding empty VMAP tracking URL");
                        }
                        break;
                    case "vmap:AdBreak":
                        // The break takes the collections currently in AdbreakData; clear then
                        // swaps in new ones, so the break keeps what was gathered.
                        AdBreak adBreak = new AdBreak(mAdbreakData.mStart, mAdbreakData.mDuration,
                                                mAdbreakData.mTimeBasedTrackingMap,
                                                mAdbreakData.mPosition, mAdbreakData.mBreakId);
                        // A break with no adverts is still added, just without adverts set.
                        if (!mAdbreakData.mAdverts.isEmpty()) {
                            adBreak.setAdverts(mAdbreakData.mAdverts);
                        }
                        mAdBreaks.add(adBreak);
                        mAdbreakData.clear();
                        break;
                    case "AdSystem":
                        // getCharacters gives the trimmed text, or null when no text was read.
                        mAdvertData.mAdSystem = new AdSystem(getCharacters(), mAdvertData.mAdSystemVersion);
                        break;
                    case "Error":
                        // Only the last Error text read in the Ad is kept.
                        mAdvertData.mErrorUrl = getCharacters();
                        break;
                    case "Impression":
                        // Impression URLs accumulate in one report named after the tag and owned
                        // by the advert id. The report is created lazily, so an Ad without any
                        // non-empty Impression passes null to Advert.create.
                        if (!TextUtils.isEmpty(mCharacters)) {
                            if (mAdvertData.mImpressions == null) {
                                mAdvertData.mImpressions = new TrackingReport(endName, mAdvertData.mId);
                            }
                            mAdvertData.mImpressions.addTrackingUrl(mCharacters.trim());
                        }
                        else {
                            com.velnodex.util.YoLog.w(Constant.getLogTag(), "Discarding empty Impression");
                        }
                        break;
                    case "AdTitle":
                        mAdvertData.mTitle = getCharacters();
                        // Exact, case-sensitive comparison; any other title leaves the filler flag
                        // false.
                        if (mAdvertData.mTitle != null && mAdvertData.mTitle.equals("filler")) {
                            mAdvertData.mFiller = true;
                        }
                        break;
                    case "Description":
                        mAdvertData.mDescription = getCharacters();
                        break;
                    case "Advertiser":
                        mAdvertData.mAdvertiser = getCharacters();
                        break;
                    case "Survey":
                        mAdvertData.mSurveyUrl = getCharacters();
                        break;
                    case "Pricing":
                        mAdvertData.mPricing =
                                new Pricing(getCharacters(), mAdvertData.mPricingCurrency,
                                        mAdvertData.mPricingModel);
                        break;
                    case "Duration":
                        mAdvertData.mDuration = getCharacters();
                        break;
                    case "Tracking":
                        // A Tracking tag without an event attribute is skipped entirely.
                        if (mCreativeData.mTrackingEvent == null) {
                            break;
                        }
                        if (!TextUtils.isEmpty(mCharacters)) {
                            Map<String, TrackingReport> trackingCollection = null;
                            // Linear tracking goes to the creative's maps. Non-linear tracking
                            // goes to the NonLinearAds maps, but only for events TrackingReport
                            // accepts as non-linear. Any other creative type leaves the collection
                            // null and the URL is dropped.
                            if (mAdvertData.mCurrentCreativeType == CreativeType.LINEAR) {
                                if (TrackingReport.isTimeBased(mCreativeData.mTrackingEvent)) {
                                    // Events that TrackingReport.isTimeBased accepts are kept in
                                    // their own map, apart from the other events.
                                    trackingCollection = mCreativeData.mTimeBasedTrackingMap;
                                }
                                else {
                                    trackingCollection = mCreativeData.mTrackingMap;
                                }
                            } else if (mAdvertData.mCurrentCreativeType == CreativeType.NONLINEAR) {
                                if (TrackingReport.isValidNonLinearEvent(mCreativeData.mTrackingEvent)) {
                                    if (TrackingReport.isTimeBased(mCreativeData.mTrackingEvent)) {
                                        trackingCollection = mNonLinearAdsData.mTimeBasedTrackingMap;
                                    }
                                    else {
                                        trackingCollection = mNonLinearAdsData.mTrackingMap;
                                    }
                                }
                            }

                            if (trackingCollection != null) {
                                TrackingReport currentReport = trackingCollection
                                        .get(mCreativeData.mTrackingEvent);
                                
                                // add if necessary
                                if (currentReport == null) {
                                    currentReport = new TrackingReport(
                                            mCreativeData.mTrackingEvent, mAdvertData.mId);
                                    trackingCollection
                                            .put(mCreativeData.mTrackingEvent, currentReport);
                                }
                                
                                currentReport.addTrackingUrl(mCharacters.trim());
                            }
                        }
                        else {
                            com.velnodex.util.YoLog.w(Constant.getLogTag(), "Discarding empty tracking URL");
                        }
                        break;
                    case "Linear":
                        // The click data gathered for this creative is wrapped first; the whole
                        // holder is reset only after the LinearCreative has taken its collections.
                        VideoClicks linearClicks = new VideoClicks(mCreativeData.mClickThroughUrl,
                                mCreativeData.mClickThroughTrackings,
                                mCreativeData.mClickThroughCustoms);
                        
                        // Only non-null if creative uses VPAID
                        InteractiveUnit iu = null;
                        if (!TextUtils.isEmpty(mCreativeData.mIUApiFramework) && mCreativeData.mIUApiFramework
                                .equalsIgnoreCase("VPAID")) {
                            iu = new InteractiveUnit(mCreativeData.mIUSource, mCreativeData.mIUMIMEType, mCreativeData.mIUApiFramework);
                        }
                        
                        mAdvertData.mLinearCreative = new LinearCreative(mCreativeData.mId,
                                mCreativeData.mAdvertId, mCreativeData.mSequence,
                                mCreativeData.mSkipOffset, mCreativeData.mAdParameters,
                                mCreativeData.mTimeBasedTrackingMap, mCreativeData.mTrackingMap,
                                linearClicks, mCreativeData.mIcons, mCreativeData.mCurrentAssetUri, iu, mCreativeData.mExtensions);
                        // Resetting here also drops the collected icons, so an icon reaches this
                        // creative only if it closes before its Linear element does.
                        mCreativeData.clear();
                        break;
                    case "NonLinearAds":

                        // build the non-linear ads from the collected creatives
                        mAdvertData.mNonLinearAds = new NonLinearAds(mNonLinearAdsData.mTrackingMap,
                                mNonLinearAdsData.mTimeBasedTrackingMap,
                                mNonLinearAdsData.mNonLinearCreatives);
                        mNonLinearAdsData.clear();
                        break;
                    case "NonLinear":
                        // Each NonLinear closes into its own creative built from the shared
                        // creative holder, which is then reset for the next NonLinear.
                        VideoClicks nonlinearClicks = new VideoClicks(mCreativeData.mClickThroughUrl,
                                mCreativeData.mClickThroughTrackings,
                                mCreativeData.mClickThroughCustoms);
                        
                        NonLinearCreative nonlinearCreative = new NonLinearCreative(
                                mCreativeData.mId, mCreativeData.mAdvertId,
                                mCreativeData.mSequence, mCreativeData.mAdParameters,
                                nonlinearClicks, mCreativeData.mNonlinearResources,
                                mCreativeData.mNonLinearWidth, mCreativeData.mNonLinearHeight,
                                mCreativeData.mNonLinearExpandedWidth,
                                mCreativeData.mNonLinearExpandedHeight,
                                mCreativeData.mNonLinearScalable,
                                mCreativeData.mNonLinearMaintainAspectRatio,
                                mCreativeData.mNonLinearApiFramework,
                                mCreativeData.mNonLinearMinimumDuration,
                                mCreativeData.mExtensions);
                        mNonLinearAdsData.mNonLinearCreatives.add(nonlinearCreative);
                        mCreativeData.clear();
                        break;
                    case "ClickTracking":
                    case "NonLinearClickTracking":
                        // Both click tracking tags feed the same list of the current creative;
                        // blank text is logged and skipped.
                        if (!TextUtils.isEmpty(mCharacters)) {
                            mCreativeData.mClickThroughTrackings.add(mCharacters.trim());
                        }
                        else {
                            com.velnodex.util.YoLog.w(Constant.getLogTag(), "Discarding empty click tracking URL (" + endName + ")");
                        }
                        break;
                    case "ClickThrough":
                    case "NonLinearClickThrough":
                        // ClickThrough and NonLinearClickThrough share one field, so the last one
                        // read in the creative is kept.
                        mCreativeData.mClickThroughUrl = getCharacters();
                        break;
                    case "CustomClick":
                        if (!TextUtils.isEmpty(mCharacters)) {
                            mCreativeData.mClickThroughCustoms.add(mCharacters.trim());
                        }
                        else {
                            com.velnodex.util.YoLog.w(Constant.getLogTag(), "Discarding empty custom click URL");
                        }
                        break;
                    case "MediaFile":
                        // The VPAID source is taken only once per creative, while mCurrentAssetUri
                        // is overwritten by every MediaFile end tag.
                        if (!TextUtils.isEmpty(mCreativeData.mIUApiFramework) && mCreativeData.mIUApiFramework
                                        .equalsIgnoreCase("VPAID") && TextUtils.isEmpty(mCreativeData.mIUSource)) {
                            mCreativeData.mIUSource = getCharacters();
                        }
                        mCreativeData.mCurrentAssetUri = getCharacters();
                        break;

                    case "AdParameters":
                        mCreativeData.mAdParameters = getCharacters();
                        break;

                    case "StaticResource":
                        // Outside an icon program the resource belongs to the non-linear creative,
                        // and its prefetch flag follows the session setting; icon resources always
                        // pass false.
                        if (mIconData.mProgram == null)
                        {
                            mCreativeData.mNonlinearResources.put(Resource.ResourceType.STATIC,
                                    new StaticResource(
                                            mCreativeData.mStaticResourceCreativeType,
                                            getCharacters(),
                                            mSession.getSessionProperties()
                                                    .getPrefetchNonlinearResources()));
                        }
                        else
                        {
                            mIconData.mResources.put(Resource.ResourceType.STATIC,
                                    new StaticResource(mIconData.mStaticResourceCreativeType,
                                                       getCharacters(), false));
                        }
                        break;
                    case "iFrameResource":
                        // Same routing as StaticResource: creative resources use the session
                        // prefetch setting, icon resources pass false.
                        if (mIconData.mProgram == null)
                        {
                            mCreativeData.mNonlinearResources.put(Resource.ResourceType.IFRAME,
                                    new IframeResource(getCharacters(),
                                            mSession.getSessionProperties()
                                                    .getPrefetchNonlinearResources()));
                        }
                        else
                        {
                            mIconData.mResources.put(Resource.ResourceType.IFRAME,
                                    new IframeResource(getCharacters(), false));
                        }
                        break;

                    case "HTMLResource":
                        if (mIconData.mProgram == null)
                        {
                            mCreativeData.mNonlinearResources.put(Resource.ResourceType.HTML,
                                    new HtmlResource(getCharacters(),
                                            mCreativeData.mHTMLResourceEncoded));
                        }
                        else
                        {
                            mIconData.mResources.put(Resource.ResourceType.HTML,
                                    new HtmlResource(getCharacters(),
                                            mCreativeData.mHTMLResourceEncoded));
                        }
                        break;

                    // No action is needed here; the data these elements enclose is built when
                    // Linear, NonLinear or Icon elements close.
                    case "Creative":
                    case "CompanionAds":
                        break;

                    case "Icon":
                        // A click object is made only when a non-empty IconClickThrough was read
                        // for this icon.
                        VideoClicks iconClick = null;
                        if (!TextUtils.isEmpty(mIconData.mClickThroughUrl))
                        {
                            iconClick = new VideoClicks(mIconData.mClickThroughUrl,
                                    mIconData.mClickTrackings, new ArrayList<String>());
                        }
                        
                        IndustryIcon icon = new IndustryIcon(mIconData.mProgram, mIconData.mWidth,
                                mIconData.mHeight, mIconData.mXPosition, mIconData.mYPosition,
                                mIconData.mOffset, mIconData.mDuration, mIconData.mApiFramework,
                                mIconData.mResources, iconClick, mIconData.mViewTrackings);
                        
                        // The icon joins the current creative's list; clearing the icon holder
                        // afterwards sets the program back to null, so later resource tags go to
                        // the creative again.
                        mCreativeData.mIcons.add(icon);
                        mIconData.clear();
                        break;

                    case "IconClickTracking":
                        if (!TextUtils.isEmpty(mCharacters))
                        {
                            mIconData.mClickTrackings.add(mCharacters.trim());
                        }
                        else
                        {
                            com.velnodex.util.YoLog.w(Constant.getLogTag(), "Discarding empty Icon click tracking URL");
                        }
                        break;

                    case "IconViewTracking":
                        if (!TextUtils.isEmpty(mCharacters))
                        {
                            mIconData.mViewTrackings.add(mCharacters.trim());
                        }
                        else
                        {
                            com.velnodex.util.YoLog.w(Constant.getLogTag(), "Discarding empty Icon view tracking URL");
                        }
                        break;

                    case "IconClickThrough":
                        // Trimmed text, or null when the element was empty.
                        mIconData.mClickThroughUrl = getCharacters();
                        break;

                    case "Ad":
                        // build the advert from the parsed data
                        Advert advert = Advert.create(mAdvertData.mId, mAdvertData.mDuration,
                                mAdvertData.mSequence, mAdvertData.mPricing,
                                mAdvertData.mDescription, mAdvertData.mTitle,
                                mAdvertData.mAdvertiser, mAdvertData.mSurveyUrl,
                                mAdvertData.mErrorUrl, mAdvertData.mAdSystem,
                                mAdvertData.mLinearCreative, mAdvertData.mNonLinearAds,
                                mAdvertData.mImpressions, mAdvertData.mFiller,
                                mSession.getSessionProperties().getUserAgent(),
                                mAdvertData.mTopLevelWrapper, mAdvertData.mExtensions, mAdvertData.mTargetDuration);

                        // A null from Advert.create adds nothing to the break and leads to the
                        // error ping below when an Error URL was read.
                        if (advert != null) {
                            // set the session for an linear interactive units if present
                            if (advert.hasLinearInteractiveUnit())
                            {
                                advert.getLinearCreative().getInteractiveUnit().setSession(mSession);
                            }

                            // execute actions that are post parse
                            advert.postParse();

                            // Adverts are kept in document order within the break.
                            mAdbreakData.mAdverts.add(advert);
                            // For VAST the break duration is the sum of the advert durations. For
                            // VMAP it comes from velnodex:AdBreak instead.
                            if (!mIsVmap) {
                                // For example, VAST adverts with durations 15 and 30 leave the
                                // break duration at 45.
                                mAdbreakData.mDuration += advert.getDuration();
                            }
                        }
                        else if (mAdvertData.mErrorUrl != null)
                        {
                            // fire-forget the error URL with error code 100
                            final String errorUrl = mAdvertData.mErrorUrl;
                            // A new single-thread executor runs the request with zero delay, so
                            // parsing continues without waiting for the HTTP call.
                            ScheduledExecutorService executor =
                                    Executors.newSingleThreadScheduledExecutor();
                            
                            // fire forget runnable
                            executor.schedule(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // Every [ERRORCODE] placeholder is replaced, and the request
                                    // uses the session's user agent and redirect limit.
                                    HttpConnection
                                            .getForget(new HttpRequest(
                                                    errorUrl
                                                            .replace("[ERRORCODE]", "100"),
                                                    mSession.getSessionProperties()
                                                            .getUserAgent(),
                                                    mSession.getSessionProperties()
                                                            .getMaxNumberOfHttpRedirects()));
                                }
                            }, 0, TimeUnit.MILLISECONDS);
                        }
                        // Reset whether or not an advert was built, so data from this Ad cannot
                        // carry into the next.
                        mAdvertData.clear();
                        break;
                    case "Extensions":
                    case "CreativeExtensions":
                        // Outside extension mode the wrapper node is the top entry, and pop
                        // without addChild stores it as the extensions root of the advert or
                        // creative.
                        pop(endName.equals("Extensions"), false);
                        break;
                }
            }
            else
            {
                int currentNodeIndex = -1;

                // With Extensions, Extension and Foo open there are three entries. Foo's end tag
                // matches the top, so Foo is popped into Extension. At the next end tag only two
                // entries remain, so the Extension is attached to the wrapper and extension mode
                // ends.
                List<XmlNode> currentExtensionStack = null;
                if (mProcessingAdvertExtensions)
                {
                    currentExtensionStack = mAdvertData.mExtensionStack;
                }
                else
                {
                    currentExtensionStack = mCreativeData.mExtensionStack;
                }

                // previous tags are fully formed now
                if (currentExtensionStack.size() == 2)
                {
                    // end of extensions - close both tags
                    pop(mProcessingAdvertExtensions, true);

                    // Both flags are cleared, so tags after the closed Extension go back through
                    // the normal switch.
                    mProcessingAdvertExtensions = false;
                    mProcessingCreativeExtensions = false;
                }
                else if (currentExtensionStack.size() > 0)
                {
                    boolean pop = false;

                    currentNodeIndex = currentExtensionStack.size() - 1;
                    XmlNode currentNode = currentExtensionStack.get(currentNodeIndex);
                    // An end name that does not match the innermost node leaves the stack
                    // unchanged.
                    if (endName.equals(currentNode.getName()))
                    {
                        pop = true;
                    }

                    if (pop)
                    {
                        pop(mProcessingAdvertExtensions, true);
                    }
                }
            }
            // Clearing after every end tag keeps one element's text from reaching a later element.
            mCharacters = null;
        }

        /**
         * Method to remove an extension node from the extension stack.
         *
         * @param isAdvertExtension True if this is an AdExtension node
         * @param addChild whether or not to add to parent once the node has been popped
         */
        private void pop(final boolean isAdvertExtension, boolean addChild)
        {
            List<XmlNode> currentExtensionStack = null;

            // relevant extension stack
            if (isAdvertExtension)
            {
                currentExtensionStack = mAdvertData.mExtensionStack;
            }
            else
            {
                currentExtensionStack = mCreativeData.mExtensionStack;
            }

            int currentNodeIndex;
            XmlNode currentNode;
            // The stack must not be empty, and with addChild there must also be a parent entry
            // below the top.
            currentNodeIndex = currentExtensionStack.size() - 1;
            currentNode = currentExtensionStack.get(currentNodeIndex);

            // remove the node from the top of the stack
            currentExtensionStack.remove(currentNodeIndex);

            if (addChild)
            {
                // After the removal, the former index minus one is the new top, which is the
                // popped node's parent.
                currentExtensionStack.get(currentNodeIndex - 1).addChild(currentNode);
            }
            else if (isAdvertExtension)
            {
                // Without addChild the popped node is the root and is published as the extensions
                // of the advert.
                mAdvertData.mExtensions = currentNode;
            }
            else
            {
                // Otherwise the root is published as the current creative's extensions.
                mCreativeData.mExtensions = currentNode;
            }
        }

        /**
         * Helper method to trim the currently cached value.
         *
         * @return null or the trimmed string of the currently cached characters
         */
        private String getCharacters()
        {
            // Returns null for null or empty text, otherwise the trimmed text; whitespace-only
            // text gives an empty string, not null.
            String trimed = null;
            if (!TextUtils.isEmpty(mCharacters))
            {
                trimed = mCharacters.trim();
            }
            return trimed;
        }
    }
}
