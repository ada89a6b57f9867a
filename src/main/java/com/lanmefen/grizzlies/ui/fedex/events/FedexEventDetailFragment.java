/*
 * Shows one venue event: its image, title, local date and time, an HTML description in a web view,
 * and a ticket row. The event arrives either as a parcelable argument or, when only a media id is
 * given, from a VenueEventDetailRequest that onViewCreated starts. That request's listener stores
 * the reply and calls fillView. fillView is the one place that copies the event into the views, so
 * it can run only after onCreateContentView has looked them up. The MediaSharable methods read the
 * same venueEvent field, and onShareClicked blocks sharing until it is set.
 */
package com.lanmefen.grizzlies.ui.fedex.events;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmefen.grizzlies.BrowserActivity;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.deeplink.DeeplinkHelper;
import com.lanmefen.grizzlies.deeplink.DeeplinkSchemes;
import com.lanmefen.grizzlies.helpers.DateHelper;
import com.lanmefen.grizzlies.helpers.share.BranchShareHelper;
import com.lanmefen.grizzlies.helpers.share.MediaSharable;
import com.lanmefen.grizzlies.model.venue.VenueEvent;
import com.lanmefen.grizzlies.model.venue.VenueOccurrence;
import com.lanmefen.grizzlies.network.NetworkResponseListener;
import com.lanmefen.grizzlies.network.events.VenueEventDetailRequest;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.utils.PicassoHelper;
import com.lanmefen.grizzlies.utils.TrackerUtil;
import com.lanmefen.grizzlies.widgets.TypefacedWebView;

import java.util.TimeZone;

public class FedexEventDetailFragment extends BaseFragment implements MediaSharable{

       private static final String ARG_OBJECT = "ARG_OBJECT";
       private static final String ARG_MEDIA_ID = "ARG_MEDIA_ID";
       /**
        * Null until it is set from the arguments or from the network reply; fillView and the share
        * getters dereference it without checking.
        */
       private VenueEvent venueEvent;
       private String mediaId;
       private TypefacedWebView webView;
       private ImageView photo;
       private TextView headline;
       private TextView date;
       private ImageView shareButton;

       private LinearLayout ticketAvailableLayout;
       private TextView ticketText;
       private ImageView ticketIcon;
       private TextView time;

       /**
        * Stores no media id, so onCreate's empty-id branch reads this parcelable.
        */
       public static FedexEventDetailFragment newInstance(VenueEvent venueEvent) {
           Bundle bundle = new Bundle();
           bundle.putParcelable(ARG_OBJECT, venueEvent );
           FedexEventDetailFragment page = new FedexEventDetailFragment();
           page.setArguments(bundle);
           return page;
       }

       /**
        * Stores only the id; onViewCreated fetches the event once the view exists.
        */
       public static FedexEventDetailFragment newInstance(String mediaId) {
           Bundle bundle = new Bundle();
           bundle.putString(ARG_MEDIA_ID, mediaId );
           FedexEventDetailFragment page = new FedexEventDetailFragment();
           page.setArguments(bundle);
           return page;
       }

