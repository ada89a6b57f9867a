/*
 * Fragment that shows one article: its photo, headline, formatted date and HTML body in a web
 * view, plus share, newsletter sign-up and social buttons. Content comes either from a parcelled
 * ArticleDetail argument, or from a Retrofit request keyed by the media id, with progress shown
 * until a non-empty response arrives or the request fails. Links tapped in the body open through
 * an ACTION_VIEW intent after an analytics event is logged. Through MediaSharable it supplies the
 * share title, deeplink and thumbnail that BranchShareHelper reads when the share button is
 * tapped.
 */
package com.lanmefen.grizzlies.ui.grizzlies.news.details;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.deeplink.DeeplinkSchemes;
import com.lanmefen.grizzlies.helpers.DateHelper;
import com.lanmefen.grizzlies.helpers.SocialHelper;
import com.lanmefen.grizzlies.helpers.share.BranchShareHelper;
import com.lanmefen.grizzlies.helpers.share.MediaSharable;
import com.lanmefen.grizzlies.model.NBAMediaDetailsResponse;
import com.lanmefen.grizzlies.model.media.MEDIA_TYPE;
import com.lanmefen.grizzlies.model.media.SOCIAL_TYPE;
import com.lanmefen.grizzlies.model.media.grizzlies_article.ArticleDetail;
import com.lanmefen.grizzlies.network.RetrofitProvider;
import com.lanmefen.grizzlies.network.media.services.GrizzliesArticleDetailService;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.utils.PicassoHelper;
import com.lanmefen.grizzlies.utils.TrackerUtil;
import com.lanmefen.grizzlies.widgets.TypefacedWebView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GrizzliesArticleDetailFragment extends BaseFragment implements MediaSharable {
    /**
     * Bundle keys for the three factory variants; onCreate reads all three, and any key a factory
     * did not set reads back as null.
     */
    private static final String ARG_MEDIA_ID = "ARG_MEDIA_ID";
    private static final String ARG_MEDIA_TYPE = "ARG_MEDIA_TYPE";
    private static final String ARG_OBJECT = "ARG_OBJECT";

    private TypefacedWebView webView;
    private ImageView photo, shareButton;
    private TextView headline;
    private TextView date;
    private View bottomBar;

    private String mediaId;
    /**
     * Set only by the two-argument factory; it decides the share title prefix.
     */
    private MEDIA_TYPE mediaType;

    /**
     * Null until it arrives as an argument or from the network; click handlers and fillView check
     * for null before using it.
     */
    private ArticleDetail content;

    public GrizzliesArticleDetailFragment() {
    }

    /**
     * Stores only the id, so the article is fetched over the network and the share title uses the
     * "Read: " prefix.
     */
    public static GrizzliesArticleDetailFragment newInstance(String mediaId) {
        Bundle args = new Bundle();
        args.putString(ARG_MEDIA_ID, mediaId);
        GrizzliesArticleDetailFragment fragment = new GrizzliesArticleDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static GrizzliesArticleDetailFragment newInstance(String mediaId, String mediaType) {
        Bundle args = new Bundle();
        args.putString(ARG_MEDIA_ID, mediaId);
        args.putString(ARG_MEDIA_TYPE, mediaType);
        GrizzliesArticleDetailFragment fragment = new GrizzliesArticleDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores no media id; because content is present, onViewCreated fills the view without any
     * request.
     */
    public static GrizzliesArticleDetailFragment newInstance(ArticleDetail object) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_OBJECT, object);
        GrizzliesArticleDetailFragment fragment = new GrizzliesArticleDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mediaId = getArguments().getString(ARG_MEDIA_ID);
            // The type string exists only when the two-argument factory was used; otherwise
            // fromValue receives null.
            mediaType = MEDIA_TYPE.fromValue(getArguments().getString(ARG_MEDIA_TYPE));
            // A null result here sends onViewCreated down the network path.
            content = (ArticleDetail)getArguments().getParcelable(ARG_OBJECT);
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_article_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        photo = (ImageView) view.findViewById(com.lanmefen.grizzlies.R.id.photo);
        headline = (TextView) view.findViewById(com.lanmefen.grizzlies.R.id.headline);
        shareButton = view.findViewById(R.id.share);
        date = (TextView) view.findViewById(com.lanmefen.grizzlies.R.id.published_date);
        TextView signUpButton = view.findViewById(R.id.sign_up_button);
        ImageView facebookButton = view.findViewById(R.id.fb_button);
        ImageView twitterButton = view.findViewById(R.id.tw_button);
        ImageView instagramButton = view.findViewById(R.id.instagram_button);

        webView = (TypefacedWebView) view.findViewById(com.lanmefen.grizzlies.R.id.webView);
        bottomBar = view.findViewById(R.id.bottom_bar);
        // Hidden until the web view reports onPageFinished, so the bar appears only under a loaded
        // article.
        bottomBar.setVisibility(View.GONE);
        // JavaScript is enabled so that scripts in the article HTML can run.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(webViewClient);

        shareButton.setOnClickListener(v -> onShareClicked());
        signUpButton.setOnClickListener(v -> onSignUpClick());

        // These listeners are attached only if an activity is present when the view is created;
        // each reads the content title at click time, so a title that arrives later over the
        // network is still used.
        if (getActivity() != null) {
            twitterButton.setOnClickListener(v -> SocialHelper.openSocialLink(
                    getActivity(), SocialHelper.getCurrentAppTwitterUrl(), content != null ? content.getTitle() : "",
                    SOCIAL_TYPE.TWITTER));
            facebookButton.setOnClickListener(v -> SocialHelper.openSocialLink(
                    getActivity(), SocialHelper.getCurrentAppFacebookUrl(), content != null ? content.getTitle() : "",
                    SOCIAL_TYPE.FACEBOOK));
            instagramButton.setOnClickListener(v -> SocialHelper.openSocialLink(
                    getActivity(), SocialHelper.getCurrentAppInstagramUrl(), content != null ? content.getTitle() : "",
                    SOCIAL_TYPE.INSTAGRAM));
        }

        // Without a parcelled article, content is requested by id and progress stays up until
        // detailCallback handles the response.
        if (this.content == null) {
            showProgress();
            GrizzliesArticleDetailService newsDetailsService = RetrofitProvider.getGrizzliesArticleDetailService(getContext());
            Map<String, String> params = new HashMap<>();
            // The request sends nid set to the media id, and textformat set to html so the body
            // can go straight into the web view.
            params.put("nid", mediaId);
            params.put("textformat", "html");
            // enqueue runs asynchronously; Retrofit on Android delivers the callback on the main
            // thread, where the views can be updated.
            newsDetailsService.getArticleDetail(params).enqueue(detailCallback);
        } else {
            fillView();
        }
    }

    private void onSignUpClick() {
        if (getActivity() != null) {
            if (content != null) {
                // The event is logged only when content exists; the sign-up link opens either way.
                TrackerUtil.getInstance(getContext()).logEvent("Content Block", "eNews_Clicked", content.getTitle() + " eNews");
            }

            // Opens the sign-up page in a Custom Tab with a dark blue toolbar and no page title.
            CustomTabsIntent.Builder customTabsIntentBuilder = new CustomTabsIntent.Builder();
            customTabsIntentBuilder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.dark_blue));
            customTabsIntentBuilder.setShowTitle(false);
            CustomTabsIntent customTabsIntent = customTabsIntentBuilder.build();
            customTabsIntent.launchUrl(getActivity(), Uri.parse(getString(R.string.grizzlies_eNews_sing_link)));
        }
    }

    private void onShareClicked() {
        // Requires content because prepareShareTitle and getThumbnailUrl read it without a null
        // check.
        if (getActivity() != null && content != null) {
            BranchShareHelper.shareMediaContent(getActivity(), this);
        }
    }

    /**
     * A successful response fills the view and hides progress; a failure only hides progress, so
     * the view stays empty and the share button is not made visible.
     */
    private Callback<NBAMediaDetailsResponse> detailCallback = new Callback<NBAMediaDetailsResponse>() {
        @Override
        public void onResponse(Call<NBAMediaDetailsResponse> call, Response<NBAMediaDetailsResponse> response) {
            // Only a non-null body with at least one entry hides the progress; an empty body (e.g.
            // an error status) leaves it showing. The first content entry is taken and cast to
            // ArticleDetail.
            if (response.body() != null && !response.body().getContent().isEmpty()) {
                content = (ArticleDetail) response.body().getContent().get(0);
                fillView();
                hideProgress();
            }
        }

        @Override
        public void onFailure(Call<NBAMediaDetailsResponse> call, Throwable t) {
            hideProgress();
        }
    };

    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Shown only after the article page has finished loading.
            bottomBar.setVisibility(View.VISIBLE);
        }

        // Devices on API 24 and later call this request-based overload; older ones call the String
        // overload below. Both return true so the web view never loads the link itself.
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (content != null) {
                TrackerUtil.getInstance(view.getContext()).logEvent("Content Block", "Hyperlink_Icon_Clicked", content.getTitle() +
                        " - " + request.getUrl());
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
            // The link is handed to whatever app handles ACTION_VIEW for that URI.
            startActivity(intent);
            return true;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (content != null) {
                TrackerUtil.getInstance(view.getContext()).logEvent("Content Block", "Hyperlink_Icon_Clicked", content.getTitle() +
                        " - " + url);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
        }
    };

    private void fillView() {
        if (content != null) {
            // A null URL is passed when the article has no image.
            PicassoHelper.loadPicture(photo, content.getImage() != null ? content.getImage().getRaw() : null);
            headline.setText(content.getTitle());
            // The date is set only when a created value exists, and is reformatted from the
            // "yyyy-MM-dd" pattern to the "MMM d, yyyy" pattern.
            if (content.getFormatted() != null && content.getFormatted().getCreated() != null) {
                date.setText(DateHelper.convertDateFromFormatToFormat(content.getFormatted().getCreated(),
                        "yyyy-MM-dd", "MMM d, yyyy"));
            }
            // Loading the body eventually fires onPageFinished, which reveals the bottom bar.
            webView.loadGrizzliesArticleContent("http://www.nba.com", content.getBody());

            // The share button is made visible only once content is present.
            shareButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
     public String prepareShareTitle() {
        // For example, type VIDEO and title "T" give "Watch: T"; a null or other type gives "Read:
        // T".
        return (mediaType == MEDIA_TYPE.VIDEO ? "Watch: " : mediaType == MEDIA_TYPE.AUDIO ? "Listen: " : "Read: ") + content.getTitle();
    }

    @Override
     public String getDeeplink() {
        // Substitutes the media id into the GRIZZLIES_NEWS format string.
        return String.format(DeeplinkSchemes.GRIZZLIES_NEWS, mediaId);
    }

    @Override
     public String getThumbnailUrl() {
        // Returns null when the article has no image.
        return content.getImage() != null ? content.getImage().getThumbnail() : null;
    }
}
