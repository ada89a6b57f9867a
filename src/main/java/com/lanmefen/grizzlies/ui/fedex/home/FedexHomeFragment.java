package com.lanmefen.grizzlies.ui.fedex.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.motion.widget.MotionScene;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.BaseActivity;
import com.lanmefen.grizzlies.BuildConfig;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.core.CoreConfig;
import com.lanmefen.grizzlies.core.IVenueCore;
import com.lanmefen.grizzlies.databinding.CellFedexTodayEventBinding;
import com.lanmefen.grizzlies.deeplink.DeeplinkHelper;
import com.lanmefen.grizzlies.helpers.AD_SCREEN_TYPE;
import com.lanmefen.grizzlies.helpers.GoogleAdvHelper;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;
import com.lanmefen.grizzlies.helpers.TutorialHelper;
import com.lanmefen.grizzlies.helpers.share.BranchShareHelper;
import com.lanmefen.grizzlies.helpers.share.MediaSharable;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.fedex.gallery.FedexGalleryResponse;
import com.lanmefen.grizzlies.model.fedex.gallery.PhotoGallery;
import com.lanmefen.grizzlies.model.media.MEDIA_TYPE;
import com.lanmefen.grizzlies.model.media.Social;
import com.lanmefen.grizzlies.model.venue.VenueEvent;
import com.lanmefen.grizzlies.model.venue.VenueEventResponse;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.model.venue.VenueStory;
import com.lanmefen.grizzlies.network.NetworkResponse;
import com.lanmefen.grizzlies.network.NetworkResponseListener;
import com.lanmefen.grizzlies.network.events.FedExHomeEventsRequest;
import com.lanmefen.grizzlies.network.fedex.gallery.FedexAllGalleriesRequest;
import com.lanmefen.grizzlies.network.media.FedExSocialRequest;
import com.lanmefen.grizzlies.network.stories.VenueHomeStoriesRequest;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.ui.fedex.FedExActivity;
import com.lanmefen.grizzlies.ui.fedex.calendar.EventClickListener;
import com.lanmefen.grizzlies.ui.fedex.home.adapters.FedExFeatureContentAdapter;
import com.lanmefen.grizzlies.ui.fedex.home.adapters.FedExHomeAdapter;
import com.lanmefen.grizzlies.ui.grizzlies.home.adapters.EmkitMenuListener;
import com.lanmefen.grizzlies.ui.grizzlies.news.details.MediaDetailActivity;
import com.lanmefen.grizzlies.ui.share.rating.RatingActionListener;
import com.lanmefen.grizzlies.utils.DataCache;
import com.lanmefen.grizzlies.utils.FedExHomeEventFilter;
import com.lanmefen.grizzlies.utils.PicassoHelper;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;
import com.lanmefen.grizzlies.utils.SnapScrollListener;
import com.lanmefen.grizzlies.utils.TrackerUtil;
import com.lanmefen.grizzlies.utils.extensions.CollectionExtensionKt;
import com.lanmefen.grizzlies.utils.extensions.DateExtensionKt;
import com.lanmefen.grizzlies.widgets.AdPopupView;
import com.lanmefen.grizzlies.widgets.DotsIndicator;
import com.lanmefen.grizzlies.widgets.floating.FloatingActionButton;
import com.lanmefen.grizzlies.widgets.floating.FloatingActionMenu;
import com.lanmefen.grizzlies.widgets.pull_refresh_layout.PullRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Extends BaseFragment: the view is supplied through the onCreateContentView override, and
 * refreshFragment overrides its refresh entry point by re-running the same loads as
 * pull-to-refresh.
 */
public class FedexHomeFragment extends BaseFragment {

    /**
     * Chooses the tab the fragment opens on; onCreate maps each value to a radio button id. No
     * value selects the Today tab, which only the event-day logic or a non-empty cached today list
     * selects.
     */
    public enum FEDEX_SCREEN_HOME {
        EVENTS,
        NEWS,
        PHOTOS,
        SOCIAL
    }

    /**
     * Key for the opening screen in the arguments Bundle; the same Bundle is also searched by
     * populateFromBundle for the TodayList, AdItem and FeatureList keys.
     */
    private static final String ARG_FEDEX_HOME_SCREEN = "ARG_FEDEX_HOME_SCREEN";

    private RecyclerView mRecycler;
    private FedExHomeAdapter mAdapter;
    private RadioGroup mTabs;
    private MotionLayout mMotionLayout;
    private ImageView mAdvBannerView;
    private VenueMenuItem mAdBannerItem;

    private DotsIndicator mIndicator;
    private FedExFeatureContentAdapter mCarouselAdapter;

    private GridLayoutManager mManager;

    /**
     * Replaced only when a non-empty list arrives, so an empty or null response keeps whatever the
     * carousel already shows, including items restored from the arguments.
     */
    private ArrayList<VenueMenuItem> mFeatureItems;
    /**
     * Non-RSVP events in their natural sort order; checkIfEventDay treats element 0 as the only
     * candidate for the today event.
     */
    private List<VenueEvent> mEvents;
    private List<Social> mSocials;

    /**
     * Non-null only while the first event's date range covers today; hideEventDay clears it.
     * onResume, the today cell's click handlers and mainCellClickListener branch on it.
     */
    private VenueEvent mTodayEvent;

    private RelativeLayout mFloatingButtonContainer;
    private FloatingActionMenu mFloatingMenu;

    /**
     * Radio button id of the active tab and the switch key for populateList; defaults to Events,
     * onCreate may replace it from the arguments, and event-day code moves it to or away from the
     * Today tab.
     */
    private int mSelectedTab = R.id.events_tab;
    private boolean mRefresh = true;
    private boolean mBlock = false;
    private View mTodayTab;

