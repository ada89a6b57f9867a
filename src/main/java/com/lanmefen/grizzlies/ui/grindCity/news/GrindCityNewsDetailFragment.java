/*
 * Shows one Grind City news article, taken either whole from the arguments or fetched by media id,
 * in a WebView with a header photo, headline, date and share, sign-up and social buttons. onCreate
 * decides which path applies. onCreateContentView wires the views and click handlers.
 * onViewCreated either fills the views at once or starts the single-article request, whose
 * listener fills them later. Every step that reads the article goes through the shared item field,
 * and fillView runs only once item is set.
 */
package com.lanmefen.grizzlies.ui.grindCity.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.helpers.DateHelper;
import com.lanmefen.grizzlies.helpers.SocialHelper;
import com.lanmefen.grizzlies.helpers.share.BranchShareHelper;
import com.lanmefen.grizzlies.model.gcm_wordpress.article.GCMWordpressArticleItem;
import com.lanmefen.grizzlies.model.media.SOCIAL_TYPE;
import com.lanmefen.grizzlies.network.NetworkResponseListener;
import com.lanmefen.grizzlies.network.gcm_wordpress.GCMWordpressSingleArticleRequest;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.utils.PicassoHelper;
import com.lanmefen.grizzlies.utils.TrackerUtil;
import com.lanmefen.grizzlies.widgets.TypefacedWebView;

public class GrindCityNewsDetailFragment extends BaseFragment {
    /**
     * Argument key for a parcelable article passed whole, so no network fetch is needed.
     */
    private static final String ARG_OBJECT = "ARG_OBJECT";

    /**
     * Argument key for the article's media id, stored as a string and parsed in onCreate.
     */
    private static final String ARG_MEDIA_ID = "ARG_MEDIA_ID";

    /**
     * Set either from the arguments in onCreate or by articleListener after a successful fetch; it
     * stays null until then, so click handlers test it before use.
     */
    private GCMWordpressArticleItem item;

    /**
     * Zero means no id was given; any other value makes onViewCreated fetch the article.
     */
    private int mediaId;

    private ImageView photo;

    private TextView headline, date;

    private ImageView shareButton;

    private View bottomBar;

    private TypefacedWebView webView;

    private ScrollView root;

