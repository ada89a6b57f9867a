/*
 * Shows one news article. The event either arrives whole as a parcelable argument or is fetched by
 * media id, and fillView renders the title, date, image and HTML body once the event is present.
 * The web view loads the body, reveals the bottom bar with the sign-up and social buttons when the
 * page finishes, and sends every link tap to an external view intent. The share button builds its
 * title, deeplink and thumbnail from the loaded event through the MediaSharable methods.
 */
package com.lanmefen.grizzlies.ui.fedex.article;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.deeplink.DeeplinkSchemes;
import com.lanmefen.grizzlies.helpers.DateHelper;
import com.lanmefen.grizzlies.helpers.SocialHelper;
import com.lanmefen.grizzlies.helpers.share.BranchShareHelper;
import com.lanmefen.grizzlies.helpers.share.MediaSharable;
import com.lanmefen.grizzlies.model.venue.VenueEvent;
import com.lanmefen.grizzlies.network.NetworkResponseListener;
import com.lanmefen.grizzlies.network.events.VenueEventDetailRequest;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.ui.share.InnerBrowserFragment;
import com.lanmefen.grizzlies.utils.FragmentHelper;
import com.lanmefen.grizzlies.utils.PicassoHelper;
import com.lanmefen.grizzlies.widgets.TypefacedWebView;

public class FedexArticleDetailFragment extends BaseFragment implements MediaSharable{

	private final static String ARG_OBJECT = "ARG_OBJECT";
	private final static String ARG_MEDIA_ID = "ARG_MEDIA_ID";
	private VenueEvent venueEvent;
	private ImageView photo;
	private TextView headline;
	private ImageView shareButton;
	private TextView date;
	private TypefacedWebView webView;
	private View bottomBar;
	private String mediaId;
	/**
	 * Hides the progress indicator in both outcomes. On success it stores the event and renders
	 * it; on failure nothing is rendered.
	 */
	private NetworkResponseListener<VenueEvent> venueEventListener = response -> {
		hideProgress();
		if(response.isSuccess()){
			venueEvent = response.getData();
			fillView();
		}
	};