    private PullRefreshLayout mPullRefreshLayout;
    private boolean mBlockScroll = false;
    /**
     * First visible carousel position, recorded on every carousel scroll state change; loadNewData
     * uses it to put the indicator back on the same dot.
     */
    private int mVisibleHeroItemIndex = 0;

    /**
     * Set the first time a today event is found, so the automatic jump to the Today tab happens
     * once and later refreshes leave the user's tab alone.
     */
    private boolean mFragmentInit = false;

    private List<VenueMenuItem> mTodayItems;

    private CellFedexTodayEventBinding mTodayCellBinding;
    private EventDayUpdateController mUpdateController;

    private AdPopupView popupView;

    private FEDEX_SCREEN_HOME mScreen = FEDEX_SCREEN_HOME.EVENTS;
    /**
     * MotionLayout progress captured when a carousel drag begins; onTransitionChange keeps
     * restoring it while mHeroListIsUsed is set.
     */
    private float mLastProgress;

    /**
     * True from the start of a carousel drag until just after the carousel goes idle; while set,
     * allowsTransition refuses header transitions and onTransitionChange pins the progress.
     */
    private boolean mHeroListIsUsed;

    /**
     * Same view as the local feature carousel in onCreateContentView, kept so event-day code can
     * hide and show it.
     */
    private View mCarousel;

    /**
     * Writes the filtered events back into the cached response, so processEvents here and later
     * refreshes that reuse DataCache work on the filtered list rather than the raw one.
     */
    private final FedExHomeEventFilter.HomeFilterListener homeFilterListener = homeEventDetails -> {
        DataCache.fedExHomeEvents.setEventList(homeEventDetails);
        processEvents(DataCache.fedExHomeEvents);
        hideProgress();
    };

    /**
     * populateFeatureCarousel runs even when the list is null or empty, redrawing from the
     * previous mFeatureItems in that case.
     */
    private IVenueCore.VenueMenuListener featureCarousel = new IVenueCore.VenueMenuListener() {
        @Override
        public void onSuccess(List<VenueMenuItem> menuItems) {
            if (menuItems != null && menuItems.size() > 0) {
                mFeatureItems = new ArrayList<>(menuItems);
            }

            populateFeatureCarousel();
        }

        @Override
        public void onFailure(String message) {
        }
    };

