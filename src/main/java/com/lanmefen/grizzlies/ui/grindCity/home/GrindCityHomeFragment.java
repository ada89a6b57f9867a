/*
 * Builds the media home screen: a swipeable featured carousel with a dot indicator, an optional ad
 * banner, a live-show cell, and a tabbed content list for articles, videos, social posts and
 * podcasts. loadNewData resets paging state and zips five network observables into one
 * GCMHomeDataWrapper. Its onNext stores the lists in fields, checks whether the first livestream
 * event is live today, then calls populateList, which rebuilds the adapter's contents for the tab
 * held in mSelectedTab. Reaching the list's last fully visible item calls loadMoreData, which
 * appends the next page of articles or videos. A MotionLayout transition collapses the header, and
 * a broadcast receiver, registered only between onResume and onPause, relays podcast playback
 * progress to the adapter.
 */
package com.lanmefen.grizzlies.ui.grindCity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.motion.widget.MotionScene;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.lanmefen.grizzlies.BaseActivity;
import com.lanmefen.grizzlies.BuildConfig;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.core.CoreConfig;
import com.lanmefen.grizzlies.core.IVenueCore;
import com.lanmefen.grizzlies.databinding.CellGcmTodayEventBinding;
import com.lanmefen.grizzlies.deeplink.DeeplinkHelper;
import com.lanmefen.grizzlies.helpers.GoogleAdvHelper;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;
import com.lanmefen.grizzlies.helpers.TutorialHelper;
import com.lanmefen.grizzlies.helpers.share.BranchShareHelper;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.GCMHome.GCMHomeDataWrapper;
import com.lanmefen.grizzlies.model.YtPlayerWrapper;
import com.lanmefen.grizzlies.model.gcm_wordpress.article.GCMWordpressArticleItem;
import com.lanmefen.grizzlies.model.livestream.LivestreamEvent;
import com.lanmefen.grizzlies.model.livestream.LivestreamResponse;
import com.lanmefen.grizzlies.model.media.Social;
import com.lanmefen.grizzlies.model.rss.PodcastItem;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.model.youtube.YoutubeItem;
import com.lanmefen.grizzlies.model.youtube.YoutubeResponse;
import com.lanmefen.grizzlies.network.GrindCityVideoRequest;
import com.lanmefen.grizzlies.network.NetworkResponseListener;
import com.lanmefen.grizzlies.network.gcm_wordpress.GCMWordpressArticleListRequest;
import com.lanmefen.grizzlies.network.livestream.LivestreamUpcomingEventsRequest;
import com.lanmefen.grizzlies.network.media.GrindCitySocialRequest;
import com.lanmefen.grizzlies.network.podcast.GrindCityPodcastListRequest;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.ui.fedex.home.EventDayUpdateController;
import com.lanmefen.grizzlies.ui.fedex.home.EventDayUpdateObserver;
import com.lanmefen.grizzlies.ui.grindCity.home.adapter.GrindCityFeatureAdapter;
import com.lanmefen.grizzlies.ui.grindCity.home.adapter.GrindCityHomeAdapter;
import com.lanmefen.grizzlies.ui.grindCity.you_tube.YouTubeFullScreenActivity;
import com.lanmefen.grizzlies.ui.grizzlies.home.adapters.EmkitMenuListener;
import com.lanmefen.grizzlies.ui.grizzlies.news.details.MediaDetailActivity;
import com.lanmefen.grizzlies.ui.share.rating.RatingActionListener;
import com.lanmefen.grizzlies.utils.DataCache;
import com.lanmefen.grizzlies.utils.PicassoHelper;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;
import com.lanmefen.grizzlies.utils.SnapScrollListener;
import com.lanmefen.grizzlies.utils.TrackerUtil;
import com.lanmefen.grizzlies.utils.Utils;
import com.lanmefen.grizzlies.utils.VideoEnabledWebChromeClient;
import com.lanmefen.grizzlies.utils.listen_live.AudioService;
import com.lanmefen.grizzlies.widgets.DotsIndicator;
import com.lanmefen.grizzlies.widgets.pull_refresh_layout.PullRefreshLayout;
import com.lanmefen.utils.logs.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the adapter's full-screen callback, so a YouTube player inside a list cell can hand
 * playback to YouTubeFullScreenActivity and be resumed at the returned position in
 * onActivityResult.
 */
public class GrindCityHomeFragment extends BaseFragment implements GrindCityHomeAdapter.YtFullScreenListener {

    /**
     * Holds the id of the checked tab radio button; populateList and loadMoreData switch on it. It
     * starts on the articles tab, so the first populateList after loading shows articles without
     * any click.
     */
    private int mSelectedTab = R.id.articles_tab;

    private RecyclerView mFeatureList;
    private RecyclerView mContentList;
    /**
     * Set by heroListener; the carousel scroll listener indexes into it by snapped position to
     * find the title it logs.
     */
    private List<VenueMenuItem> mHeroItemsList;
    private DotsIndicator mIndicator;
    private GrindCityHomeAdapter mAdapter;
    private GrindCityFeatureAdapter mFeatureAdapter;
    /**
     * Accumulates article pages: loadNewData clears it, and each loaded page is appended with
     * addAll; populateList hands it to the advertisement helper to build the tab's rows.
     */
    private ArrayList<GCMWordpressArticleItem> mNews = new ArrayList<>();
    /**
     * Accumulates video pages the same way as mNews; loadNewData clears it, and the initial load
     * and each load-more append to it.
     */
    private ArrayList<YoutubeItem> mVideos = new ArrayList<>();
    /**
     * These three lists are replaced wholesale on each full load and stay null until the first
     * load emits; populateList passes them as they are to the advertisement helpers.
     */
    private List<Social> mSocials;
    private List<LivestreamEvent> mEvents;
    private List<PodcastItem> mPodcasts;

