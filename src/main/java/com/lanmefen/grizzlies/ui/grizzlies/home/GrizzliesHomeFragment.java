/*
 * onViewCreated starts three separate loads. The carousel and the game list each check a static
 * DataCache entry first and go to the network only when it is empty. The news feed uses arguments
 * kept from an earlier instance, or else a request tracked in disposables. The loaded feed goes
 * through showNews, which adds ads and the rating cell before the adapter receives it. Taps from
 * the feed, carousel, games and banner go through listener fields at the end of the class, which
 * open detail screens, deep links, the browser or the audio service.
 */
package com.lanmefen.grizzlies.ui.grizzlies.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.BrowserActivity;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.core.CoreConfig;
import com.lanmefen.grizzlies.core.IVenueCore;
import com.lanmefen.grizzlies.databinding.ViewGrizzliesHeaderNotGameDayBinding;
import com.lanmefen.grizzlies.deeplink.DeeplinkHelper;
import com.lanmefen.grizzlies.helpers.GoogleAdvHelper;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;
import com.lanmefen.grizzlies.helpers.share.BranchShareHelper;
import com.lanmefen.grizzlies.helpers.share.MediaSharable;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.Game;
import com.lanmefen.grizzlies.model.NBANewsResponse;
import com.lanmefen.grizzlies.model.media.Gallery;
import com.lanmefen.grizzlies.model.media.MEDIA_TYPE;
import com.lanmefen.grizzlies.model.media.Media;
import com.lanmefen.grizzlies.model.media.Social;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.network.NetworkResponseListener;
import com.lanmefen.grizzlies.network.RetrofitProvider;
import com.lanmefen.grizzlies.network.ScheduleRequest;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.ui.grizzlies.game.GrizzliesGameDetailsActivity;
import com.lanmefen.grizzlies.ui.grizzlies.home.adapters.GrizzliesHeroAdapter;
import com.lanmefen.grizzlies.ui.grizzlies.home.adapters.GrizzliesHomeAdapter;
import com.lanmefen.grizzlies.ui.grizzlies.home.adapters.HomeGameAdapter;
import com.lanmefen.grizzlies.ui.grizzlies.news.MediaClickListener;
import com.lanmefen.grizzlies.ui.grizzlies.news.details.MediaDetailActivity;
import com.lanmefen.grizzlies.ui.share.rating.RatingActionListener;
import com.lanmefen.grizzlies.ui.share.triggy.TriggyListener;
import com.lanmefen.grizzlies.utils.DataCache;
import com.lanmefen.grizzlies.utils.Utils;
import com.lanmefen.grizzlies.utils.listen_live.AudioService;
import com.lanmefen.grizzlies.widgets.game_banner.GameBannerListener;
import com.lanmefen.grizzlies.widgets.game_banner.GameBannerView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The team's home tab: a header with the featured carousel, the game day banner (score, leaders,
 * listen live) and the coming games, above the feed of the team's news (with ads and the rating
 * cell). The loaded feed can be handed to the app switcher as cached
 * data and comes back as this fragment's arguments.
 */
public class GrizzliesHomeFragment extends BaseFragment {
    /**
     * Bundle key written by getCachedData and read in onCreate. Both must use the same key, or
     * handed-over news is not found.
     */
    private static final String KEY_NEWS = "NewsList";
    private static final int NEWS_COUNT = 20;
    /**
     * Passed to GoogleAdvHelper as the ad interval. RATING_CELL_INDEX is the index where the
     * rating cell is inserted into the list returned by that helper.
     */
    private static final int AD_EVERY = 4;
    private static final int RATING_CELL_INDEX = 5;

