/*
 * Opens a single media detail screen (article, story, event, gallery, video) from one of several
 * launch intents and picks the matching detail fragment. The static newIntent builders each fill
 * one family of extras, and onCreate checks those families in a fixed order: search extras first,
 * then the parcelable payloads, and finally a deeplink type and id pair. Search launches fetch the
 * item over the network first. The listeners and the Retrofit callback then add the fragment, or
 * fall back to a generic story fragment built from mediaId and appId. Separately, a sponsor banner
 * is requested for the active app side and drawn when the menu result arrives.
 */
package com.lanmefen.grizzlies.ui.grizzlies.news.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmefen.grizzlies.GrizzliesApplication;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.core.CoreConfig;
import com.lanmefen.grizzlies.core.IVenueCore;
import com.lanmefen.grizzlies.deeplink.DeeplinkSchemes;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;
import com.lanmefen.grizzlies.model.NBAMediaDetailsResponse;
import com.lanmefen.grizzlies.model.fedex.news.FedExArticle;
import com.lanmefen.grizzlies.model.gcm_wordpress.article.GCMWordpressArticleItem;
import com.lanmefen.grizzlies.model.media.Gallery;
import com.lanmefen.grizzlies.model.media.MEDIA_TYPE;
import com.lanmefen.grizzlies.model.media.grizzlies_article.ArticleDetail;
import com.lanmefen.grizzlies.model.venue.VenueEvent;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.model.venue.VenueStory;
import com.lanmefen.grizzlies.network.NetworkResponseListener;
import com.lanmefen.grizzlies.network.RetrofitProvider;
import com.lanmefen.grizzlies.network.gcm_wordpress.GCMWordpressSingleArticleRequest;
import com.lanmefen.grizzlies.network.media.services.GrizzliesArticleDetailService;
import com.lanmefen.grizzlies.network.stories.VenueHomeStoriesRequest;
import com.lanmefen.grizzlies.ui.fedex.article.FedexArticleDetailFragment;
import com.lanmefen.grizzlies.ui.fedex.events.FedexEventDetailFragment;
import com.lanmefen.grizzlies.ui.fedex.home.gallery.FedexGridGalleryFragment;
import com.lanmefen.grizzlies.ui.fedex.news.FedexNewsDetailFragment;
import com.lanmefen.grizzlies.ui.grindCity.news.GrindCityNewsDetailFragment;
import com.lanmefen.grizzlies.ui.grizzlies.gallery.GrizzliesGridGalleryFragment;
import com.lanmefen.grizzlies.ui.grizzlies.player.TopV2Activity;
import com.lanmefen.grizzlies.ui.share.VenueStoryDetailFragment;
import com.lanmefen.grizzlies.utils.DataCache;
import com.lanmefen.grizzlies.utils.FragmentHelper;
import com.lanmefen.grizzlies.utils.PicassoHelper;
import com.lanmefen.grizzlies.widgets.LoadingProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MediaDetailActivity extends AppCompatActivity {

    /**
     * Keys for the payload extras. A launch normally carries only one family; if several are
     * present, onCreate takes the first in the order of its if/else chain.
     */
    private static String EXTRA_MEDIA_TYPE = "com.lanmefen.grizzlies.ui.grizzlies.news.details.extra_media_type";
    private static String EXTRA_MEDIA_ID = "com.lanmefen.grizzlies.ui.grizzlies.news.details.extra_media_id";
    private static String EXTRA_VENUE_EVENT = "com.lanmefen.grizzlies.ui.grizzlies.news.details.extra_venue_event";
    private static String EXTRA_NBA_GALLERY = "com.lanmefen.grizzlies.ui.grizzlies.news.details.extra_nba_gallery";
    private static String EXTRA_FEDEX_ARTICLE_STORY = "com.lanmefen.grizzlies.ui.grizzlies.news.details.extra_fedex_article_story";
    private static String EXTRA_VENUE_STORY = "com.lanmefen.grizzlies.ui.grizzlies.news.details.extra_venue_story";
    private static String EXTRA_GCM_ARTICLE = "com.lanmefen.grizzlies.ui.grizzlies.news.details.extra_gcm_article";

    /**
     * Search launches carry this id/side pair. onCreate checks it before every other extra and
     * returns early, so any other extras on such an intent are ignored.
     */
    private static String EXTRA_SEARCH_ENTITY_ID = "com.lanmefen.grizzlies.ui.grizzlies.news.details.extra_search_id";
    private static String EXTRA_SEARCH_APP_SIDE = "com.lanmefen.grizzlies.ui.grizzlies.news.details.extra_search_app";

    /**
     * At most one of these payload fields is filled from the intent per launch. venueStory can
     * also be set later by loadData, and gcmWordpressArticleItem by articleListener.
     */
    private VenueStory venueStory;
    private GCMWordpressArticleItem gcmWordpressArticleItem;
    private VenueEvent venueEvent;
    private Gallery gallery;
    private FedExArticle article;
    /**
     * Set only on the fallback branch of onCreate. If it stays null, openMediaDeeplink is never
     * reached for it, because a parcelable payload branch ran instead.
     */
    private DeeplinkSchemes.DEEPLINK_TYPE media_type;
    private String mediaId;
    /**
     * Assigned only when the search app-side extra is present. Otherwise it keeps its default 0,
     * and that value is what the generic VenueStoryDetailFragment fallbacks receive.
     */
    private int appId;
    private LoadingProgressView progressBar;
    /**
     * Besides showing the banner, this view serves as the main-thread poster for the fragment
     * transactions started from loadData's background thread.
     */
    public ImageView sponsor;
    /**
     * Shows the icon of the first menu item returned; an empty list clears the banner. Results
     * arriving while the activity is finishing are dropped, and a failure leaves the banner as it
     * was.
     */
    private IVenueCore.VenueMenuListener listener = new IVenueCore.VenueMenuListener() {
        @Override
        public void onSuccess(List<VenueMenuItem> response) {
            if(!isFinishing()){
                if (response.size() > 0) {
                    PicassoHelper.loadPicture(sponsor, response.get(0).getIconUrl());
                } else {
                    sponsor.setImageDrawable(null);
                }
            }

        }

        @Override
        public void onFailure(String errorMessage) {
        }
    };

    /**
     * Hides the spinner before the finishing check, so it is cleared even when the result is
     * ignored. On success, the story list is stored in the shared DataCache field and searched by
     * loadData; on failure, the generic story fragment is shown for mediaId.
     */
    private NetworkResponseListener<VenueStory.List> newsListener = response -> {
        hideProgress();
        if (isFinishing()) {
            return;
        }
        if (response.isSuccess()) {
            DataCache.fedExNewsArticleList = response.getData();
            loadData(DataCache.fedExNewsArticleList);
        } else {
            FragmentHelper.addFirstFragment(getSupportFragmentManager(), VenueStoryDetailFragment.newInstance(mediaId, appId), VenueStoryDetailFragment.class.getSimpleName());
        }
    };

    /**
     * Deeplink-style launch: onCreate later parses mediaType with DEEPLINK_TYPE.fromValue and
     * routes the id through openMediaDeeplink.
     */
    public static Intent newIntent(Context context, String mediaId, String mediaType) {
        Intent mediaIntent = new Intent(context, MediaDetailActivity.class);
        mediaIntent.putExtra(EXTRA_MEDIA_TYPE, mediaType);
        mediaIntent.putExtra(EXTRA_MEDIA_ID, mediaId);

        return mediaIntent;
    }

    /**
     * Stores the NONE constant's string as the type, so the fallback branch of onCreate still
     * finds a type extra to parse.
     */
    public static Intent newIntent(Context context, String mediaId) {
        Intent mediaIntent = new Intent(context, MediaDetailActivity.class);
        mediaIntent.putExtra(EXTRA_MEDIA_TYPE, MEDIA_TYPE.NONE.toString());
        mediaIntent.putExtra(EXTRA_MEDIA_ID, mediaId);

        return mediaIntent;
    }

    /**
     * The remaining builders each put one parcelable payload; onCreate shows it directly without
     * any network request.
     */
    public static Intent newIntent(Context context, VenueEvent event) {
        Intent eventIntent = new Intent(context, MediaDetailActivity.class);
        eventIntent.putExtra(EXTRA_VENUE_EVENT, event);

        return eventIntent;
    }

    public static Intent newIntent(Context context, VenueStory story) {
        Intent eventIntent = new Intent(context, MediaDetailActivity.class);
        eventIntent.putExtra(EXTRA_VENUE_STORY, story);

        return eventIntent;
    }

    public static Intent newIntent(Context context, FedExArticle article) {
        Intent eventIntent = new Intent(context, MediaDetailActivity.class);
        eventIntent.putExtra(EXTRA_FEDEX_ARTICLE_STORY, article);

        return eventIntent;
    }

    public static Intent newIntent(Context context, GCMWordpressArticleItem article) {
        Intent eventIntent = new Intent(context, MediaDetailActivity.class);
        eventIntent.putExtra(EXTRA_GCM_ARTICLE, article);

        return eventIntent;
    }

    public static Intent newIntent(Context context, Gallery gallery) {
        Intent eventIntent = new Intent(context, MediaDetailActivity.class);
        eventIntent.putExtra(EXTRA_NBA_GALLERY, gallery);

        return eventIntent;
    }

    /**
     * Search launch: appSideId overrides the currently open app for the theme, the sponsor request
     * and the lookup. It also becomes appId for the fallbacks.
     */
    public static Intent newIntent(Context context, String entityId, int appSideId) {
        Intent eventIntent = new Intent(context, MediaDetailActivity.class);
        eventIntent.putExtra(EXTRA_SEARCH_ENTITY_ID, entityId);
        eventIntent.putExtra(EXTRA_SEARCH_APP_SIDE, appSideId);

        return eventIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // App ids: 1 = Grizzlies, 2 = FedEx, 3 = Grind City
        int currentApp = GrizzliesApplication.getCurrentOpenApp();
        // setTheme must run before setContentView inflates any views, or the chosen theme is not
        // applied. Both switches fall back to the same default theme for unknown side values.
        if (getIntent().hasExtra(EXTRA_SEARCH_APP_SIDE)) {
            int appSide = getIntent().getIntExtra(EXTRA_SEARCH_APP_SIDE, PreferenceHelper.GRIZZLIES_APP);
            currentApp = appSide;
            appId = appSide;
            switch (appSide) {
                case PreferenceHelper.GRIZZLIES_APP:
                    setTheme(R.style.GrizzliesAppTheme);
                    break;
                case PreferenceHelper.FEDEX_FORUM_APP:
                    setTheme(R.style.FedexAppTheme);
                    break;
                case PreferenceHelper.GRIND_CITY_MEDIA_APP:
                    setTheme(R.style.GrindCityAppTheme);
                    break;
                default:
                    setTheme(R.style.GrizzliesAppTheme);
            }
        } else {
            switch (currentApp) {
                case PreferenceHelper.GRIZZLIES_APP:
                    setTheme(R.style.GrizzliesAppTheme);
                    break;
                case PreferenceHelper.FEDEX_FORUM_APP:
                    setTheme(R.style.FedexAppTheme);
                    break;
                case PreferenceHelper.GRIND_CITY_MEDIA_APP:
                    setTheme(R.style.GrindCityAppTheme);
                    break;
                default:
                    setTheme(R.style.GrizzliesAppTheme);
            }
        }
        setContentView(R.layout.activity_settings);

        // Looked up by id from the inflated layout. The back button is null-checked because the
        // layout may not contain it.
        sponsor = (ImageView) findViewById(R.id.sponsor_banner);
        progressBar = (LoadingProgressView) findViewById(R.id.progress_bar);
        View backPress = findViewById(R.id.toolbarImageLeft);
        if (backPress != null) {
            backPress.setOnClickListener(v -> onBackPressed());
        }

        // The sponsor source follows currentApp, which a search launch has already replaced; any
        // value other than the two listed sides uses the default sponsor call.
        if (currentApp == PreferenceHelper.FEDEX_FORUM_APP) {
            CoreConfig.buildVenueCore(getApplicationContext()).getFedExSponsor(listener);
        } else if (currentApp == PreferenceHelper.GRIND_CITY_MEDIA_APP) {
            CoreConfig.buildVenueCore(getApplicationContext()).getGrindCitySponsor(listener);
        } else {
            CoreConfig.buildVenueCore(getApplicationContext()).getGrizzliesSponsor(listener);
        }

        // Each side resolves the id differently. The default side queries article details with the
        // id as "nid" and HTML text. The forum side loads the whole story list and searches it.
        // The media side parses the id as an int for a single-article request. For a side value
        // not listed, no request is made.
        if (getIntent().hasExtra(EXTRA_SEARCH_ENTITY_ID)) {
            mediaId = getIntent().getStringExtra(EXTRA_SEARCH_ENTITY_ID);
            switch (currentApp) {
                case PreferenceHelper.GRIZZLIES_APP:
                    // Only this branch skips showProgress, so no spinner is shown while the
                    // Retrofit call runs.
                    GrizzliesArticleDetailService articleService = RetrofitProvider.getGrizzliesArticleDetailService(this);
                    Map<String, String> tempParams = new HashMap<>();
                    tempParams.put("nid", mediaId);
                    tempParams.put("textformat", "html");
                    Call<NBAMediaDetailsResponse> call = articleService.getArticleDetail(tempParams);
                    call.enqueue(detailCallback);

                    break;
                case PreferenceHelper.FEDEX_FORUM_APP:
                    showProgress();
                    VenueHomeStoriesRequest request = new VenueHomeStoriesRequest();
                    request.execute(this, newsListener);

                    break;
                case PreferenceHelper.GRIND_CITY_MEDIA_APP:
                    GCMWordpressSingleArticleRequest gcmRequest = new GCMWordpressSingleArticleRequest(Integer.parseInt(mediaId));
                    gcmRequest.execute(this, articleListener);

                    break;
            }

            // Returning here skips the intent payload handling below. The fragment is added later
            // by whichever callback the request fires.
            return;
        }

        // The order of this chain sets the precedence when several payload extras are present:
        // article, story, event, gallery, GCM article, then type and id.
        if (getIntent().hasExtra(EXTRA_FEDEX_ARTICLE_STORY)) {
            article = getIntent().getParcelableExtra(EXTRA_FEDEX_ARTICLE_STORY);
        } else if (getIntent().hasExtra(EXTRA_VENUE_STORY)) {
            venueStory = getIntent().getParcelableExtra(EXTRA_VENUE_STORY);
        } else if (getIntent().hasExtra(EXTRA_VENUE_EVENT)) {
            venueEvent = getIntent().getParcelableExtra(EXTRA_VENUE_EVENT);
        } else if (getIntent().hasExtra(EXTRA_NBA_GALLERY)) {
            gallery = getIntent().getParcelableExtra(EXTRA_NBA_GALLERY);
        } else if (getIntent().hasExtra(EXTRA_GCM_ARTICLE)) {
            gcmWordpressArticleItem = getIntent().getParcelableExtra(EXTRA_GCM_ARTICLE);
        } else {
            media_type = DeeplinkSchemes.DEEPLINK_TYPE.fromValue(getIntent().getStringExtra(EXTRA_MEDIA_TYPE));
            mediaId = getIntent().getStringExtra(EXTRA_MEDIA_ID);
        }

        // Dispatches on whichever payload field is non-null. The article field read above has no
        // branch here, so a launch carrying only that payload reaches openMediaDeeplink with a
        // null type.
        if (venueStory != null) {
            // For a story payload, a fragment is added only on the forum side; the other sides
            // leave the screen without content.
            switch (currentApp) {
                case PreferenceHelper.GRIZZLIES_APP:
                    break;
                case PreferenceHelper.FEDEX_FORUM_APP:
                    FragmentHelper.addFirstFragment(getSupportFragmentManager(), FedexNewsDetailFragment.newInstance(venueStory), FedexNewsDetailFragment.class.getSimpleName());
                    break;
                case PreferenceHelper.GRIND_CITY_MEDIA_APP:
                    break;
            }
        } else if (gcmWordpressArticleItem != null) {
            FragmentHelper.addFirstFragment(getSupportFragmentManager(), GrindCityNewsDetailFragment.newInstance(gcmWordpressArticleItem), GrindCityNewsDetailFragment.class.getSimpleName());
        } else if (venueEvent != null) {
            FragmentHelper.addFirstFragment(getSupportFragmentManager(), FedexEventDetailFragment.newInstance(venueEvent), FedexEventDetailFragment.class.getSimpleName());
        } else if (gallery != null) {
            FragmentHelper.addFirstFragment(getSupportFragmentManager(), GrizzliesGridGalleryFragment.newInstance(gallery), GrizzliesGridGalleryFragment.class.getSimpleName());
        } else {
            openMediaDeeplink(media_type, mediaId);
        }
    }

    /**
     * Video ids start a separate player activity at start position 0.0, play a slide transition
     * and finish this activity, so back does not return to an empty screen. NONE and the audio
     * type add nothing; types not listed close the activity.
     */
    private void openMediaDeeplink(DeeplinkSchemes.DEEPLINK_TYPE type, String objectId) {
        switch (type) {
            case GRIZZLIES_VIDEO:
                Intent video = TopV2Activity.Companion.newIntentForActivity(MediaDetailActivity.this, objectId, 0.0);
                MediaDetailActivity.this.startActivity(video);
                MediaDetailActivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                MediaDetailActivity.this.finish();
                break;
            case GRIZZLIES_NEWS:
                FragmentHelper.addFirstFragment(getSupportFragmentManager(), GrizzliesArticleDetailFragment.newInstance(objectId), GrizzliesArticleDetailFragment.class.getSimpleName());
                break;
            case GRIZZLIES_GALLERY:
                FragmentHelper.addFirstFragment(getSupportFragmentManager(), GrizzliesGridGalleryFragment.newInstance(objectId), GrizzliesGridGalleryFragment.class.getSimpleName());
                break;
            case FEDEX_NEWS:
                FragmentHelper.addFirstFragment(getSupportFragmentManager(), FedexNewsDetailFragment.newInstance(objectId), FedexNewsDetailFragment.class.getSimpleName());
                break;
            case FEDEX_PHOTO:
                FragmentHelper.addFirstFragment(getSupportFragmentManager(), FedexGridGalleryFragment.newInstance(objectId), FedexGridGalleryFragment.class.getSimpleName());
                break;
            case FEDEX_EVENT:
                // The event fragment is added under a different class's tag, which matters to any
                // code that looks this fragment up by tag.
                FragmentHelper.addFirstFragment(getSupportFragmentManager(), FedexEventDetailFragment.newInstance(objectId), FedexArticleDetailFragment.class.getSimpleName());
                break;
            case GCM_AUDIO:
                break;
            case GCM_NEWS:
                FragmentHelper.addFirstFragment(getSupportFragmentManager(), GrindCityNewsDetailFragment.newInstance(objectId), GrindCityNewsDetailFragment.class.getSimpleName());
                break;
            case NONE:
                break;
            default:
                finish();
        }

    }

    /**
     * With more than one back-stack entry, the normal back handling runs. With zero or one entry,
     * the activity finishes with a slide-out animation rather than popping to an empty container.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressed();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        }
    }

    /**
     * Runs only with a non-empty list and a non-null id; otherwise the generic fragment is added
     * at once on the calling thread. The scan runs on a new thread, and each fragment transaction
     * is posted back to the UI thread through the sponsor view.
     */
    private void loadData(ArrayList<VenueStory> venueStories) {
        if (venueStories != null && venueStories.size() > 0 && mediaId != null) {
            new Thread(() -> {
                boolean found = false;
                // Linear scan where the first matching id wins. For ids "a", "b", "c" and mediaId
                // "b", the second story is shown and the loop stops. If nothing matches, the
                // generic fragment is shown with mediaId and appId.
                for (VenueStory story : venueStories) {
                    if (story.getStoryId().equals(mediaId)) {
                        found = true;
                        venueStory = story;
                        sponsor.post(() -> FragmentHelper.addFirstFragment(getSupportFragmentManager(), FedexNewsDetailFragment.newInstance(story), FedexNewsDetailFragment.class.getSimpleName()));
                        break;
                    }
                }
                if (!found) {
                    sponsor.post(() -> FragmentHelper.addFirstFragment(getSupportFragmentManager(), VenueStoryDetailFragment.newInstance(mediaId, appId), VenueStoryDetailFragment.class.getSimpleName()));
                }
            }).start();
        } else {
            FragmentHelper.addFirstFragment(getSupportFragmentManager(), VenueStoryDetailFragment.newInstance(mediaId, appId), VenueStoryDetailFragment.class.getSimpleName());
        }
    }

    /**
     * Uses only the first element of the response content, cast to ArticleDetail. A null body,
     * null content or empty list, as well as a network failure, all lead to the generic story
     * fragment.
     */
    private Callback<NBAMediaDetailsResponse> detailCallback = new Callback<NBAMediaDetailsResponse>() {
        @Override
        public void onResponse(Call<NBAMediaDetailsResponse> call, Response<NBAMediaDetailsResponse> response) {
            // Checked in both callbacks so no fragment transaction is attempted on an activity
            // that is already closing.
            if (isFinishing()) {
                return;
            }
            if (response.body() != null && response.body().getContent() != null && response.body().getContent().size() > 0) {
                FragmentHelper.addFirstFragment(getSupportFragmentManager(), GrizzliesArticleDetailFragment.newInstance((ArticleDetail) response.body().getContent().get(0)), GrizzliesArticleDetailFragment.class.getSimpleName());
            } else {
                FragmentHelper.addFirstFragment(getSupportFragmentManager(), VenueStoryDetailFragment.newInstance(mediaId, appId), VenueStoryDetailFragment.class.getSimpleName());
            }
        }

        @Override
        public void onFailure(Call<NBAMediaDetailsResponse> call, Throwable t) {
            if (isFinishing()) {
                return;
            }
            FragmentHelper.addFirstFragment(getSupportFragmentManager(), VenueStoryDetailFragment.newInstance(mediaId, appId), VenueStoryDetailFragment.class.getSimpleName());
        }
    };
    /**
     * The assignment inside the condition keeps the fetched item in the field only when the
     * request succeeded. A success with null data, or any failure, falls back to the generic story
     * fragment.
     */
    private NetworkResponseListener<GCMWordpressArticleItem> articleListener = response -> {
        if (isFinishing()) {
            return;
        }
        if (response.isSuccess() && (gcmWordpressArticleItem = response.getData()) != null) {
            FragmentHelper.addFirstFragment(getSupportFragmentManager(), GrindCityNewsDetailFragment.newInstance(gcmWordpressArticleItem), GrindCityNewsDetailFragment.class.getSimpleName());
        } else {
            FragmentHelper.addFirstFragment(getSupportFragmentManager(), VenueStoryDetailFragment.newInstance(mediaId, appId), VenueStoryDetailFragment.class.getSimpleName());
        }
    };

    /**
     * Changes visibility only when it differs, so repeated calls leave the view untouched.
     */
    private void showProgress() {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
     */
    private void hideProgress() {
        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
