package com.lanmefen.grizzlies.ui.grizzlies.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The team's home tab: a header with the featured carousel and the coming games, above the feed
 * of the team's news (with ads). The loaded feed can be handed to the app switcher as cached
 * data and comes back as this fragment's arguments.
 */
public class GrizzliesHomeFragment extends BaseFragment {
    private static final String KEY_NEWS = "NewsList";
    private static final int NEWS_COUNT = 20;
    private static final int AD_EVERY = 4;

    private ViewGrizzliesHeaderNotGameDayBinding header;
    private GrizzliesHomeAdapter adapter;
    private HomeGameAdapter gameAdapter;
    private ArrayList<Media> news;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(KEY_NEWS)) {
            news = getArguments().getParcelableArrayList(KEY_NEWS);
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grizzlies_home, root, false);
        header = ViewGrizzliesHeaderNotGameDayBinding.inflate(inflater, view.findViewById(R.id.top_item), true);
        gameAdapter = new HomeGameAdapter(inflater, v -> {
            if (v.getTag() instanceof Game) {
                GrizzliesGameDetailsActivity.showGameDetailsActivity(getActivity(), ((Game) v.getTag()).getNbaId());
            }
        });
        header.gamesList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        header.gamesList.setAdapter(gameAdapter);

        RecyclerView recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GrizzliesHomeAdapter((AppCompatActivity) requireActivity(), inflater, mediaClickListener, shareListener,
                item -> DeeplinkHelper.handleDeepLinkFromMenuItem(getActivity(), item), ratingActionListener, triggyListener,
                getLifecycle());
        recycler.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadHero();
        loadGames();
        if (news != null) {
            showNews();
        } else {
            loadNews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    /** The loaded feed, for the app switcher to show this screen before it loads again. */
    public Bundle getCachedData() {
        Bundle bundle = new Bundle();
        if (news != null) {
            bundle.putParcelableArrayList(KEY_NEWS, news);
        }
        return bundle;
    }

    private void loadHero() {
        if (DataCache.grizzliesHomeHeroCarouselNonGameDay != null) {
            showHero(DataCache.grizzliesHomeHeroCarouselNonGameDay);
            return;
        }
        CoreConfig.buildVenueCore(requireContext()).getGrizzliesFeatureItems(new IVenueCore.VenueMenuListener() {
            @Override
            public void onSuccess(List<VenueMenuItem> response) {
                DataCache.grizzliesHomeHeroCarouselNonGameDay = new ArrayList<>(response);
                if (isAdded()) {
                    showHero(DataCache.grizzliesHomeHeroCarouselNonGameDay);
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    private void showHero(List<VenueMenuItem> items) {
        header.heroCarousel.setAdapter(new GrizzliesHeroAdapter(items, item -> DeeplinkHelper.handleDeepLinkFromMenuItem(getActivity(), item)));
        header.dots.setCount(items.size());
        header.dots.goToPosition(0, false);
    }

    private void loadGames() {
        if (DataCache.grizzliesSchedule != null) {
            gameAdapter.refresh(DataCache.grizzliesSchedule);
            return;
        }
        new ScheduleRequest().execute(getActivity(), (NetworkResponseListener<Game.List>) response -> {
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
        disposables.add(RetrofitProvider.getMediaService(requireContext()).getNews(NEWS_COUNT, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((NBANewsResponse response) -> {
                    news = response.getResults() != null ? response.getResults() : new ArrayList<>();
                    DataCache.newsList = news;
                    showNews();
                    hideProgress();
                }, error -> hideProgress()));
    }

    private void showNews() {
        adapter.refresh(GoogleAdvHelper.addAdvertisementToMedia(news, AD_EVERY));
    }

    private final MediaClickListener mediaClickListener = new MediaClickListener() {
        @Override
        public void onVideoClick(String id, int position) {
        }

        @Override
        public void onMediaClick(String nid, MEDIA_TYPE type) {
            if (getActivity() != null) {
                startActivity(MediaDetailActivity.newIntent(getActivity(), nid, type.toString()));
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }

        @Override
        public void onSocialItemClick(Social social) {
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
        }

        @Override
        public void onFeedbackClicked() {
        }

        @Override
        public void markAsDone() {
            PreferenceHelper.markRatingAsDone(getContext());
        }
    };

    private final TriggyListener triggyListener = uri -> false;
}