    private MotionLayout mMotionLayout;

    /**
     * True from the start of a carousel drag until a post after the carousel settles; while it is
     * true, the transition listener pushes MotionLayout back to mLastProgress, so a horizontal
     * swipe cannot collapse or expand the header.
     */
    private boolean mHeroListIsUsed;
    private boolean mBlockScroll = false;
    /**
     * The carousel's first visible position from its last scroll-state change; heroListener
     * restores it onto the indicator when featured items reload, so the dots do not jump back to
     * the first page.
     */
    private int mVisibleHeroItemIndex = 0;

    /**
     * Page token from the last video response. loadNewData resets it to null to request the first
     * page; after a response, a null token means no further page, which makes loadMoreData skip
     * videos and makes populateList omit the loader cell.
     */
    private String mVideoNextPageToken = null;
    /**
     * Page number for the next article request, starting at 1; getWordpressArticles increments it
     * only after a successful response that carries data.
     */
    private int mArticleContentPage = 1;
    /**
     * True only when the last article page held exactly 100 items; it gates both the loader cell
     * in populateList and article paging in loadMoreData.
     */
    private boolean mAllowLoadMoreArticles = false;
    /**
     * These two flags stop duplicate load-more requests, because onScrolled fires repeatedly while
     * the last row stays fully visible; each is set before its request and cleared in its
     * consumer.
     */
    private boolean mArticlesLoading = false;
    private boolean mVideosLoading = false;

    /**
     * The first upcoming event while it counts as live today; non-null means the today cell is
     * shown and the carousel and dots are hidden.
     */
    private LivestreamEvent mTodayEvent;
    private EventDayUpdateController mUpdateController;
    private CellGcmTodayEventBinding mTodayCellBinding;

    private PodcastItem mPlayingItem;
    private ImageView mAdvBannerView;
    private VenueMenuItem mAdBannerItem;
    private YtPlayerWrapper playerWrapper;

    /**
     * MotionLayout progress captured when a carousel drag begins; the transition listener restores
     * it for as long as mHeroListIsUsed is true.
     */
    private float mLastProgress;

    /**
     * Collects the load-more subscriptions from loadMoreData so onDestroy can dispose them
     * together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private PullRefreshLayout pullRefreshLayout;

    private RadioGroup tabs;

    /**
     * Switching tabs only rebuilds the list from data already loaded; no request is made.
     * populateList also logs the tab event.
     */
    private RadioGroup.OnCheckedChangeListener tabListener = (group, checkedId) -> {
        mSelectedTab = checkedId;
        populateList();

    };