	/**
	 * Use this when the full event is already at hand; no network request is made for it.
	 */
	public static FedexArticleDetailFragment newInstance(VenueEvent object){
		Bundle args;
		args = new Bundle();
		args.putParcelable(ARG_OBJECT, object);
		FedexArticleDetailFragment fragment = new FedexArticleDetailFragment();
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Use this when only the id is known; onViewCreated then fetches the event.
	 */
	public static FedexArticleDetailFragment newInstance(String mediaId){
		Bundle args = new Bundle();
		args.putString(ARG_MEDIA_ID, mediaId);
		FedexArticleDetailFragment fragment = new FedexArticleDetailFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		if(getArguments() != null){
			// The event object is only read when no media id was passed
			mediaId = getArguments().getString(ARG_MEDIA_ID, "");
			// The default given to getString keeps mediaId non-null when the key is absent, so
			// length() cannot throw here.
			if(mediaId.length() != 0){
				return;
			}
			venueEvent = getArguments().getParcelable(ARG_OBJECT);
		}
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

		View rootView = inflater.inflate(R.layout.fragment_fedex_article_detail, container, false);
		photo = rootView.findViewById(com.lanmefen.grizzlies.R.id.photo);
		headline = rootView.findViewById(com.lanmefen.grizzlies.R.id.headline);
		shareButton = rootView.findViewById(R.id.share);
		date = rootView.findViewById(com.lanmefen.grizzlies.R.id.published_date);
		TextView signUpButton = rootView.findViewById(R.id.sign_up_button);
		ImageView facebookButton = rootView.findViewById(R.id.fb_button);
		ImageView twitterButton = rootView.findViewById(R.id.tw_button);
		ImageView instagramButton = rootView.findViewById(R.id.instagram_button);
		webView = rootView.findViewById(com.lanmefen.grizzlies.R.id.webView);
		bottomBar = rootView.findViewById(R.id.bottom_bar);
		// Stays hidden until the web view's onPageFinished shows it, so the sign-up and social
		// buttons appear only after the article body has loaded.
		bottomBar.setVisibility(View.GONE);
		webView.getSettings().setJavaScriptEnabled(true);

		shareButton.setOnClickListener(v -> onShareClicked());
		signUpButton.setOnClickListener(v -> onSignUpClick());

		// The social listeners are attached only if an activity is present at inflation; each tap
		// looks up the activity again.
		if(getActivity() != null){
			twitterButton.setOnClickListener(v -> SocialHelper.openSocialLink(getActivity(), SocialHelper.getCurrentAppTwitterUrl()));
			facebookButton.setOnClickListener(v -> SocialHelper.openSocialLink(getActivity(), SocialHelper.getCurrentAppFacebookUrl()));
			instagramButton.setOnClickListener(v -> SocialHelper.openSocialLink(getActivity(), SocialHelper.getCurrentAppInstagramUrl()));
		}
		webView.setWebViewClient(webViewClient);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		// venueEvent is non-null only when onCreate read it from the arguments. A null here means
		// the event is fetched by mediaId and rendered from the listener instead.
		if(venueEvent == null){
			showProgress();
			new VenueEventDetailRequest(mediaId).execute(getContext(), venueEventListener);
		}
		else{
			fillView();
		}
	}

	/**
	 * Requires venueEvent to be set; it is called only from onViewCreated with a non-null event or
	 * from the success branch of the listener.
	 */
	private void fillView(){
		webView.loadFedexArticleContent(prepareHtmlDescription());
		PicassoHelper.loadPicture(photo, venueEvent.getEventImage1());
		// Converts from the feed's pattern, which has hour, minute, second and fraction, to a
		// short month name, day and year.
		date.setText(DateHelper.convertDateFromFormatToFormat(venueEvent.getEventStartDate(), "yyyy-MM-dd hh:mm:ss.S", "MMM d, yyyy"));
		headline.setText(venueEvent.getEventTitle());
		// Share is enabled only after an event has been rendered, since the share callbacks read
		// from it.
		shareButton.setVisibility(View.VISIBLE);
	}

	private void onSignUpClick(){
		if(getActivity() != null){
			String link = getString(R.string.fedex_eNews_sing_link);
			FragmentHelper.replaceFragment(getActivity().getSupportFragmentManager(), InnerBrowserFragment.newInstance(link), InnerBrowserFragment.TAG, FragmentHelper.ANIM_TYPE.SLIDE_FROM_RIGHT);
		}
	}

	private void onShareClicked(){
		// venueEvent is checked here because prepareShareTitle, getDeeplink and getThumbnailUrl
		// dereference it without checks.
		if(getActivity() != null && venueEvent != null){
			BranchShareHelper.shareMediaContent(getActivity(), this);
		}
	}

	private String prepareHtmlDescription(){
		return venueEvent.getEventDescriptionHTML();
	}

	private WebViewClient webViewClient = new WebViewClient() {
		@Override
		public void onPageFinished(WebView view, String url){
			super.onPageFinished(view, url);
			bottomBar.setVisibility(View.VISIBLE);
		}

		// Returning true cancels loading inside this web view, so every link opens through an
		// ACTION_VIEW intent instead. The String overload below handles platform versions that
		// call that form instead of the request form.
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request){
			Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
			startActivity(intent);
			return true;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
			return true;
		}
	};

	@Override
	public String prepareShareTitle(){
		return "Read: " + venueEvent.getEventTitle();
	}

	@Override
	public String getDeeplink(){
		// The deeplink scheme constant is used as a format string, and the event id, converted to
		// text, fills its placeholder.
		return String.format(DeeplinkSchemes.FEDEX_NEWS, String.valueOf(venueEvent.getEventId()));
	}

	@Override
	public String getThumbnailUrl(){
		return venueEvent.getEventImage1();
	}
}