    private IVenueCore.VenueMenuListener adBannerListener = new IVenueCore.VenueMenuListener() {
        @Override
        public void onSuccess(List<VenueMenuItem> menuItems) {
            if (getActivity() == null) {
                return;
            }

            // Only the first item is considered, and only when it has both a deep link and a
            // selected-icon URL; otherwise the banner keeps its previous state.
            if (menuItems != null && menuItems.size() > 0) {
                VenueMenuItem item = menuItems.get(0);
                if (item != null && !TextUtils.isEmpty(item.getDeepLink())
                        && !TextUtils.isEmpty(item.getIconSelectedUrl())) {
                    mAdBannerItem = item;
                    PicassoHelper.loadPicture(mAdvBannerView, item.getIconSelectedUrl());
                    mAdvBannerView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFailure(String message) {

        }
    };

    /**
     * On success caches the stories in DataCache and redraws the current tab; a failed response
     * changes nothing here.
     */
    private NetworkResponseListener<VenueStory.List> newsListener = new NetworkResponseListener<VenueStory.List>() {
        @Override
        public void onComplete(NetworkResponse<VenueStory.List> response) {
            if (response.isSuccess()) {
                DataCache.fedExNewsArticleList = response.getData();
                populateList();

                hideProgress();

                // The tutorial is offered only when the host is FedExActivity and the
                // TutorialHelper check for the forum app preferences returns true.
                if (getActivity() instanceof FedExActivity) {
                    if (TutorialHelper.checkAllTutorialPreferencesForApp(getActivity(), PreferenceHelper.FEDEX_FORUM_APP)) {
                        showTutorial();
                    }
                }
            }
        }
    };


    /**
     * On success caches the raw response and hands the non-RSVP events, with the current time and
     * the "basketball" argument, to FedExHomeEventFilter, which reports back through
     * homeFilterListener.
     */
    private final NetworkResponseListener<VenueEventResponse> eventsListener = new NetworkResponseListener<VenueEventResponse>() {
        @Override
        public void onComplete(NetworkResponse<VenueEventResponse> response) {
            if (response != null && response.isSuccess()) {
                DataCache.fedExHomeEvents = response.getData();
                new FedExHomeEventFilter(homeFilterListener, Calendar.getInstance(), "basketball")
                        .execute(CollectionExtensionKt.getNonRSVPEvents(DataCache.fedExHomeEvents.getEventList())
                                .toArray(new VenueEvent[0]));
            } else {
                // Without new data the today check still runs on the events already held, so a
                // known today event keeps its cell and update timer in step.
                checkIfEventDay();
            }

            hideProgress();
        }
    };

    /**
     * Stores the galleries in DataCache; populateList redraws whichever tab is active, so the
     * Photos tab shows them once it is selected.
     */
    private final NetworkResponseListener<FedexGalleryResponse> galleryListener = new NetworkResponseListener<FedexGalleryResponse>() {
        @Override
        public void onComplete(NetworkResponse<FedexGalleryResponse> response) {
            if (response != null && response.isSuccess()) {
                DataCache.fedExPhotoGalleries = response.getData().getPhotoGalleries();
                populateList();
            }
        }
    };

    /**
     * Callbacks from the rating cell that populateListWithNews inserts into the news list.
     */
    private final RatingActionListener ratingActionListener = new RatingActionListener() {
        @Override
        public void onFeedbackClicked() {
            if (getActivity() != null) {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@team.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "App Feedback");
                // The message/rfc822 MIME type lets the chooser offer email apps for the send
                // intent.
                email.setType("message/rfc822");
                getActivity().startActivity(Intent.createChooser(email, "Choose an Email client :"));
            }
        }

        @Override
        public void onStoreReviewClicked() {
            if (getActivity() != null) {
                // The market: URI scheme is handled by the device's app store app.
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=YOUR_STORE_APP_ID")));
            }
        }

        @Override
        public void markAsDone() {
            PreferenceHelper.markRatingAsDone(getContext());
        }
    };

    /**
     * Failures leave mSocials as it was; success replaces it and redraws the active tab.
     */
    private final FedExSocialRequest.SocialResponseListener socialResponseListener = new FedExSocialRequest.SocialResponseListener() {
        @Override
        public void onSuccess(ArrayList<Social> socials) {
            hideProgress();
            mSocials = socials;
            populateList();
        }

        @Override
        public void onFailure(String errorMessage) {

        }
    };

    /**
     * Rebuilds the floating menu from the returned items; the last item is the emphasized one with
     * button size 0, bold font and a 20sp label, the rest get size 1, medium font and 15sp. With
     * three items, index 2 is emphasized and indexes 0 and 1 are plain.
     */
    private final IVenueCore.VenueMenuListener buttonListener = new IVenueCore.VenueMenuListener() {
        @Override
        public void onSuccess(final List<VenueMenuItem> menuItems) {
            if (!isAdded() || getActivity() == null) {
                return;
            }

            if (menuItems != null && menuItems.size() > 0) {
                Typeface praktika_medium = ResourcesCompat.getFont(getActivity(), R.font.praktika_medium);
                Typeface praktika_bold = ResourcesCompat.getFont(getActivity(), R.font.praktika_bold);

                // Clearing first matters because loadNewData requests these items again on each
                // refresh; without it the buttons would be added a second time.
                mFloatingMenu.removeAllMenuButtons();
                for (int i = 0; i < menuItems.size(); i++) {
                    final FloatingActionButton button = new FloatingActionButton(getActivity());
                    button.setButtonSize(i == menuItems.size() - 1 ? 0 : 1);
                    button.setHideButton(true);
                    button.setCustomLabelTypeface(i == menuItems.size() - 1 ? praktika_bold : praktika_medium);
                    button.setLabelTextSize(i == menuItems.size() - 1 ? 20f : 15f);
                    button.setLabelText(menuItems.get(i).getKey());
                    // The lambda needs an effectively final copy of i, so each button's click
                    // looks up its own item from the captured list.
                    final int itemIndex = i;
                    button.setOnClickListener(v -> {
                        mFloatingMenu.close(true);
                        TrackerUtil.getInstance(getContext())
                                .logEvent("Content Block", "Floating_Option_Clicked", menuItems.get(itemIndex).getTitle());
                        DeeplinkHelper.handleDeepLinkFromMenuItem(getActivity(), menuItems.get(itemIndex));
                    });

                    mFloatingMenu.addMenuButton(button);
                    // Called on every loop pass with the same argument, after each button is
                    // added.
                    mFloatingMenu.setLabelFor(0);
                }
                mFloatingMenu.setVisibility(View.VISIBLE);
                mFloatingMenu.setAnimated(true);
            } else {
                mFloatingMenu.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(String message) {

        }
    };

    /**
     * Fed by getFedExEventDay from checkIfEventDay. When the fragment is detached, the Today tab
     * is hidden and the list redrawn without storing the items; otherwise the items become the
     * Today tab's content.
     */
    private final IVenueCore.VenueMenuListener eventDayListener = new IVenueCore.VenueMenuListener() {
        @Override
        public void onSuccess(List<VenueMenuItem> menuItems) {
            if (!isAdded() || getActivity() == null) {
                mTodayTab.setVisibility(View.GONE);
                populateList();
            } else {
                mTodayItems = menuItems;
                populateList();
            }

            hideProgress();
        }

        @Override
        public void onFailure(String message) {
            // The Today tab is hidden only when a today event is known; otherwise the failure only
            // clears progress.
            if (mTodayEvent != null) {
                mTodayTab.setVisibility(View.GONE);
                populateList();
            }

            hideProgress();
        }
    };

    private EmkitMenuListener featureClickListener = new EmkitMenuListener() {
        @Override
        public void onItemClicked(VenueMenuItem item) {
            if (item != null) {
                TrackerUtil.getInstance(getActivity())
                        .logEvent("Content",
                                "Featured_Image_Clicked",
                                !TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : "");
                DeeplinkHelper.handleDeepLinkFromMenuItem(getActivity(), item);
            }
        }
    };

    /**
     * Dispatches list taps by item type. The VenueMenuItem branch that checks mTodayEvent must
     * stay ahead of the plain VenueMenuItem branch, or event-day utility taps would lose their
     * tracking event. A utility titled "Parking" during event id 42 logs the label "Parking - 42".
     */
    private final RecyclerItemClickListener<FedExHomeItem> mainCellClickListener = item -> {
        if (getActivity() == null) {
            return;
        }

        String category = "";
        String action = "";
        String label = "";

        if (item instanceof VenueEvent) {
            startActivity(MediaDetailActivity.newIntent(getActivity(), (VenueEvent) item));
            getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } else if (item instanceof VenueStory) {
            startActivity(MediaDetailActivity.newIntent(getActivity(), (VenueStory) item));
            getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } else if (item instanceof VenueMenuItem && mTodayEvent != null) {
            category = "GameDay Utilities";
            label = ((VenueMenuItem) item).getTitle() + " - " + mTodayEvent.getEventId();
            action = "GameDay_Utility_Clicked";

            DeeplinkHelper.handleDeepLinkFromMenuItem(getActivity(), (VenueMenuItem) item);
        } else if (item instanceof VenueMenuItem) {
            DeeplinkHelper.handleDeepLinkFromMenuItem(getActivity(), (VenueMenuItem) item);
        } else if (item instanceof PhotoGallery) {
            category = "Content Block";
            label = ((PhotoGallery) item).getTitle();
            startActivity(MediaDetailActivity.newIntent(getActivity(), ((PhotoGallery) item).getNid(), MEDIA_TYPE.FEDEX_PHOTO.toString()));
            getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            action = "Photo_Block_Clicked";
        }

        // Only event-day utility items and photo galleries fill all three strings, so event and
        // story taps are not logged here.
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(action) && !TextUtils.isEmpty(label)) {
            TrackerUtil.getInstance(getContext())
                    .logEvent(category, action, label);
        }
    };

    private final EventClickListener eventClickListener = new EventClickListener() {
        @Override
        public void onMainItemClick(VenueEvent event) {
            if (getActivity() != null) {
                TrackerUtil.getInstance(getContext())
                        .logEvent("Events", "Event_Clicked", event.getEventTitle());

                startActivity(MediaDetailActivity.newIntent(getActivity(), event));
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }

        @Override
        public void onTicketClick(VenueEvent event) {
            // Ticket taps do nothing when the event has no web URL.
            if (getActivity() != null && !TextUtils.isEmpty(event.getWebUrl())) {
                TrackerUtil.getInstance(getContext())
                        .logEvent("Events", "Buy_Tickets_Clicked", "Buy Tickets " + event.getEventTitle());
                DeeplinkHelper.openPurchaseSDK(getActivity(), event.getWebUrl());
            }
        }
    };

    /**
     * Attached to every tab except Today. The cast to LinearLayoutManager works with the
     * GridLayoutManager set in onCreateContentView, which extends it.
     */
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == mTabs.getCheckedRadioButtonId()) {
                if (mRecycler.getAdapter() != null && mRecycler.getAdapter().getItemCount() > 0) {
                    if (mRecycler.getLayoutManager() != null
                            && ((LinearLayoutManager) mRecycler.getLayoutManager()).findFirstVisibleItemPosition() != 0) {
                        ((LinearLayoutManager) mRecycler.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    }
                }
            }
        }
    };

    /**
     * Mirrors onTransitionChange: pull-to-refresh is toggled only when the header is fully
     * expanded at progress 0, and stays off on the Today tab. populateList then redraws and logs
     * the tab.
     */
    private final RadioGroup.OnCheckedChangeListener tabsListener = (group, checkedId) -> {
        mSelectedTab = checkedId;

        if (mMotionLayout.getProgress() == 0f) {
            if (mSelectedTab != R.id.today_tab) {
                mPullRefreshLayout.enableRefresh();
            } else {
                mPullRefreshLayout.disableRefresh();
            }
        }

        populateList();
    };

    /**
     * Called back by EventDayUpdateController while it is started, re-checking whether the today
     * event still falls on today.
     */
    private final EventDayUpdateObserver eventDayUpdateObserver = () -> {
        updateEventDay();
    };

    private final MotionLayout.TransitionListener transitionListener = new MotionLayout.TransitionListener() {
        @Override
        public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
            // A transition started by the carousel drag does not set mBlockScroll.
            if (!mBlock && !mHeroListIsUsed) {
                mBlockScroll = true;
            }
        }

        @Override
        public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
            // During a carousel drag the header is forced back to the progress saved when the drag
            // began, so horizontal swipes cannot collapse it.
            if (mHeroListIsUsed) {
                motionLayout.setProgress(mLastProgress);
                return;
            }

            // Progress 0 is the fully expanded start; any other value means the header is moving
            // or collapsed, and refresh is disabled.
            if (progress == 0f) {
                if (mSelectedTab != R.id.today_tab) {
                    mPullRefreshLayout.enableRefresh();
                } else {
                    mPullRefreshLayout.disableRefresh();
                }

                mBlockScroll = false;
            } else {
                mPullRefreshLayout.disableRefresh();
                mBlockScroll = true;
            }
        }

        @Override
        public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
            // Reaching the start1 constraint set stops any ongoing fling of the content list.
            if (currentId == R.id.start1) {
                mRecycler.stopScroll();
            }
        }