    /**
     * Logs the featured item's title first, then hands the item to the deep-link helper for
     * navigation.
     */
    private EmkitMenuListener featureListener = menuItem -> {
        TrackerUtil.getInstance(getActivity()).logEvent("Content", "Featured_Image_Clicked", menuItem.getTitle());
        DeeplinkHelper.handleDeepLinkFromMenuItem(getActivity(), menuItem);
    };
    /**
     * Article rows open the detail screen with a slide animation. Podcast rows only track which
     * item is current: if a different podcast was current, its row gets an update with stopped set
     * to true and zero duration and progress, so only one row shows progress. This listener does
     * not start playback itself.
     */
    private RecyclerItemClickListener<GrindCityHomeModel> clickListener = feedItem -> {
        if (feedItem instanceof GCMWordpressArticleItem) {
            if (getActivity() != null) {
                startActivity(MediaDetailActivity.newIntent(getActivity(), (GCMWordpressArticleItem) feedItem));
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }
        if (feedItem instanceof PodcastItem) {
            if (mAdapter != null) {
                if (mPlayingItem != null && mPlayingItem != feedItem) {
                    mAdapter.updateProgress(mPlayingItem, false,true,0,0);
                }
            }
            mPlayingItem=(PodcastItem)feedItem;
        }

    };
    /**
     * Hands any sharable row to the share helper with the current activity.
     */
    private ShareListener shareListener = sharable -> {
        BranchShareHelper.shareMediaContent(getActivity(), sharable);
    };

    /**
     * On success, the adapter is refreshed first, and the dots' count and maximum visible count
     * are then both set to the adapter's new item count. A failure is ignored and leaves the
     * earlier items in place.
     */
    private IVenueCore.VenueMenuListener heroListener = new IVenueCore.VenueMenuListener() {
        @Override
        public void onSuccess(List<VenueMenuItem> response) {
            mHeroItemsList = response;
            mFeatureAdapter.refresh(response);
            mIndicator.setMaxDotsShow(mFeatureAdapter.getItemCount());
            mIndicator.setCount(mFeatureAdapter.getItemCount());
            // The old position is restored only when it still fits the new list: a user who was on
            // index 3, when the reload returns 3 items, gets no goToPosition call.
            if (response != null && response.size() > 0 && mVisibleHeroItemIndex < response.size()) {
                mIndicator.goToPosition(mVisibleHeroItemIndex, false);
            }

        }

        @Override
        public void onFailure(String error) {
        }
    };

    /**
     * Only the first menu item is used, and only when it has both a deep link and an image URL;
     * otherwise the banner view keeps whatever state it already had. mAdBannerItem is what the
     * banner's click handler deep-links to.
     */
    private IVenueCore.VenueMenuListener adBannerListener = new IVenueCore.VenueMenuListener() {
        @Override
        public void onSuccess(List<VenueMenuItem> bannerItems) {
            if (getActivity() == null || bannerItems == null || bannerItems.size() <= 0)
                return;
            VenueMenuItem adBannerItem = bannerItems.get(0);
            if (adBannerItem == null || TextUtils.isEmpty(adBannerItem.getDeepLink()) || TextUtils.isEmpty(adBannerItem.getIconSelectedUrl()))
                return;

            mAdBannerItem = adBannerItem;

            PicassoHelper.loadPicture(mAdvBannerView, adBannerItem.getIconSelectedUrl());
            mAdvBannerView.setVisibility(View.VISIBLE);

        }

        @Override
        public void onFailure(String errorMessage) {

        }
    };

    /**
     * Social cells carry their URL as the view tag. The platform is picked by a case-insensitive
     * substring test in the order twitter, facebook, instagram, with the first match winning; for
     * example, a URL containing "Instagram.com" lower-cases to a match on instagram. Tracking is
     * logged only when a platform matched, but the URL is opened with ACTION_VIEW in either case.
     */
    private View.OnClickListener listener = view -> {
        if (view.getTag() != null && view.getTag() instanceof String) {
            String url = (String) view.getTag();
            if (!TextUtils.isEmpty(url)) {

                String socialPlatform = "";
                if (url.toLowerCase().contains("twitter"))
                    socialPlatform = "twitter";
                else if (url.toLowerCase().contains("facebook"))
                    socialPlatform = "facebook";
                else if (url.toLowerCase().contains("instagram"))
                    socialPlatform = "instagram";

                if (!TextUtils.isEmpty(socialPlatform)) {
                    TrackerUtil.getInstance(view.getContext()).logEvent("Content Block", "Social_Block_Clicked", url + " - " + socialPlatform);

                }

            }
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    };

    /**
     * Stores the event list, publishes it to DataCache, re-evaluates the today cell, then
     * repopulates the list; a null response or null data is ignored.
     */
    private NetworkResponseListener<LivestreamResponse> eventResponse = response -> {

        if (response != null && response.getData() != null) {
            mEvents = response.getData().getData();
            DataCache.grindCityEvents = mEvents;
            checkIfEventDay();
            populateList();
        }
    };

    /**
     * Playback updates arrive as broadcasts with this action. Missing extras default to false or
     * 0, and the parcelled item becomes the current podcast before the adapter redraws that row.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.lanmefen.grizzlies.utils.listen_live.ACTION_VIEW_UPDATE".equalsIgnoreCase(intent.getAction())) {
                boolean hasStarted = intent.getBooleanExtra("audio_started", false);
                boolean hasStopped = intent.getBooleanExtra("audio_stopped", false);
                int duration = intent.getIntExtra("audio_duration", 0);
                int progress = intent.getIntExtra("audio_progress", 0);
                PodcastItem podcastItem = intent.getParcelableExtra("audio_object");
                mPlayingItem = podcastItem;
                mAdapter.updateProgress(mPlayingItem, hasStarted, hasStopped, duration, progress);
            }
        }
    };
    /**
     * The controller calls back into updateEventDay, so the today cell is re-evaluated while it is
     * shown.
     */
    private EventDayUpdateObserver eventDayUpdateObserver = this::updateEventDay;
    /**
     * Couples header collapse to pull-to-refresh and cancels header movement caused by carousel
     * swipes.
     */
    private MotionLayout.TransitionListener transitionListener = new MotionLayout.TransitionListener() {
        private float mProgress = 0f;
        @Override
        public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
            // mProgress is local to this listener; a transition that does not come from a carousel
            // drag resets it and blocks scrolling.
            if (!mHeroListIsUsed) {
                mBlockScroll = true;
                mProgress = 0f;
            }
        }

        @Override
        public void onTransitionChange(final MotionLayout motionLayout, int startId, int endId, final float progress) {
            // While the carousel is being dragged, any progress change is undone by setting the
            // captured progress back, so the header stays where it was during a horizontal swipe.
            if (mHeroListIsUsed) {
                motionLayout.setProgress(mLastProgress);
                return;
            }

            // Pull-to-refresh is allowed only at progress 0, the start state; at any partial
            // collapse it is disabled, so a downward drag moves the header instead of starting a
            // refresh.
            if (progress == 0) {
                pullRefreshLayout.enableRefresh();
                mBlockScroll = false;
            } else {
                pullRefreshLayout.disableRefresh();
                mBlockScroll = true;
            }
        }

        @Override
        public void onTransitionCompleted(final MotionLayout motionLayout, int currentId) {
            // On settling at the start state, any fling still running on the content list is
            // stopped.
            if (currentId == R.id.gcm_start) {
                mContentList.stopScroll();
            }
        }

        @Override
        public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {

        }

        @Override
        public boolean allowsTransition(MotionScene.Transition transition) {
            return true;
        }
    };
    /**
     * Feedback opens an email chooser, store review opens the store page through a market URI, and
     * markAsDone records the rating in preferences, after which populateList no longer inserts the
     * rating cell.
     */
    private RatingActionListener ratingActionListener = new RatingActionListener() {
        @Override
        public void onFeedbackClicked() {
            if (getActivity() != null) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "App Feedback");
                i.setType("message/rfc822");
                getActivity().startActivity(Intent.createChooser(i, "Choose an Email client :"));
            }
        }

