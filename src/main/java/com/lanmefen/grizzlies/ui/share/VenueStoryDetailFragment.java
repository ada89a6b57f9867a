/*
 * Shows one venue story: the story id and app id come from the arguments, and the story is fetched
 * once over the network, then rendered as HTML in a web view with its image, headline and date.
 * The app id chooses the HTML loader, the newsletter sign-up link and the deeplink pattern used
 * for sharing. The fragment is its own MediaSharable, so sharing reads the title, deeplink and
 * thumbnail from the loaded story. Links tapped inside the article leave the web view and open
 * through an ACTION_VIEW intent.
 */
package com.lanmefen.grizzlies.ui.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.deeplink.DeeplinkSchemes;
import com.lanmefen.grizzlies.helpers.DateHelper;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;
import com.lanmefen.grizzlies.helpers.SocialHelper;
import com.lanmefen.grizzlies.helpers.share.BranchShareHelper;
import com.lanmefen.grizzlies.helpers.share.MediaSharable;
import com.lanmefen.grizzlies.model.venue.VenueStory;
import com.lanmefen.grizzlies.network.NetworkResponseListener;
import com.lanmefen.grizzlies.network.stories.VenueStoryDetailRequest;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.utils.FragmentHelper;
import com.lanmefen.grizzlies.utils.PicassoHelper;
import com.lanmefen.grizzlies.widgets.TypefacedWebView;

public class VenueStoryDetailFragment extends BaseFragment implements MediaSharable {
    /**
     * Argument key written by newInstance and read in onCreate, like APP_ID below.
     */
    private static final String ENTITY_ID = "entity_id";

    private ImageView photo;
    private TextView headline;
    private TextView date;
    private TypefacedWebView webView;
    private LinearLayout noTicketsLayout;
    private View bottomBar;
    /**
     * Chooses the content loader, sign-up link and deeplink by comparison with PreferenceHelper's
     * app constants.
     */
    private int appId;

    /**
     * Stays set while the fragment instance lives, so a recreated view refills without a new
     * request; null until a successful response.
     */
    private VenueStory venueStory;

    /**
     * Story id from the arguments, passed to VenueStoryDetailRequest.
     */
    private String mediaId;

    private static final String APP_ID = "app_id";

    private ImageView shareButton;