    private ViewGrizzliesHeaderNotGameDayBinding header;
    private GrizzliesHomeAdapter adapter;
    private HomeGameAdapter gameAdapter;
    private GameBannerView gameBanner;
    /** The list position of the video cell that plays inline, if any. */
    private int playingVideo = RecyclerView.NO_POSITION;
    private ArrayList<Media> news;
    /**
     * Holds the news subscription so onDestroy can drop it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the arguments lack the key, news stays null and onViewCreated goes to the network.
        if (getArguments() != null && getArguments().containsKey(KEY_NEWS)) {
            news = getArguments().getParcelableArrayList(KEY_NEWS);
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grizzlies_home, root, false);
        // Inflated directly into the top_item container and attached at once, so the header views
        // exist before the loads below use them.
        header = ViewGrizzliesHeaderNotGameDayBinding.inflate(inflater, view.findViewById(R.id.top_item), true);
        // Each game view carries its Game in its tag. A tap on a view with any other tag is
        // ignored.
        gameAdapter = new HomeGameAdapter(inflater, v -> {
            if (v.getTag() instanceof Game) {
                GrizzliesGameDetailsActivity.showGameDetailsActivity(getActivity(), ((Game) v.getTag()).getNbaId());
            }
        });
        header.gamesList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        header.gamesList.setAdapter(gameAdapter);
        gameBanner = new GameBannerView(requireContext());
        gameBanner.setListener(gameBannerListener);
        // The banner is created in code at full width and 220dp high. Its container stays hidden
        // until the banner reports a game day.
        header.gameSliderContainer.addView(gameBanner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(220)));
        header.gameSliderContainer.setVisibility(View.GONE);

        RecyclerView recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Menu items tapped in the feed go to the same deep link handler as the carousel. The
        // adapter also receives the activity, every listener and this fragment's lifecycle.
        adapter = new GrizzliesHomeAdapter((AppCompatActivity) requireActivity(), inflater, mediaClickListener, shareListener,
                item -> DeeplinkHelper.handleDeepLinkFromMenuItem(getActivity(), item), ratingActionListener, triggyListener,
                getLifecycle());
        recycler.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When news came from the arguments, both the request and the progress indicator are
        // skipped.
        loadHero();
        loadGames();
        if (news != null) {
            showNews();
        } else {
            loadNews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        gameBanner.onResume();
        // The receiver is registered only while resumed and unregistered in onPause. The two calls
        // must stay paired, because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        requireActivity().registerReceiver(audioReceiver, new IntentFilter(AudioService.ACTION_VIEW_UPDATE));
    }

    @Override
    public void onPause() {
        super.onPause();
        gameBanner.onPause();
        requireActivity().unregisterReceiver(audioReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes the pending news request, so its callback cannot touch views after
        // destruction. The hero and schedule callbacks are not tracked and depend on their isAdded
        // checks.
        disposables.clear();
    }

    /** The loaded feed, for the app switcher to show this screen before it loads again. */
    public Bundle getCachedData() {
        // Empty until the news has loaded. In that case the next instance finds no key and
        // requests the feed again.
        Bundle bundle = new Bundle();
        if (news != null) {
            bundle.putParcelableArrayList(KEY_NEWS, news);
        }
        return bundle;
    }

    private void loadHero() {
        // When the static cache is filled, no request is made at all.
        if (DataCache.grizzliesHomeHeroCarouselNonGameDay != null) {
            showHero(DataCache.grizzliesHomeHeroCarouselNonGameDay);
            return;
        }
        CoreConfig.buildVenueCore(requireContext()).getGrizzliesFeatureItems(new IVenueCore.VenueMenuListener() {
            @Override
            public void onSuccess(List<VenueMenuItem> response) {
                // The cache is filled even if the fragment has gone, so the next instance still
                // uses the result.
                DataCache.grizzliesHomeHeroCarouselNonGameDay = new ArrayList<>(response);
                if (isAdded()) {
                    showHero(DataCache.grizzliesHomeHeroCarouselNonGameDay);
                }
            }

            // A failure caches nothing, so the next load tries again. The carousel stays empty
            // until then.
            @Override
            public void onFailure(String message) {
            }
        });
    }

    private void showHero(List<VenueMenuItem> items) {
        header.heroCarousel.setAdapter(new GrizzliesHeroAdapter(items, item -> DeeplinkHelper.handleDeepLinkFromMenuItem(getActivity(), item)));
        // The indicator dots match the item count and start on the first page without animation.
        header.dots.setCount(items.size());
        header.dots.goToPosition(0, false);
    }

    private void loadGames() {
        if (DataCache.grizzliesSchedule != null) {
            gameAdapter.refresh(DataCache.grizzliesSchedule);
            return;
        }
        new ScheduleRequest().execute(getActivity(), (NetworkResponseListener<Game.List>) response -> {
            // Only a successful response with data is cached and shown. Otherwise the games list
            // keeps whatever it had.
            if (response.isSuccess() && response.getData() != null) {
                DataCache.grizzliesSchedule = response.getData();
                if (isAdded()) {
                    gameAdapter.refresh(response.getData());
                }
            }
        });
    }