        @Override
        public boolean allowsTransition(MotionScene.Transition transition) {
            return !mHeroListIsUsed;
        }

        @Override
        public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {

        }
    };

    /**
     * Stores the screen as a Serializable argument so onCreate can pick the opening tab.
     */
    public static FedexHomeFragment newInstance(FEDEX_SCREEN_HOME screen) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_FEDEX_HOME_SCREEN, screen);
        FedexHomeFragment fragment = new FedexHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or null screen keeps the Events default.
        if (getArguments() != null) {
            mScreen = (FEDEX_SCREEN_HOME) getArguments().getSerializable(ARG_FEDEX_HOME_SCREEN);
            if (mScreen != null) {
                switch (mScreen) {
                    case EVENTS:
                        mSelectedTab = R.id.events_tab;
                        break;
                    case NEWS:
                        mSelectedTab = R.id.news_tab;
                        break;
                    case PHOTOS:
                        mSelectedTab = R.id.photos_tab;
                        break;
                    case SOCIAL:
                        mSelectedTab = R.id.social_tab;
                        break;
                }
            }
        }
    }

    @Override
    public View onCreateContentView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is the MotionLayout itself; every other view is found inside it.
        mMotionLayout = (MotionLayout) inflater.inflate(R.layout.fragment_fedex_home, container, false);
        popupView = mMotionLayout.findViewById(R.id.ad_popup);
        RecyclerView mFetureCarousel = mMotionLayout.findViewById(R.id.feature_content_carousel);
        mRecycler = mMotionLayout.findViewById(R.id.content_list);
        mFloatingButtonContainer = mMotionLayout.findViewById(R.id.floating_button_container);
        mPullRefreshLayout = mMotionLayout.findViewById(R.id.ptr_layout);
        mTabs = mMotionLayout.findViewById(R.id.tabs);


        // The radio buttons are checked before tabsListener is attached below, so this initial
        // selection does not trigger populateList or log a tab event.
        switch (mSelectedTab) {
            case R.id.events_tab:
                break;
            case R.id.news_tab:
                ((RadioButton) mTabs.findViewById(R.id.news_tab)).setChecked(true);
                break;
            case R.id.photos_tab:
                ((RadioButton) mTabs.findViewById(R.id.photos_tab)).setChecked(true);
                break;
            case R.id.social_tab:
                ((RadioButton) mTabs.findViewById(R.id.social_tab)).setChecked(true);
                break;
        }

        // The snap helper makes the carousel settle one page at a time, and SnapScrollListener
        // reports the snapped position to move the dots.
        PagerSnapHelper featureCarouselSnapHelper = new PagerSnapHelper();

        mAdvBannerView = mMotionLayout.findViewById(R.id.top_banner);
        mFloatingMenu = mMotionLayout.findViewById(R.id.floating_menu);
        mIndicator = mMotionLayout.findViewById(R.id.dots_indicator);
        mCarouselAdapter = new FedExFeatureContentAdapter(inflater, featureClickListener);
        mFetureCarousel.setAdapter(mCarouselAdapter);

        featureCarouselSnapHelper.attachToRecyclerView(mFetureCarousel);
        mFetureCarousel.addOnScrollListener(
                new SnapScrollListener(
                        featureCarouselSnapHelper,
                        position -> mIndicator.goToPosition(position, true)
                )
        );

        mFetureCarousel.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When the carousel settles, the header is reset to expanded; the drag flag and
                // saved progress are cleared in a posted runnable on a later turn of the message
                // loop rather than immediately.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mMotionLayout.setProgress(0);
                    recyclerView.post(() -> {
                        mHeroListIsUsed = false;
                        mLastProgress = 0;
                    });

                    int index = 0;
                    LinearLayoutManager idleLayoutManager = (LinearLayoutManager) mFetureCarousel.getLayoutManager();
                    if (idleLayoutManager != null) {
                        index = idleLayoutManager.findFirstVisibleItemPosition();
                    }

                    // Position 0 is not logged, so settling back on the first page sends nothing;
                    // settling on page 2 logs the title of mFeatureItems entry 2, or an empty
                    // label when it has none.
                    if (index > 0 && index < mFeatureItems.size()) {
                        TrackerUtil.getInstance(getActivity())
                                .logEvent("Content",
                                        "Swipe Left or Right",
                                        !TextUtils.isEmpty(mFeatureItems.get(index).getTitle()) ? mFeatureItems.get(index).getTitle() : "");
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !mHeroListIsUsed) {
                    mHeroListIsUsed = true;
                    mLastProgress = mMotionLayout.getProgress();
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) mFetureCarousel.getLayoutManager();

                if (layoutManager != null) {
                    mVisibleHeroItemIndex = layoutManager.findFirstVisibleItemPosition();
                }
            }
        });

        // Taps are ignored until a banner item has been loaded or restored from the arguments.
        mAdvBannerView.setOnClickListener(view -> {
            if (mAdBannerItem != null) {
                TrackerUtil.getInstance(getActivity())
                        .logEvent("Content",
                                "Swipe Left or Right",
                                !TextUtils.isEmpty(mAdBannerItem.getTitle()) ? mAdBannerItem.getTitle() : "");
                DeeplinkHelper.handleDeepLinkFromMenuItem(getActivity(), mAdBannerItem);
            }
        });

        // Three spans per row: rows whose view type is cell_emkit_menu take one span each, so
        // three menu cells share a row, while every other row takes all three. Six menu cells in a
        // row fill two rows.
        mManager = new GridLayoutManager(getActivity(), 3);
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter == null || mAdapter.getItemViewType(position) != R.layout.cell_emkit_menu ? 3 : 1;
            }
        });
        mRecycler.setLayoutManager(mManager);
        mAdapter = new FedExHomeAdapter(inflater,
                mainCellClickListener,
                eventClickListener,
                shareListener,
                ratingActionListener,
                getLifecycle());
        mRecycler.setAdapter(mAdapter);

        mTabs.setOnCheckedChangeListener(tabsListener);

        mTodayTab = mTabs.findViewById(R.id.today_tab);
        // The today cell lives in the fragment layout, outside the list, and is shown or hidden by
        // updateEventDay and hideEventDay.
        mTodayCellBinding = CellFedexTodayEventBinding.bind(mMotionLayout.findViewById(R.id.today_cell));

        mCarousel = mFetureCarousel;


        mMotionLayout.setTransitionListener(transitionListener);

        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideBackButton();
        }

        mIndicator.setBlockScrolling(true);

        // The Today tab is skipped, so only the other tabs get the scroll-to-top click handler.
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            if (mTabs.getChildAt(i).getId() != R.id.today_tab) {
                mTabs.getChildAt(i).setOnClickListener(tabClickListener);
            }
        }

        return mMotionLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cached content restored from the arguments appears before any request returns; this must
        // run after onCreateContentView because it touches views.
        if (getArguments() != null) {
            populateFromBundle(getArguments());
        }

        showProgress();

        CoreConfig.buildVenueCore(getActivity())
                .getFedExFeaturedItems(featureCarousel);

        // The requests are independent; each listener redraws on its own, so the order in which
        // they return does not matter.
        new FedExHomeEventsRequest().execute(getActivity(), eventsListener);

        FedExSocialRequest.loadSocial(getActivity(), null, socialResponseListener);
        new FedexAllGalleriesRequest().execute(getContext(), galleryListener);
        new VenueHomeStoriesRequest().execute(getActivity(), newsListener);

        if (getActivity() != null) {
            CoreConfig.buildVenueCore(getActivity())
                    .getFedExQuickButtonItems(buttonListener);
            CoreConfig.buildStoriesCore(getActivity())
                    .getMoreMenuItems(adBannerListener, BuildConfig.ADBANNER_MENU_FEDEX_ID.toString());
        }

        // The container is made focusable and clickable only while the menu is open, and opening
        // logs a tracking event.
        mFloatingMenu.setOnMenuToggleListener(isOpen -> {
            if (isOpen) {
                mFloatingButtonContainer.setFocusable(true);
                mFloatingButtonContainer.setClickable(true);
                TrackerUtil.getInstance(getContext())
                        .logEvent("Content Block", "Floating_Ticket_Bug_Clicked", "Floating Ticket Bug");
            } else {
                mFloatingButtonContainer.setFocusable(false);
                mFloatingButtonContainer.setClickable(false);
            }
        });

        // Created only here, which is why updateEventDay and hideEventDay check for null: they can
        // run from populateFromBundle before this line.
        mUpdateController = new EventDayUpdateController(eventDayUpdateObserver);

        // The spinner is dismissed after 100 ms while showProgress covers the actual reload.
        mPullRefreshLayout.setOnRefreshListener(() -> {
            showProgress();

            // hide the refresh indicator shortly after the pull
            mRecycler.postDelayed(() -> mPullRefreshLayout.setRefreshing(false), 100);

            // get new data
            loadNewData();
        });

        popupView.setOnClickListener(view1 -> {
            // Only a tag that is a VenueMenuItem is tracked and opened as a deep link; any other
            // tag is ignored.
            if (view1.getTag() instanceof VenueMenuItem) {
                TrackerUtil.getInstance(getContext())
                        .logEvent("GameDay Utilities",
                                "Griz_Utility_AB_Clicked",
                                ((VenueMenuItem) view1.getTag()).getId() + " " + ((VenueMenuItem) view1.getTag()).getTitle());
                DeeplinkHelper.handleDeepLinkFromMenuItem(getActivity(), (VenueMenuItem) view1.getTag());
            }
        });
    }

    /**
     * The update controller is stopped on pause; onResume restarts it only when a today event is
     * known.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mUpdateController != null) {
            mUpdateController.sendEmptyMessage(EventDayUpdateController.STOP_MESSAGE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTodayEvent != null) {
            mUpdateController.sendEmptyMessage(EventDayUpdateController.START_MESSAGE);
        }
    }

    @Override
    public void refreshFragment() {
        showProgress();
        loadNewData();
    }

    /**
     * Keys are written only for non-null fields. The today list is copied into an ArrayList so it
     * can be stored as Serializable; an empty list is still written, and populateFromBundle then
     * treats it as no event day.
     */
    public Bundle getCachedData() {
        Bundle bundle = new Bundle();

        if (mTodayItems != null) {
            bundle.putSerializable("TodayList", mTodayItems.size() > 0 ? new ArrayList<>(mTodayItems) : new ArrayList<>());
        }

        if (mAdBannerItem != null) {
            bundle.putSerializable("AdItem", mAdBannerItem);
        }

        if (mFeatureItems != null) {
            bundle.putSerializable("FeatureList", mFeatureItems);
        }

        return bundle;
    }

    /**
     * The casts are unchecked and rely on the types getCachedData wrote. A non-empty today list
     * selects the Today tab before any network result arrives; otherwise the event-day UI is
     * hidden and a Today selection falls back to Events.
     */
    private void populateFromBundle(Bundle bundle) {
        if (bundle.containsKey("TodayList")) {
            mTodayItems = (List<VenueMenuItem>) bundle.getSerializable("TodayList");
        }

        if (bundle.containsKey("AdItem")) {
            mAdBannerItem = (VenueMenuItem) bundle.getSerializable("AdItem");
        }

        if (bundle.containsKey("FeatureList")) {
            mFeatureItems = (ArrayList<VenueMenuItem>) bundle.getSerializable("FeatureList");
        }

        if (mAdBannerItem != null) {
            PicassoHelper.loadPicture(mAdvBannerView, mAdBannerItem.getIconSelectedUrl());
            mAdvBannerView.setVisibility(View.VISIBLE);
        }

        populateFeatureCarousel();

        if (mTodayItems != null && mTodayItems.size() > 0) {
            mSelectedTab = R.id.today_tab;
            mTodayTab.setVisibility(View.VISIBLE);
        } else {
            hideEventDay();

            if (mSelectedTab == R.id.today_tab) {
                mSelectedTab = R.id.events_tab;
            }
        }
    }

    /**
     * Sorting before checkIfEventDay puts the earliest event at index 0, and the today check runs
     * before populateList so mSelectedTab may already have moved to the Today tab.
     */
    private void processEvents(VenueEventResponse events) {
        ArrayList<VenueEvent> items = CollectionExtensionKt.getNonRSVPEvents(events.getEventList());

        Collections.sort(items);
        mEvents = items;
        checkIfEventDay();
        populateList();
    }

    /**
     * The tab tracking event is logged on every call, so data arrivals and refreshes log it as
     * well as tab taps. The popup ad view is shown only while the Today tab is active.
     */
    private void populateList() {
        String category = "";
        String action = "";
        String label = "";
        switch (mSelectedTab) {
            case R.id.today_tab:
                populateListWithTodayItem();

                category = "Tab Menu";
                action = "Today_Tab_Clicked";
                label = "TODAY";
                break;
            case R.id.events_tab:
                populateListWithEvents();

                category = "Tab Menu";
                action = "Events_Tab_Clicked";
                label = "EVENTS";
                break;
            case R.id.news_tab:
                populateListWithNews();

                category = "Tab Menu";
                action = "News_Tab_Clicked";
                label = "NEWS";
                break;
            case R.id.social_tab:
                populateListWithSocials();

                category = "Tab Menu";
                action = "Social_Tab_Clicked";
                label = "SOCIAL";
                break;
            case R.id.photos_tab:
                populateListWithPhotos();

                category = "Tab Menu";
                action = "Photo_Tab_Clicked";
                label = "PHOTOS";
                break;
        }

        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(action) && !TextUtils.isEmpty(label)) {
            TrackerUtil.getInstance(getActivity())
                    .logEvent(category, action, label);
        }

        popupView.setVisibility(mSelectedTab == R.id.today_tab ? View.VISIBLE : View.GONE);

        mRefresh = false;
    }

    private void populateListWithTodayItem() {
        if (mAdapter != null) {
            mAdapter.refresh(mTodayItems);
        }
    }

    /**
     * The events, socials and news helpers receive the numbers 5, 4 and 9 from these calls, and
     * their results are what the adapter shows.
     */
    private void populateListWithEvents() {
        if (mAdapter != null) {
            mAdapter.refresh(GoogleAdvHelper.addAdvertisementToVenueEvent(mEvents, 5));
        }
    }

    private void populateListWithSocials() {
        if (mAdapter != null) {
            mAdapter.refresh(GoogleAdvHelper.addAdvertisementToSocial(mSocials, 4));
        }
    }

    private void populateListWithNews() {
        if (mAdapter != null) {
            final List<VenueStory> stories = GoogleAdvHelper.addAdvertisementToFedExArticlesList(DataCache.fedExNewsArticleList, 9);

            // The rating cell goes in at index 5 only when the user has not rated and the list,
            // ads included, has more than 5 entries; with 12 entries it becomes the sixth row and
            // the list grows to 13. The APP_RATING_CELL story id marks it.
            if (!PreferenceHelper.didUserDoRating(getContext()) && stories != null && stories.size() > 5) {
                final VenueStory ratingCell = new VenueStory();
                ratingCell.setStoryId("APP_RATING_CELL");

                stories.add(5, ratingCell);
            }
            mAdapter.refresh(stories);
        }
    }

    private void populateListWithPhotos() {
        if (mAdapter != null) {
            mAdapter.refresh(DataCache.fedExPhotoGalleries);
        }
    }

    /**
     * Only the earliest event is checked, with its start moved by useStartDay before the range
     * test. updateEventDay runs at the end in every case, so with no events or no match the today
     * UI is hidden.
     */
    private void checkIfEventDay() {
        if (mEvents != null && mEvents.size() > 0) {
            VenueEvent event = mEvents.get(0);
            Calendar today = Calendar.getInstance();
            Calendar end = event.getEndDateCalendar();
            Calendar start = DateExtensionKt.useStartDay(event.getStartDateCalendar());

            if (DateExtensionKt.isTodayInDateRange(today, start, end)) {
                mTodayEvent = event;
                // The automatic switch to the Today tab happens only on the first match;
                // mTabs.check fires tabsListener, which redraws the list.
                if (!mFragmentInit) {
                    mSelectedTab = R.id.today_tab;
                    mTabs.check(R.id.today_tab);
                }

                mFragmentInit = true;

                mTodayTab.setVisibility(View.VISIBLE);
                showProgress();

                if (getActivity() != null) {
                    // Event-day items and popup ads are requested on each match, so each refresh
                    // that finds a today event loads them again.
                    CoreConfig.buildVenueCore(getActivity()).getFedExEventDay(eventDayListener);
                    CoreConfig.buildVenueCore(getActivity()).getFedExPopupAds(popupListener);
                }

                // Both handlers are set again on every match, replacing the previous ones; each
                // re-checks mTodayEvent because hideEventDay may have cleared it since.
                mTodayCellBinding.getRoot().setOnClickListener(view -> {
                    if (getActivity() != null && mTodayEvent != null) {
                        TrackerUtil.getInstance(getActivity())
                                .logEvent("Tab Menu",
                                        "Featured_Image_Clicked",
                                        "Featured Event - " + mTodayEvent.getEventTitle());
                        startActivity(MediaDetailActivity.newIntent(getActivity(), mTodayEvent));
                        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }
                });

                mTodayCellBinding.eventIcon.setOnClickListener(view -> {
                   // The icon opens metaData2 as a URI only when it is not empty.
                   if (getActivity() != null && mTodayEvent != null && !TextUtils.isEmpty(mTodayEvent.getMetaData2())) {
                       startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mTodayEvent.getMetaData2())));
                   }
                });
            }
        }

        updateEventDay();
    }

    /**
     * isToday matches the current year against either the start or end year, and the day of year
     * against either the start or end day. For an event on days 100 to 101 of one year, day 101
     * matches the end; on day 102 neither matches, so hideEventDay runs and the list redraws on
     * Events.
     */
    private void updateEventDay() {
        if (mTodayEvent != null) {
            if (mUpdateController != null) {
                mUpdateController.sendEmptyMessage(EventDayUpdateController.START_MESSAGE);
            }

            // A carousel or indicator that is not visible is switched to INVISIBLE, keeping its
            // layout space; a visible one is left as it is.
            if (mCarousel != null && mCarousel.getVisibility() != View.VISIBLE) {
                mCarousel.setVisibility(View.INVISIBLE);
            }

            if (mIndicator != null && mIndicator.getVisibility() != View.VISIBLE) {
                mIndicator.setVisibility(View.INVISIBLE);
            }

            Calendar calendar = Calendar.getInstance();
            Calendar start = mTodayEvent.getStartDateCalendar();
            Calendar end = mTodayEvent.getEndDateCalendar();

            boolean isToday = ((calendar.get(Calendar.YEAR) == start.get(Calendar.YEAR))
                    || calendar.get(Calendar.YEAR) == end.get(Calendar.YEAR))
                    && ((calendar.get(Calendar.DAY_OF_YEAR) == start.get(Calendar.DAY_OF_YEAR))
                    || (calendar.get(Calendar.DAY_OF_YEAR) == end.get(Calendar.DAY_OF_YEAR)));

            if (isToday) {
                mTodayCellBinding.setItem(mTodayEvent);
                mTodayCellBinding.executePendingBindings();
                mTodayCellBinding.getRoot().setVisibility(View.VISIBLE);
            } else {
                hideEventDay();
                populateList();
            }
        } else {
            hideEventDay();
        }
    }

    /**
     * Clears all today state and moves a Today selection back to Events, but does not call
     * populateList; callers that need a redraw call it afterwards.
     */
    private void hideEventDay() {
        if (mUpdateController != null) {
            mUpdateController.sendEmptyMessage(EventDayUpdateController.STOP_MESSAGE);
        }
        mTodayEvent = null;

        if (mSelectedTab == R.id.today_tab) {
            mSelectedTab = R.id.events_tab;
        }

        mTodayCellBinding.getRoot().setVisibility(View.GONE);
        mTodayTab.setVisibility(View.GONE);

        if (mIndicator != null && mIndicator.getVisibility() != View.VISIBLE) {
            mIndicator.setVisibility(View.VISIBLE);
        }

        if (mCarousel != null && mCarousel.getVisibility() != View.VISIBLE) {
            mCarousel.setVisibility(View.VISIBLE);
        }

        popupView.setVisibility(View.GONE);
    }

    /**
     * Events are requested again only when nothing is cached; otherwise the cached response is
     * processed again, which reruns the today check against the current time. Every other source
     * is always requested again.
     */
    private void loadNewData() {
        showProgress();
        CoreConfig.buildVenueCore(getActivity()).getFedExFeaturedItems(featureCarousel);
        if (DataCache.fedExHomeEvents == null) {
            new FedExHomeEventsRequest().execute(getActivity(), eventsListener);
        } else {
            processEvents(DataCache.fedExHomeEvents);
        }
        FedExSocialRequest.loadSocial(getActivity(), null, socialResponseListener);
        new FedexAllGalleriesRequest().execute(getContext(), galleryListener);
        new VenueHomeStoriesRequest().execute(getActivity(), newsListener);

        if (getActivity() != null) {
            CoreConfig.buildVenueCore(getActivity())
                    .getFedExQuickButtonItems(buttonListener);
            CoreConfig.buildStoriesCore(getActivity())
                    .getMoreMenuItems(adBannerListener, BuildConfig.ADBANNER_MENU_FEDEX_ID.toString());
        }

        // The indicator returns to the last settled carousel page, if that index still exists in
        // the feature list.
        if (mFeatureItems != null && mFeatureItems.size() > 0) {
            if (mVisibleHeroItemIndex < mFeatureItems.size()) {
                mIndicator.goToPosition(mVisibleHeroItemIndex, false);
            }
        }
    }

    /**
     * The mAdapter check keeps this from running before onCreateContentView has built the views.
     * The dot count follows the carousel adapter's item count, and the indicator restarts on the
     * first dot.
     */
    private void populateFeatureCarousel() {
        if (mAdapter != null) {
            if (mFeatureItems != null && mFeatureItems.size() > 0) {
                mCarouselAdapter.refresh(mFeatureItems);
                mIndicator.setMaxDotsShow(mFeatureItems.size());
                mIndicator.setCount(mCarouselAdapter.getItemCount());
                mIndicator.goToPosition(0, false);
            }
        }
    }

    /**
     * Requested from checkIfEventDay; picks the GAME_DAY ad from the returned menus for the popup
     * view and does nothing once the fragment is detached.
     */
    private IVenueCore.VenueMenuListener popupListener = new IVenueCore.VenueMenuListener() {
        @Override
        public void onSuccess(List<VenueMenuItem> menus) {
            if (isAdded()) {
                popupView.setupAdd(
                        GoogleAdvHelper.findAddForScreen(
                                AD_SCREEN_TYPE.GAME_DAY,
                                menus),
                        AD_SCREEN_TYPE.GAME_DAY);
            }

        }

        @Override
        public void onFailure(String message) {

        }
    };

    /**
     * Passed to the list adapter for share taps; sharing is skipped when the fragment has no
     * activity.
     */
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void onMediaShareClickListener(MediaSharable item) {
            if (getActivity() != null) {
                BranchShareHelper.shareMediaContent(getActivity(), item);
            }
        }
    };
}