    /**
     * Packs the story id and app id into the arguments bundle, so onCreate can read them back.
     */
    public static VenueStoryDetailFragment newInstance(final String entityId, final int appId) {
        Bundle bundle = new Bundle();
        bundle.putString(ENTITY_ID, entityId);
        bundle.putInt(APP_ID, appId);

        VenueStoryDetailFragment venueStoryDetailFragment = new VenueStoryDetailFragment();
        venueStoryDetailFragment.setArguments(bundle);
        return venueStoryDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Missing keys fall back to an empty id and GRIZZLIES_APP; with no arguments at all,
            // mediaId stays null and appId stays 0.
            mediaId = getArguments().getString(ENTITY_ID, "");
            appId = getArguments().getInt(APP_ID, PreferenceHelper.GRIZZLIES_APP);
        }
    }

    @Override
    public View onCreateContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_fedex_news_detail, container, false);
        photo = (ImageView)root.findViewById(com.lanmefen.grizzlies.R.id.photo);
        headline = (TextView)root.findViewById(com.lanmefen.grizzlies.R.id.headline);
        shareButton = (ImageView)root.findViewById(R.id.share);
        date = (TextView)root.findViewById(com.lanmefen.grizzlies.R.id.published_date);
        webView = (TypefacedWebView)root.findViewById(com.lanmefen.grizzlies.R.id.webView);
        noTicketsLayout = (LinearLayout) root.findViewById(R.id.no_ticket);
        bottomBar = root.findViewById(R.id.bottom_bar);
        TextView signUpButton = (TextView) root.findViewById(R.id.sign_up_button);
        ImageView fbButton = (ImageView) root.findViewById(R.id.fb_button);
        ImageView twButton = (ImageView) root.findViewById(R.id.tw_button);
        ImageView instagramButton = (ImageView) root.findViewById(R.id.instagram_button);
        // Scripts in the story's HTML are allowed to run.
        webView.getSettings().setJavaScriptEnabled(true);
        shareButton.setOnClickListener(v -> onShareClicked());
        // The time view and the no-ticket layout of this layout are hidden for stories.
        root.findViewById(R.id.time).setVisibility(View.GONE);
        noTicketsLayout.setVisibility(View.GONE);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
        signUpButton.setOnClickListener(v -> onSignUpClick());
        // The social buttons are wired only when the fragment is attached at inflation; each opens
        // the current app's profile URL through SocialHelper.
        if(getActivity() != null) {
            twButton.setOnClickListener(v -> {
                SocialHelper.openSocialLink(getActivity(), SocialHelper.getCurrentAppTwitterUrl());
            });
            fbButton.setOnClickListener(v -> {
                SocialHelper.openSocialLink(getActivity(), SocialHelper.getCurrentAppFacebookUrl());
            });
            instagramButton.setOnClickListener(v -> {
                SocialHelper.openSocialLink(getActivity(), SocialHelper.getCurrentAppInstagramUrl());
            });
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The request runs only when no story is held yet; otherwise the held story fills the new
        // view directly.
        if (venueStory == null) {
            showProgress();
            new VenueStoryDetailRequest(mediaId).execute(getActivity(), venueStoryListener);
        } else {
            fillView();
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {


        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        // Every navigation inside the article is handed to an ACTION_VIEW intent, and true is
        // returned so the web view never loads it itself.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Intent intent = new Intent (Intent.ACTION_VIEW, request.getUrl());
            startActivity(intent);
            return true;
        }

        // Same handling for the String overload, which older Android versions call instead of the
        // request one.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent (Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
        }
    };

    // appId: 1 = Grizzlies, 2 = FedEx Forum, 3 = GCM
    private void fillView() {
        // An appId matching none of the three constants loads no article body, yet the image, date
        // and headline are still filled.
        if(appId == PreferenceHelper.FEDEX_FORUM_APP) {
            webView.loadFedexArticleContent(prepareHtmlDescription());
        } else if(appId == PreferenceHelper.GRIZZLIES_APP){
            webView.loadGrizzliesArticleContent("http://www.nba.com", prepareHtmlDescription());
        }else if(appId == PreferenceHelper.GRIND_CITY_MEDIA_APP){
            webView.loadGCMArticleContent(prepareHtmlDescription());
        }
        PicassoHelper.loadPicture(photo, venueStory != null? venueStory.getThumbnailUrl(): null);
        String date = venueStory.getStoryPublicationDate();
        // The same pattern is passed as source and target format for the publication date.
        this.date.setText(DateHelper.convertDateFromFormatToFormat(date, "MMMM d, yyyy", "MMMM d, yyyy"));
        headline.setText(venueStory.getStoryTitle());

        // The share button is made visible only once a story has been shown.
        shareButton.setVisibility(View.VISIBLE);

        hideProgress();
    }


    private String prepareHtmlDescription() {
        return venueStory.getStoryHtmlDescription();
    }

    private NetworkResponseListener<VenueStory> venueStoryListener = response -> {
        // Progress is hidden whether or not the request succeeded; on failure venueStory stays
        // null, so the views stay empty and onShareClicked keeps returning early.
        hideProgress();

        if (response.isSuccess()) {
            venueStory = response.getData();
            fillView();
        }
    };

    private void onSignUpClick() {
        if(getActivity() != null) {
            String signUpLink = "";
            // An appId matching none of the constants leaves the link empty, and the browser
            // fragment is still opened with it.
            if(appId == PreferenceHelper.FEDEX_FORUM_APP) {
                signUpLink = getString(R.string.fedex_eNews_sing_link);
            }else if(appId == PreferenceHelper.GRIZZLIES_APP){
                signUpLink = getString(R.string.grizzlies_eNews_sing_link);
            }else if(appId == PreferenceHelper.GRIND_CITY_MEDIA_APP){
                signUpLink = getString(R.string.gcm_eNews_sing_link);
            }
            FragmentHelper.replaceFragment(getActivity().getSupportFragmentManager(), InnerBrowserFragment.newInstance(signUpLink), InnerBrowserFragment.TAG, FragmentHelper.ANIM_TYPE.SLIDE_FROM_RIGHT);
        }
    }

    private void onShareClicked() {
        if (getActivity() == null  || venueStory == null) {
            return;
        }
        // The fragment passes itself, so the share helper reads title, deeplink and thumbnail from
        // the methods below.
        BranchShareHelper.shareMediaContent(getActivity(), this);
    }

    /**
     * These MediaSharable methods read venueStory without a null check and rely on onShareClicked
     * having confirmed it is loaded.
     */
    @Override
    public String prepareShareTitle() {
        return "Read: " + venueStory.getStoryTitle();
    }

    @Override
    public String getDeeplink() {
        // FEDEX_FORUM_APP picks FEDEX_NEWS, GRIND_CITY_MEDIA_APP picks GCM_NEWS, and any other id,
        // including GRIZZLIES_APP, picks GRIZZLIES_NEWS; the story id is formatted into that
        // pattern as a string.
        return String.format(appId == PreferenceHelper.FEDEX_FORUM_APP ? DeeplinkSchemes.FEDEX_NEWS :
                (appId == PreferenceHelper.GRIND_CITY_MEDIA_APP ? DeeplinkSchemes.GCM_NEWS: DeeplinkSchemes.GRIZZLIES_NEWS), String.valueOf(venueStory.getStoryId()));
    }

    @Override
    public String getThumbnailUrl() {
        // A missing thumbnail yields an empty string rather than null.
        return venueStory.getThumbnailUrl() != null ? venueStory.getThumbnailUrl() : "";
    }
}