    @Override
       public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           if(getArguments() != null){
               // The empty-string default lets a bundle from the parcelable factory, which has no
               // id, reach the parcelable branch.
               mediaId = getArguments().getString(ARG_MEDIA_ID, "");
               if(mediaId.length() == 0) {
                   venueEvent = getArguments().getParcelable(ARG_OBJECT);

               }
           }
       }

       @Override
       public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
           View v = inflater.inflate(R.layout.fragment_fedex_event_detail, container, false);

           photo = v.findViewById(com.lanmefen.grizzlies.R.id.photo);
           headline = v.findViewById(com.lanmefen.grizzlies.R.id.headline);
           shareButton = v.findViewById(R.id.share);
           date = v.findViewById(com.lanmefen.grizzlies.R.id.published_date);
           webView = v.findViewById(com.lanmefen.grizzlies.R.id.webView);
           ticketAvailableLayout = v.findViewById(R.id.ticket_available);
           ticketText = v.findViewById(R.id.ticket_text);
           ticketIcon = v.findViewById(R.id.ticket_icon);
           time = v.findViewById(R.id.time);

           ticketAvailableLayout.setOnClickListener((v1) -> {
               // Both branches below need an activity, so clicks that arrive after the fragment
               // detaches are dropped.
               if (getActivity() == null || getFragmentManager() == null){
                   return ;
               }

               if (venueEvent != null){
                   if (venueEvent.getWebUrl() != null) {
                       // URLs containing ticketmaster go to the purchase SDK; any other URL opens
                       // in the in-app browser.
                       if (venueEvent.getWebUrl().contains("ticketmaster")) {
                           DeeplinkHelper.openPurchaseSDK(getActivity(), venueEvent.getWebUrl());
                       } else {
                           BrowserActivity.startBrowserActivity(this.getActivity(), venueEvent.getWebUrl(), true);
                       }
                   }
               }

               // Tracking runs after the navigation, even when there is no URL, as long as the
               // event has a title.
               if(venueEvent != null && !TextUtils.isEmpty(venueEvent.getEventTitle())) {
                   TrackerUtil.getInstance(getContext()).logEvent("Events", "Buy_Tickets_Clicked", "Buy Tickets " + venueEvent.getEventTitle());
               }
           });

           // JavaScript is on for the description HTML; links it follows are handed off by
           // webViewClient below.
           webView.getSettings().setJavaScriptEnabled(true);


           shareButton.setOnClickListener(v1 -> onShareClicked());

           webView.setWebViewClient(webViewClient);

           return v;
       }

       @Override
       public void onViewCreated(View view, Bundle savedInstanceState) {
           super.onViewCreated(view, savedInstanceState);
           // A null event means the id path: show progress, fetch, and let venueEventListener fill
           // the view.
           if(venueEvent == null) {
               showProgress();
               VenueEventDetailRequest venueEventDetailRequest = new VenueEventDetailRequest(mediaId);
               venueEventDetailRequest.execute(getContext(), venueEventListener);
           } else {
               fillView();
           }
       }

       private void fillView() {
           webView.loadFedexArticleContent(prepareHtmlDescription());
           PicassoHelper.loadPicture(photo, venueEvent.getEventImage1());

           String eventDate = venueEvent.getEventStartDate();
           // When occurrences exist, the first occurrence's start replaces the event's own start
           // date.
           if (venueEvent.getOccurrences() !=null && venueEvent.getOccurrences().size()>0){
               eventDate = ((VenueOccurrence) venueEvent.getOccurrences().get(0)).getEventStartDate();
           }

           // The arguments read the value as UTC in the pattern yyyy-MM-dd HH:mm:ss.S and render
           // it in the device zone; for example, 2019-03-05 01:30:00.0 read on a device at UTC-6
           // asks for Monday, March 4, 2019 and, below, 7:30 PM.
           String formattedDate = DateHelper.convertDateFromFormatToFormat(eventDate, "UTC", "yyyy-MM-dd HH:mm:ss.S",
                   TimeZone.getDefault().getID(), "EEEE, MMMM d, yyyy");

           date.setText(formattedDate);
           headline.setText(venueEvent.getEventTitle());
           shareButton.setVisibility(View.VISIBLE);

           time.setText(DateHelper.convertDateFromFormatToFormat(eventDate, TimeZone.getTimeZone("UTC").getID(),
                   "yyyy-MM-dd HH:mm:ss.S", TimeZone.getDefault().getID(), "h:mm a"));

           // Three cases: a non-empty URL gives a buy-tickets row with an icon; otherwise
           // non-empty metaData2 text is shown without the icon; otherwise the row is hidden.
           if(venueEvent.getWebUrl() != null && venueEvent.getWebUrl().length() > 0){
               ticketText.setText(R.string.buy_tickets);
               ticketIcon.setVisibility(View.VISIBLE);
               ticketAvailableLayout.setVisibility(View.VISIBLE);
           } else if (!TextUtils.isEmpty(venueEvent.getMetaData2())){
               ticketText.setText(venueEvent.getMetaData2());
               ticketIcon.setVisibility(View.GONE);
               ticketAvailableLayout.setVisibility(View.VISIBLE);
           } else {
               ticketAvailableLayout.setVisibility(View.GONE);
           }
       }


       /**
        * Progress is hidden on every reply; on failure venueEvent stays null, so the views stay
        * unfilled and sharing stays blocked.
        */
       private NetworkResponseListener<VenueEvent> venueEventListener = response -> {
           hideProgress();
           if(response.isSuccess()) {
               venueEvent = response.getData();
               fillView();
           }
       };

       private WebViewClient webViewClient = new WebViewClient() {
           @Override
           public void onPageFinished(WebView view, String url) {
               super.onPageFinished(view, url);
           }

           @Override
           public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
               // Firing an ACTION_VIEW intent and returning true keeps the web view from
               // navigating, so every link opens in whatever app handles it.
               Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
               startActivity(intent);
               return true;

           }

           // This String overload gets the same handoff on platforms that call the older
           // signature.
           @Override
           public boolean shouldOverrideUrlLoading(WebView view, String url) {
               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
               startActivity(intent);
               return true;
           }

       };



       private void onShareClicked() {
           if (getActivity() == null || venueEvent == null){
               return;
           }
           BranchShareHelper.shareMediaContent(getActivity(),this);
       }

   
    private String prepareHtmlDescription(){
        return venueEvent.getEventDescriptionHTML();
    }
    
    @Override
    public String prepareShareTitle() {
        // For example, a title of Trivia Night gives the share title Read: Trivia Night.
        return "Read: " + venueEvent.getEventTitle();
    }

    @Override
    public String getDeeplink() {
        // The numeric id is turned into a string and substituted into the FEDEX_EVENT pattern.
        return String.format(DeeplinkSchemes.FEDEX_EVENT, String.valueOf(venueEvent.getEventId()));
    }

    @Override
    public String getThumbnailUrl() {
        return venueEvent.getEventImage1();
    }
}