    private void loadNews() {
        showProgress();
        // Requests NEWS_COUNT items with 0 as the second argument on the io scheduler, and
        // delivers the result on the main thread where views can be changed. An error only hides
        // the progress and leaves news null.
        disposables.add(RetrofitProvider.getMediaService(requireContext()).getNews(NEWS_COUNT, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((NBANewsResponse response) -> {
                    // A null result list becomes an empty one, so showNews and getCachedData work
                    // on a real list from here on.
                    news = response.getResults() != null ? response.getResults() : new ArrayList<>();
                    DataCache.newsList = news;
                    showNews();
                    hideProgress();
                }, error -> hideProgress()));
    }

    private void showNews() {
        // The display list is built from the news and AD_EVERY by the helper, and the rating cell
        // is added to that result.
        List<Media> items = GoogleAdvHelper.addAdvertisementToMedia(news, AD_EVERY);
        // The rating cell stands at its index until the rating flow is done, as on the other homes.
        if (!PreferenceHelper.didUserDoRating(getContext()) && items.size() > RATING_CELL_INDEX) {
            // The rating cell is a blank Media marked only by its nid. For example, a display list
            // of 8 items gets it at index 5 and grows to 9, while a list of 5 or fewer gets none.
            Media ratingCell = new Media();
            ratingCell.setNid("APP_RATING_CELL");
            items.add(RATING_CELL_INDEX, ratingCell);
        }
        adapter.refresh(items);
    }

    private final MediaClickListener mediaClickListener = new MediaClickListener() {
        @Override
        public void onVideoClick(String id, int position) {
            // One inline player at a time: the cell that played before goes back to its thumbnail.
            if (playingVideo != RecyclerView.NO_POSITION && playingVideo != position) {
                adapter.notifyItemChanged(playingVideo);
            }
            // Recorded even when the same cell plays again, so the next different cell knows which
            // one to reset.
            playingVideo = position;
        }

        @Override
        public void onMediaClick(String nid, MEDIA_TYPE type) {
            // Taps that arrive while the fragment is detached are ignored. The detail screen opens
            // with a slide-in-from-right transition.
            if (getActivity() != null) {
                startActivity(MediaDetailActivity.newIntent(getActivity(), nid, type.toString()));
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }

        @Override
        public void onSocialItemClick(Social social) {
            // Social items without a permalink do nothing. Others open in whatever app handles the
            // link.
            if (getActivity() != null && social.getPermalink() != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(social.getPermalink())));
            }
        }

        @Override
        public void onGalleryItemClick(Gallery gallery) {
            if (getActivity() != null) {
                startActivity(MediaDetailActivity.newIntent(getActivity(), gallery));
            }
        }
    };

    private final ShareListener shareListener = new ShareListener() {
        @Override
        public void onMediaShareClickListener(MediaSharable mediaSharable) {
            BranchShareHelper.shareMediaContent(getActivity(), mediaSharable);
        }
    };

    private final RatingActionListener ratingActionListener = new RatingActionListener() {
        @Override
        public void onStoreReviewClicked() {
            if (getActivity() != null) {
                // Opens the store page for this app's own package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
            }
        }

        @Override
        public void onFeedbackClicked() {
            if (getActivity() != null) {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@team.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "App Feedback");
                // This MIME type limits the chooser to apps that handle email messages. The
                // chooser is shown even when only one app could handle it.
                email.setType("message/rfc822");
                startActivity(Intent.createChooser(email, "Choose an Email client :"));
            }
        }

        @Override
        public void markAsDone() {
            PreferenceHelper.markRatingAsDone(getContext());
        }
    };

    /**
     * Returns false for every uri it is asked about.
     */
    private final TriggyListener triggyListener = uri -> false;

    /** The audio service's state, for the banner's listen button. */
    private final BroadcastReceiver audioReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra defaults to false when the broadcast does not carry it.
            gameBanner.updateListenButton(intent.getBooleanExtra(AudioService.EXTRA_VIEW_STARTED, false));
        }
    };

    private final GameBannerListener gameBannerListener = new GameBannerListener() {
        @Override
        public void onFullStatClick(String gameId) {
            // Full stats and preview open the same game details screen on different tabs: box
            // score and overview.
            GrizzliesGameDetailsActivity.showGameDetailsActivity(requireActivity(), gameId, GrizzliesGameDetailsActivity.SCREEN_TYPE.BOX_SCORE);
        }

        // The banner's hide and show events need no handling here. The container's visibility
        // follows onGameDayChecked instead.
        @Override
        public void onViewHidden() {
        }

        @Override
        public void onViewVisible() {
        }

        @Override
        public void onBuyTicketClick(String url) {
            DeeplinkHelper.openPurchaseSDK(requireActivity(), url);
        }

        @Override
        public void onPreviewClick(String gameId) {
            GrizzliesGameDetailsActivity.showGameDetailsActivity(requireActivity(), gameId, GrizzliesGameDetailsActivity.SCREEN_TYPE.OVERVIEW);
        }

        @Override
        public void onGameDayChecked(boolean hasGameDay, boolean isChecked) {
            // Only hasGameDay decides the container's visibility; isChecked is not used.
            header.gameSliderContainer.setVisibility(hasGameDay ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onTuneInClick() {
            BrowserActivity.startBrowserActivity(requireActivity(), getString(R.string.tune_in_url), true);
        }

        @Override
        public void onAdBigClicked(VenueMenuItem item) {
            DeeplinkHelper.handleDeepLinkFromMenuItem(getActivity(), item);
        }

        @Override
        public void onListenClick(String title, String url) {
            // The listen button toggles. While audio plays, a tap stops it; otherwise the service
            // gets a play request with the url and the title as its description.
            if (AudioService.isPlaying) {
                Utils.stopListenLive(getContext());
                return;
            }
            Intent play = new Intent(requireContext(), AudioService.class).setAction(AudioService.ACTION_PLAY);
            play.putExtra(AudioService.EXTRA_AUDIO_URL, url);
            play.putExtra(AudioService.EXTRA_AUDIO_DESCRIPTION, title);
            requireContext().startService(play);
        }

        @Override
        public void onWatchClick(String title, String url) {
            // Watch and media links open in whatever app handles the url.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }

        @Override
        public void onMediaClick(String title, String url) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    };
}