        @Override
        public void onStoreReviewClicked() {
            if (getActivity() != null) {
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")));
            }
        }

        @Override
        public void markAsDone() {
            PreferenceHelper.markRatingAsDone(getContext());
        }
    };
    /**
     * Tapping the tab that is already checked fires no checked-change, so this click handler
     * scrolls the list back to the top instead. It does so only for a non-empty list that is not
     * already at position 0, and it casts the layout manager to LinearLayoutManager.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == tabs.getCheckedRadioButtonId() && mContentList.getAdapter() != null && mContentList.getAdapter().getItemCount() > 0) {
                if (mContentList.getLayoutManager() != null && ((LinearLayoutManager) mContentList.getLayoutManager()).findFirstVisibleItemPosition() != 0) {
                    ((LinearLayoutManager) mContentList.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both adapters are created before the view exists, so onViewCreated can attach them and
        // the listeners fields above are wired in once.
        mFeatureAdapter = new GrindCityFeatureAdapter(inflater, featureListener);
        mAdapter = new GrindCityHomeAdapter(inflater, clickListener, shareListener, getLifecycle(), this, listener, ratingActionListener);

        mMotionLayout = (MotionLayout) inflater.inflate(R.layout.fragment_gcm_home, container, false);
        mMotionLayout.setTransitionListener(transitionListener);


        pullRefreshLayout = mMotionLayout.findViewById(R.id.ptr_layout);
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideBackButton();
        }
        // The pull spinner is dismissed after 500 ms on a timer, not when loading ends; the
        // progress shown by showProgress is what stays up until loadNewData's result arrives.
        pullRefreshLayout.setOnRefreshListener(() -> {
            showProgress();
            mContentList.postDelayed(() -> pullRefreshLayout.setRefreshing(false), 500);
            loadNewData();

        });

        return mMotionLayout;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIndicator = view.findViewById(R.id.dots_indicator);
        mFeatureList = view.findViewById(R.id.feature_content_carousel);
        mContentList = view.findViewById(R.id.content_list);
        tabs = view.findViewById(com.alnovex.mapsmanager.R.id.tabs);
        mAdvBannerView = view.findViewById(R.id.top_banner);
        // The banner click does nothing until adBannerListener has accepted an item.
        mAdvBannerView.setOnClickListener(view1 -> {
            if (mAdBannerItem != null) {

                TrackerUtil.getInstance(getActivity()).logEvent("Content Block", "GCM_AB_Clicked", mAdBannerItem.getId() + " - " + mAdBannerItem.getTitle());
                DeeplinkHelper.handleDeepLinkFromMenuItem(getActivity(), mAdBannerItem);
            }
        });
        mIndicator.setBlockScrolling(true);

        // The snap helper makes the carousel stop on exactly one page per swipe;
        // SnapScrollListener reports the snapped position so the dots animate to it.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mFeatureList);
        mFeatureList.setAdapter(mFeatureAdapter);
        mFeatureList.addOnScrollListener(new SnapScrollListener(pagerSnapHelper, pos -> {
            if (mIndicator != null)
                mIndicator.goToPosition(pos, true);
        }));
        // Returning false leaves touch handling to the RecyclerView; the description text's parent
        // is allowed to intercept touches again on every touch.
        mFeatureList.setOnTouchListener((v, event) -> {
            View child = mFeatureList.findViewById(R.id.description_text);
            if (child != null)
                child.getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        });

        mFeatureList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When the carousel settles, header progress is reset to 0, and clearing the drag
                // flag and saved progress is posted to run after this callback returns.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mMotionLayout.setProgress(0f);
                    recyclerView.post(() -> {
                        mHeroListIsUsed = false;
                        mLastProgress = 0f;
                    });

                    int visibleItemPosition = 0;
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mFeatureList.getLayoutManager();
                    if (layoutManager != null) {
                        visibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    }

                    // Position 0 is never logged as a swipe, and the upper bound guards the title
                    // lookup; settling on item 2 of 5 logs item 2's title, or an empty string if
                    // the title is empty.
                    if (visibleItemPosition > 0 && visibleItemPosition < mHeroItemsList.size()) {
                        TrackerUtil.getInstance(getActivity()).logEvent("Content", "Swipe Left or Right", !TextUtils.isEmpty(mHeroItemsList.get(visibleItemPosition).getTitle()) ? mHeroItemsList.get(visibleItemPosition).getTitle() : "");
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Progress is captured only on the first dragging state of a gesture, so later
                    // drag callbacks cannot overwrite it with a partly moved value.
                    if (!mHeroListIsUsed) {
                        mHeroListIsUsed = true;
                        mLastProgress = mMotionLayout.getProgress();
                    }
                }

                // Updated on every scroll-state change, not only when the carousel goes idle, so
                // heroListener restores the latest position.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mFeatureList.getLayoutManager();
                if (layoutManager != null) {
                    mVisibleHeroItemIndex = layoutManager.findFirstVisibleItemPosition();
                }
            }
        });

        tabs.setOnCheckedChangeListener(tabListener);

        // Created before any load, so updateEventDay and hideEventDay always have a controller to
        // message once the view exists.
        mUpdateController = new EventDayUpdateController(eventDayUpdateObserver);
        // The today cell is bound once here; checkIfEventDay, updateEventDay, hideEventDay and the
        // lifecycle methods all use this binding.
        mTodayCellBinding = CellGcmTodayEventBinding.bind(view.findViewById(R.id.today_cell));

        mContentList.setAdapter(mAdapter);
        // All loading needs an activity for context; without one the screen stays empty until
        // refreshFragment or pull-to-refresh runs.
        if (getActivity() != null) {
            CoreConfig.buildVenueCore(getActivity()).getGrindCityFeaturedItems(heroListener);

            CoreConfig.buildStoriesCore(getActivity()).getMoreMenuItems(adBannerListener, BuildConfig.ADBANNER_MENU_GCM_ID.toString());

            loadNewData();

            // Every tab except today gets the scroll-to-top click handler.
            for (int i = 0; i < tabs.getChildCount(); i++) {
                if (tabs.getChildAt(i).getId() != R.id.today_tab)
                    tabs.getChildAt(i).setOnClickListener(tabClickListener);
            }
        }

        mContentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Returns -1 when no row is completely visible, for example while the list is
                    // empty, and that case is skipped.
                    int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (lastItemPosition < 0)
                        return;

                    // Paging starts when the last row is fully on screen; with 30 rows this is
                    // position 29, which is the loader cell when populateList appended one.
                    if (lastItemPosition == (mAdapter.getItemCount() - 1)) {
                        loadMoreData();
                    }
                }
            }

        });

    }

    @Override
    public void refreshFragment() {
        showProgress();
        loadNewData();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == YouTubeFullScreenActivity.FULL_SCREEN_REQUEST) {
            // Play is called before the possible pause, so a player that was PLAYING or ENDED in
            // full screen keeps playing here, and any other returned state leaves it paused at the
            // seek position.
            if (resultCode == Activity.RESULT_OK && data.hasExtra("EXTRA_YT_PLAYER_PROGRESS") && playerWrapper != null) {
                float seekTime = data.getFloatExtra("EXTRA_YT_PLAYER_PROGRESS", 0);
                PlayerConstants.PlayerState state = (PlayerConstants.PlayerState) data.getSerializableExtra("EXTRA_STATE_OUT");

                if (playerWrapper.getPlayerView() != null && playerWrapper.getPlayer() != null) {
                    playerWrapper.getPlayer().seekTo(seekTime);
                    playerWrapper.getPlayer().play();
                    if (state != PlayerConstants.PlayerState.PLAYING && state != PlayerConstants.PlayerState.ENDED)
                        playerWrapper.getPlayer().pause();
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume: the receiver is unregistered and the web view paused. Any
        // exception, such as unregistering a receiver that is not registered, is swallowed.
        try {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(receiver);
            }

            mTodayCellBinding.webView.onPause();
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered for the playback action only while the fragment is resumed,
        // so podcast progress updates reach the adapter only then.
        try {

            if (getActivity() != null) {
                getActivity().registerReceiver(receiver, new IntentFilter("com.lanmefen.grizzlies.utils.listen_live.ACTION_VIEW_UPDATE"));
            }
            mTodayCellBinding.webView.onResume();

        } catch (Exception ignored) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposes the load-more subscriptions held in mCompositeDisposable.
        mCompositeDisposable.dispose();

        // The full-screen client belongs to the activity and outlives this fragment, so both the
        // web view's reference to it and its toggle callback, a lambda over this fragment, are
        // cleared.
        try {
            if (getActivity() instanceof BaseActivity) {
                mTodayCellBinding.webView.setWebChromeClient(null);
                ((BaseActivity) getActivity()).getFullScreenClient().setOnToggledFullscreen(null);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Rebuilds the adapter contents for mSelectedTab from the stored lists and logs a tab event.
     * It runs on tab changes and also after every data load.
     */
    private void populateList() {
        String trackerType = "";
        String action = "";
        switch (mSelectedTab) {
            // Today's tab empties the list by refreshing the adapter with null, and logs nothing
            // because action stays empty.
            case R.id.today_tab:
                // Today's content is the live show's cell above the list.
                if (mAdapter != null) {
                    mAdapter.refresh(null);
                }
                break;
            case R.id.articles_tab:
                if (mAdapter != null) {
                    ArrayList<GrindCityHomeModel> articleItems = GoogleAdvHelper.addAdvertisementToGCMArticleList(mNews, 4);
                    // The rating cell goes in at index 5 only if the user has not rated and the
                    // built list has more than 5 rows; a list of 8 rows becomes 9, with the rating
                    // as the sixth row.
                    if (!PreferenceHelper.didUserDoRating(getContext()) && articleItems != null && articleItems.size() > 5) {
                        GCMWordpressArticleItem ratingCell = new GCMWordpressArticleItem();
                        ratingCell.setType("APP_RATING_CELL");
                        articleItems.add(5, ratingCell);
                    }

                    // The loader row is appended last, after any rating cell, so it is the row
                    // that triggers loadMoreData.
                    if (mAllowLoadMoreArticles) {
                        addPaginationLoaderCell(articleItems);
                    }
                    mAdapter.refresh(articleItems);
                }
                trackerType = "ARTICLES";
                action = "Articles_Tab_Clicked";
                break;
            case R.id.videos_tab:
                if (mAdapter != null) {
                    ArrayList<GrindCityHomeModel> youtubeItems = GoogleAdvHelper.addAdvertisementToYTVideoList(mVideos, 4);
                    // Videos show a loader row only while a next page token exists.
                    if (mVideoNextPageToken != null) {
                        addPaginationLoaderCell(youtubeItems);
                    }
                    mAdapter.refresh(youtubeItems);
                }
                trackerType = "VIDEOS";
                action = "Video_Tab_Clicked";
                break;
            // Social posts and podcasts are not paged; they show the whole list from the last full
            // load.
            case R.id.social_tab:
                if (mAdapter != null) {
                    mAdapter.refresh(GoogleAdvHelper.addAdvertisementToSocial(mSocials, 4));
                }
                trackerType = "SOCIAL";
                action = "Social_Tab_Clicked";
                break;
            case R.id.podcasts_tab:
                if (mAdapter != null) {
                    mAdapter.refresh(GoogleAdvHelper.addAdvertisementToPodcastItemList(mPodcasts, 4));
                }
                trackerType = "PODCASTS";
                action = "Podcast_Tab_Clicked";
                break;
        }
        // Logging happens on every call for a content tab, including repopulations after loads,
        // not only on clicks.
        if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(trackerType))
            TrackerUtil.getInstance(getActivity()).logEvent("Tab Menu", action, trackerType);
    }

    /**
     * Only the first event is checked. It counts as today when the current year matches the start
     * or end year and the current day of year matches the start or end day.
     */
    private void checkIfEventDay() {
        if (mEvents != null && mEvents.size() > 0) {
            LivestreamEvent event = mEvents.get(0);

            boolean isEventDay = false;
            Calendar currentDate = Calendar.getInstance();
            Calendar eventEndDate = event.getEndDateCalendar();
            Calendar eventStartDate = event.getStartDateCalendar();

            // An event without start or end dates returns before updateEventDay, so the cell keeps
            // its previous state.
            if (eventEndDate == null || eventStartDate == null)
                return;

            if ((currentDate.get(Calendar.YEAR) == eventStartDate.get(Calendar.YEAR) || currentDate.get(Calendar.YEAR) == eventEndDate.get(Calendar.YEAR)) &&
                    (currentDate.get(Calendar.DAY_OF_YEAR) == eventStartDate.get(Calendar.DAY_OF_YEAR) || currentDate.get(Calendar.DAY_OF_YEAR) == eventEndDate.get(Calendar.DAY_OF_YEAR))) {
                isEventDay = true;
            }

            // Before the start time, the same-day match is narrowed to a two-hour window: for a
            // 19:00 start, 16:30 gives 2.5 hours and fails, while 17:30 gives 1.5 hours and
            // passes. Once the start time has passed, the same-day match stands.
            if (currentDate.getTime().before(eventStartDate.getTime())) {
                long diff = eventStartDate.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
                if (isEventDay) {
                    isEventDay = diff >= 0 && diff <= TimeUnit.HOURS.toMillis(2);
                }
            }

            if (isEventDay) {
                mTodayEvent = event;
                showProgress();

                WebSettings settings = mTodayCellBinding.webView.getSettings();
                if (getActivity() instanceof BaseActivity) {
                    VideoEnabledWebChromeClient videoEnabledWebChromeClient = ((BaseActivity) getActivity()).getFullScreenClient();
                    // Entering full screen sets the full-screen and keep-screen-on window flags
                    // and dims the system bars; leaving clears both flags and restores the bars.
                    videoEnabledWebChromeClient.setOnToggledFullscreen(fullscreen -> {
                        if (fullscreen) {
                            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                            getActivity().getWindow().setAttributes(attrs);
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                        } else {
                            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                            getActivity().getWindow().setAttributes(attrs);
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }
                    });
                    mTodayCellBinding.webView.setWebChromeClient(videoEnabledWebChromeClient);
                }
                // Script is enabled and the page uses its wide viewport, fitted to the view, so
                // the embedded player fits the cell.
                if (settings != null) {
                    settings.setJavaScriptEnabled(true);
                    settings.setUseWideViewPort(true);
                    settings.setLoadWithOverviewMode(true);
                }

                // The embed markup carries the event's id; it is only loaded when the cell is
                // tapped.
                String htmlLiveStream = "<iframe id=\"ls_embed_1562178491\" src=\"https://livestream.com/accounts/ACCOUNT_ID/events/" + mTodayEvent.getId() + "/player?width=560&height=315&enableInfoAndActivity=true&defaultDrawer=&autoPlay=true&mute=false\" width=\"100%\" height=\"214px\" frameborder=\"0\" scrolling=\"no\" allowfullscreen></iframe>";

                // The tap acts only while the cell's title reads the in-progress string. Live
                // audio is stopped first, then each tap toggles between the photo and the player:
                // showing the player hides the title and its background, and going back to the
                // photo blanks the web view.
                mTodayCellBinding.getRoot().setOnClickListener(v -> {
                    if (getActivity() != null) {

                        if (mTodayEvent != null && mTodayCellBinding.title.getText().equals(getString(R.string.livestream_event_in_progress))) {

                            if (AudioService.isPlaying) {
                                Utils.stopListenLive(getActivity());
                            }
                            if (mTodayCellBinding.photo.getVisibility() == View.VISIBLE) {
                                mTodayCellBinding.webView.loadDataWithCustomStyles(htmlLiveStream);
                                mTodayCellBinding.photo.setVisibility(View.INVISIBLE);
                                mTodayCellBinding.titleBg.setVisibility(View.GONE);
                                mTodayCellBinding.title.setVisibility(View.GONE);
                                TrackerUtil.getInstance(getActivity()).logEvent("Content", "Live_Show_Clicked", "LiveShow");
                            } else {
                                mTodayCellBinding.photo.setVisibility(View.VISIBLE);
                                mTodayCellBinding.webView.loadUrl(null);
                            }
                        }
                    }
                });

            }


        }
        // Runs whether or not this event qualified, so the cell state always follows mTodayEvent;
        // a null mTodayEvent hides the cell.
        updateEventDay();
    }

    /**
     * Re-applies the same today rule to the stored event. It is called from checkIfEventDay and by
     * the update controller, so a cell shown earlier is hidden once its window passes.
     */
    private void updateEventDay() {

        if (mTodayEvent != null) {
            if (mUpdateController != null) {
                // Message code 3 goes to the controller on every call while an event is held;
                // hideEventDay sends code 1.
                mUpdateController.sendEmptyMessage(3);
            }

            // While the today cell is shown, the carousel and the dots are hidden if they are
            // currently visible, so they do not overlap the today cell.
            if (mFeatureList != null && mFeatureList.getVisibility() == View.VISIBLE)
                mFeatureList.setVisibility(View.INVISIBLE);
            if (mIndicator != null && mIndicator.getVisibility() == View.VISIBLE)
                mIndicator.setVisibility(View.INVISIBLE);
            boolean isEventDay = false;
            Calendar currentDate = Calendar.getInstance();
            Calendar eventStartDate = mTodayEvent.getStartDateCalendar();
            Calendar eventEndDate = mTodayEvent.getEndDateCalendar();

            if ((currentDate.get(Calendar.YEAR) == eventStartDate.get(Calendar.YEAR) || currentDate.get(Calendar.YEAR) == eventEndDate.get(Calendar.YEAR)) &&
                    (currentDate.get(Calendar.DAY_OF_YEAR) == eventStartDate.get(Calendar.DAY_OF_YEAR) || currentDate.get(Calendar.DAY_OF_YEAR) == eventEndDate.get(Calendar.DAY_OF_YEAR))) {
                isEventDay = true;
            }

            if (currentDate.getTime().before(eventStartDate.getTime())) {
                long diff = eventStartDate.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
                if (isEventDay) {
                    isEventDay = diff >= 0 && diff <= TimeUnit.HOURS.toMillis(2);
                }
            }

            // If the event still qualifies, the binding is filled and flushed before the cell is
            // made visible. Otherwise the cell is hidden and the list is repopulated for the
            // current tab.
            if (isEventDay) {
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
     * Clears the stored event, restores the carousel and dots, and loads a null URL into the web
     * view so any stream it shows is dropped.
     */
    private void hideEventDay() {
        if (mUpdateController != null) {

            mUpdateController.sendEmptyMessage(1);
        }
        mTodayEvent = null;
        mTodayCellBinding.getRoot().setVisibility(View.GONE);
        if (mIndicator != null && mIndicator.getVisibility() != View.VISIBLE)
            mIndicator.setVisibility(View.VISIBLE);
        if (mFeatureList != null && mFeatureList.getVisibility() != View.VISIBLE)
            mFeatureList.setVisibility(View.VISIBLE);
        mTodayCellBinding.webView.loadUrl(null);

    }


    /**
     * Paging state is reset before the zip is subscribed, because each source observable reads the
     * page number and token only when subscribed; so the full load always fetches article page 1
     * and the first video page.
     */
    private void loadNewData() {
        showProgress();
        mVideoNextPageToken = null;
        mArticleContentPage = 1;
        mNews.clear();
        mVideos.clear();
        if (getActivity() != null) {

            CoreConfig.buildVenueCore(getActivity()).getGrindCityFeaturedItems(heroListener);

            CoreConfig.buildStoriesCore(getActivity()).getMoreMenuItems(adBannerListener, BuildConfig.ADBANNER_MENU_GCM_ID.toString());

            // zip emits once, after each of the five sources has emitted; each source emits an
            // empty list when its request fails, so one failed request still lets the rest
            // display. onError only runs for thrown errors.
            Observable.zip(GrindCitySocialRequest.loadSocial(getActivity(), null), GrindCityPodcastListRequest.loadAll(getActivity()), getWordpressArticles(getActivity()), getGCMVideos(getActivity()), getLivestreamUpcomingEvents(getActivity())
                    , (socials, podcasts, articles, videos, events) -> new GCMHomeDataWrapper(events, socials, podcasts, articles, videos))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<GCMHomeDataWrapper>() {

                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull GCMHomeDataWrapper data) {
                    // Socials, podcasts and events replace the old lists, while articles and
                    // videos are appended to the lists cleared above; podcasts and events are also
                    // published to DataCache.
                    mSocials = data.getSocials();
                    mPodcasts = data.getPodcasts();
                    DataCache.podCastList = mPodcasts;
                    mNews.addAll(data.getNews());
                    mVideos.addAll(data.getVideos());
                    mEvents = data.getEvents();

                    DataCache.grindCityEvents = mEvents;
                    checkIfEventDay();
                    // Articles are sorted by their natural ordering on a separate thread, then
                    // populateList, the tutorial check and hideProgress are posted back to the
                    // main thread through the banner view.
                    Thread mediaThread = new Thread(() -> {
                        Collections.sort(mNews);

                        mAdvBannerView.post(() -> {
                            populateList();

                            if (TutorialHelper.checkAllTutorialPreferencesForApp(getActivity(), PreferenceHelper.GRIND_CITY_MEDIA_APP)) {
                                showTutorial();
                            }

                            hideProgress();
                        });
                    });
                    mediaThread.start();
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    hideProgress();
                }

                @Override
                public void onComplete() {
                }
            });

        }

    }

    @Override
    public void onFullScreenClicked(final YtPlayerWrapper playerWrapper, final String ytId, final float startTimeInSeconds, final PlayerConstants.PlayerState playerState) {
        if (getActivity() != null) {
            // The wrapper is remembered so onActivityResult can seek and resume this same player;
            // the in-cell full-screen mode is exited once the activity is launched.
            this.playerWrapper = playerWrapper;
            startActivityForResult(YouTubeFullScreenActivity.newIntent(getActivity(), ytId, startTimeInSeconds, playerState), YouTubeFullScreenActivity.FULL_SCREEN_REQUEST);
            getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            playerWrapper.getPlayerView().exitFullScreen();
        }

    }

    @SuppressLint("CheckResult")
    private Observable<List<GCMWordpressArticleItem>> getWordpressArticles(Context context) {
        return Observable.create((ObservableEmitter<List<GCMWordpressArticleItem>> emitter) -> {

            GCMWordpressArticleListRequest req = new GCMWordpressArticleListRequest(mArticleContentPage);
            req.execute(context, (NetworkResponseListener<com.lanmefen.grizzlies.model.gcm_wordpress.article.GCMWordpressArticlesResponse.List>) networkResponse -> {
                if (networkResponse.isSuccess()) {
                    if (networkResponse.getData() != null) {
                        // a full page means more articles may follow
                        mAllowLoadMoreArticles = networkResponse.getData().size() == 100;
                        mArticleContentPage++;
                        emitter.onNext(networkResponse.getData());
                    } else {
                        emitter.onNext(new ArrayList<>());
                    }
                } else {
                    Logger.e("#GCM_media", "GCM Article request fail");
                    emitter.onNext(new ArrayList<>());
                }

            });
        });
    }


    /**
     * The token is read when subscribed. A successful response overwrites it with the next page
     * token, null on the last page, before emitting; a failure emits an empty list and leaves the
     * token as it was.
     */
    private Observable<List<YoutubeItem>> getGCMVideos(final Context context) {
        return Observable.create((ObservableEmitter<List<YoutubeItem>> emitter) -> {

            NetworkResponseListener<YoutubeResponse> listener = networkResponse -> {
                if (networkResponse.isSuccess()) {
                    mVideoNextPageToken = networkResponse.getData().getNextPageToken();
                    if (networkResponse.getData().getItems() != null) {
                        emitter.onNext(networkResponse.getData().getItems());
                    } else {
                        emitter.onNext(new ArrayList<>());
                    }
                } else {
                    Logger.e("#GCM_media", "GCM Videos request fail");
                    emitter.onNext(new ArrayList<>());
                }
            };

            GrindCityVideoRequest req = new GrindCityVideoRequest(mVideoNextPageToken);
            req.execute(context, listener);
        });
    }

    /**
     * Besides emitting the events, a successful response with data writes them straight into
     * mEvents; null data or a failed request emit an empty list.
     */
    private Observable<List<LivestreamEvent>> getLivestreamUpcomingEvents(final Context context) {
        return Observable.create(emitter -> {
            NetworkResponseListener<LivestreamResponse> livestreamListener = networkResponse -> {
                if (networkResponse.isSuccess()) {
                    if (networkResponse.getData().getData() != null) {
                        mEvents = networkResponse.getData().getData();
                        emitter.onNext(networkResponse.getData().getData());
                    } else {
                        emitter.onNext(new ArrayList<>());
                    }
                } else {
                    Logger.e("#GCM_media", "GCM LifeStreamUpcomingEvents request fail");
                    emitter.onNext(new ArrayList<>());
                }

            };
            LivestreamUpcomingEventsRequest livestreamUpcomingEventsRequest = new LivestreamUpcomingEventsRequest();
            livestreamUpcomingEventsRequest.execute(context, livestreamListener);
        });
    }

    /**
     * Appends a marker article item typed LOADER to the given list in place and returns that same
     * list; callers rely on the in-place change. A null list gets a new empty list instead.
     */
    private ArrayList<GrindCityHomeModel> addPaginationLoaderCell(ArrayList<GrindCityHomeModel> mediaItems) {
        if (mediaItems == null) {
            return new ArrayList<>();
        }
        GCMWordpressArticleItem articleItem = new GCMWordpressArticleItem();
        articleItem.setType("LOADER");
        mediaItems.add(articleItem);
        return mediaItems;
    }

    /**
     * Only articles and videos are paged; other tabs do nothing. Each branch sets its loading flag
     * before subscribing, and the consumer clears it, appends the page and repopulates the list.
     */
    private void loadMoreData() {
        if (getActivity() == null)
            return;
        switch (mSelectedTab) {
            case R.id.articles_tab:
                if (!mAllowLoadMoreArticles || mArticlesLoading)
                    break;
                mArticlesLoading = true;
                showProgress();
                mCompositeDisposable.add(getWordpressArticles(getActivity()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                            mArticlesLoading = false;
                            mNews.addAll(o);

                            populateList();
                            hideProgress();
                        }));
                break;
            case R.id.videos_tab:
                // without a next page token the request would fetch the first page again
                if (mVideoNextPageToken == null || mVideosLoading)
                    break;
                mVideosLoading = true;
                showProgress();
                mCompositeDisposable.add(getGCMVideos(getActivity()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                            mVideosLoading = false;
                            mVideos.addAll(o);
                            populateList();
                            hideProgress();

                        }));
                break;
        }
    }
}