    public static GrindCityNewsDetailFragment newInstance(GCMWordpressArticleItem item) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_OBJECT, item);
        GrindCityNewsDetailFragment fragment = new GrindCityNewsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The id travels as a string; onCreate parses it with Integer.valueOf, so a non-numeric string
     * throws there.
     */
    public static GrindCityNewsDetailFragment newInstance(String mediaId) {
        Bundle args = new Bundle();
        args.putString(ARG_MEDIA_ID, mediaId);
        GrindCityNewsDetailFragment fragment = new GrindCityNewsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // An instance built from an article has no ARG_MEDIA_ID, so the "0" default applies
            // and the parcelable is read instead; for example, newInstance("42") leaves item null
            // and mediaId 42.
            mediaId = Integer.valueOf(getArguments().getString(ARG_MEDIA_ID, "0"));
            if (mediaId == 0) {
                item = getArguments().getParcelable(ARG_OBJECT);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_grind_city_news_details, container, false);
        photo = root.findViewById(com.lanmefen.grizzlies.R.id.photo);
        headline = root.findViewById(com.lanmefen.grizzlies.R.id.headline);
        shareButton = root.findViewById(R.id.share);
        date = root.findViewById(com.lanmefen.grizzlies.R.id.published_date);
        webView = root.findViewById(com.lanmefen.grizzlies.R.id.webView);
        bottomBar = root.findViewById(R.id.bottom_bar);
        TextView signUpButton = root.findViewById(R.id.sign_up_button);
        ImageView facebookButton = root.findViewById(R.id.fb_button);
        ImageView twitterButton = root.findViewById(R.id.tw_button);
        ImageView instagramButton = root.findViewById(R.id.instagram_button);
        this.root = root.findViewById(R.id.root_scroll);
        // JavaScript is turned on so the article's rendered HTML can run its own scripts in the
        // WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        shareButton.setOnClickListener(view -> onShareClicked());
        webView.setWebViewClient(webViewClient);
        signUpButton.setOnClickListener(view -> onSignUpClick());
        // Each social lambda reads item when clicked rather than when it is created, so a title
        // that arrives from a later fetch is still passed; before that, an empty title is sent.
        if (getActivity() != null) {
            twitterButton.setOnClickListener(view -> SocialHelper.openSocialLink(
                    getActivity(),
                    SocialHelper.getCurrentAppTwitterUrl(),
                    item != null ? item.getItemTitle() : "",
                    SOCIAL_TYPE.TWITTER
            ));
            facebookButton.setOnClickListener(view -> SocialHelper.openSocialLink(
                    getActivity(),
                    SocialHelper.getCurrentAppFacebookUrl(),
                    item != null ? item.getItemTitle() : "",
                    SOCIAL_TYPE.FACEBOOK
            ));
            instagramButton.setOnClickListener(view -> SocialHelper.openSocialLink(
                    getActivity(),
                    SocialHelper.getCurrentAppInstagramUrl(),
                    item != null ? item.getItemTitle() : "",
                    SOCIAL_TYPE.INSTAGRAM
            ));
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No article yet means the media-id path, so the progress indicator stays up until
        // articleListener answers; a missing context skips the fetch and goes straight to
        // fillView.
        if (item == null && getContext() != null) {
            showProgress();
            new GCMWordpressSingleArticleRequest(mediaId).execute(getContext(), articleListener);
        } else {
            fillView();
        }
    }

    /**
     * Needs item to be non-null, since the content, date and title are read from it without
     * checks.
     */
    private void fillView() {
        webView.loadGCMArticleContent(prepareHtmlDescription());
        // Each link of the embedded media chain may be absent, so all are checked in order before
        // the large image's source URL is read; if any is missing, no photo is loaded.
        if (item.getEmbedded() != null && item.getEmbedded().getFeaturedmedia().size() > 0 &&
                item.getEmbedded().getFeaturedmedia().get(0).getMediaDetails() != null &&
                item.getEmbedded().getFeaturedmedia().get(0).getMediaDetails().getSizes() != null &&
                item.getEmbedded().getFeaturedmedia().get(0).getMediaDetails().getSizes().getLarge() != null) {
            String imageUrl = item.getEmbedded().getFeaturedmedia().get(0).getMediaDetails().getSizes().getLarge().getSourceUrl();
            if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                PicassoHelper.loadPicture(photo, imageUrl);
            }
        }
        // Converts the article's timestamp pattern into a long month name, day and four-digit
        // year.
        date.setText(DateHelper.convertDateFromFormatToFormat(item.getDate(), "yyyy-MM-dd'T'HH:mm:ss", "MMMM d, yyyy"));
        headline.setText(HtmlCompat.fromHtml(item != null && item.getTitle() != null ? item.getTitle().getRendered() : "", HtmlCompat.FROM_HTML_MODE_LEGACY));
        // The share button is made visible only here, so it appears only once an article is
        // actually on screen.
        shareButton.setVisibility(View.VISIBLE);
        //Analytics
        TrackerUtil.getInstance(getActivity()).logEvent("Content Block", "Content_Block_Clicked", !TextUtils.isEmpty(item.getItemTitle()) ? item.getItemTitle() : "");

    }

    private void onSignUpClick() {
        if (getActivity() != null) {
            if (item != null) {
                TrackerUtil.getInstance(getContext()).logEvent("Content Block", "eNews_Clicked", item.getTitle() + " eNews");
            }
            // Opens the eNews sign-up link in a Custom Tab with a gray toolbar and no page title
            // instead of leaving the app.
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.grind_city_gray));
            builder.setShowTitle(false);
            builder.build().launchUrl(getActivity(), Uri.parse(getString(R.string.gcm_eNews_sing_link)));
        }

    }

    /**
     * Keeps link taps out of the embedded article view: each tapped URL is logged with the article
     * title and then handed to an ACTION_VIEW intent.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        // Overload that receives a WebResourceRequest, used on newer platform levels; returning
        // true stops the WebView from loading the URL itself.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            TrackerUtil.getInstance(view.getContext()).logEvent("Content Block", "Hyperlink_Icon_Clicked", item.getItemTitle() + " - " + request.getUrl());

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, request.getUrl());
            startActivity(browserIntent);
            return true;
        }

        // String-URL overload for older platform levels, which do not call the request-based
        // variant; it behaves the same way.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            TrackerUtil.getInstance(view.getContext()).logEvent("Content Block", "Hyperlink_Icon_Clicked", item.getItemTitle() + " - " + url);

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
            return true;
        }

    };

    /**
     * Hands the loaded article to the Branch sharing helper; a tap before any article is loaded
     * does nothing.
     */
    private void onShareClicked() {
        if (getActivity() != null && item != null) {
            BranchShareHelper.shareMediaContent(getActivity(), item);
        }
    }

    private String prepareHtmlDescription() {
        return item.getContent().getRendered();
    }

    /**
     * Hides progress on every response, but fills the views only on success; after a failure the
     * page stays blank and the share button stays hidden.
     */
    private NetworkResponseListener<GCMWordpressArticleItem> articleListener = response -> {
        hideProgress();

        if (response.isSuccess()) {
            item = response.getData();
            fillView();
        }
    };
}
