/*
 * Shows the details of one point of interest, passed as a serialized MapPoi under "poi_data": its
 * title, description text and detail image. It also parses the point's latitude and longitude into
 * doubles. Tapping the getting-here row hands those coordinates to Google Maps turn-by-turn
 * navigation. Only that row gets a click listener; the other icons and rows looked up here get no
 * behaviour in this class.
 */
package com.alnovex.mapsmanager.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.model.MapPoi;
import com.lanmefen.utils.network.images.ImageLoader;

public class EmkitMapOutdorDetailsFragment extends Fragment {

    View view;
    TextView top_title, venue_description_textview;
    ImageView top_image_container_imageview, venue_getting_here, venue_contact, venue_events,
            venue_locate, venue_menu, venue_express_pickup;
    RelativeLayout venue_getting_here_layout, venue_contact_layout, venue_events_layout,
            venue_locate_layout, venue_menu_layout, venue_express_pickup_layout;

    MapPoi poiData;

    /**
     * Both stay 0.0 when no point is passed in, so a tap then navigates to "0.0,0.0".
     */
    double latitude, longitude;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.emkit_outdoor_detail, container, false);
        venue_getting_here_layout = view.findViewById(R.id.venue_getting_here_layout);
        top_title = view.findViewById(R.id.top_title);
        top_image_container_imageview = view.findViewById(R.id.top_image_container_imageview);
        venue_description_textview = view.findViewById(R.id.venue_description_textview);
        venue_getting_here = view.findViewById(R.id.venue_getting_here);
        venue_contact = view.findViewById(R.id.venue_contact);
        venue_events = view.findViewById(R.id.venue_events);
        venue_locate = view.findViewById(R.id.venue_locate);
        venue_menu = view.findViewById(R.id.venue_menu);
        venue_express_pickup = view.findViewById(R.id.venue_express_pickup);

        venue_contact_layout = view.findViewById(R.id.venue_contact_layout);
        venue_events_layout = view.findViewById(R.id.venue_events_layout);
        venue_locate_layout = view.findViewById(R.id.venue_locate_layout);
        venue_menu_layout = view.findViewById(R.id.venue_menu_layout);
        venue_express_pickup_layout = view.findViewById(R.id.venue_expresspickup_layout);

        // The listener is attached before the arguments are read. The click reads latitude and
        // longitude at tap time, so it sees the values parsed below.
        venue_getting_here_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                googleMapRide();
            }
        });
        if (getArguments() != null) {
            poiData = (MapPoi) getArguments().getSerializable("poi_data");
        }
        if (poiData != null) {
            // A null title shows as empty text. The description is set exactly as it comes.
            top_title.setText(poiData.getTitle() != null ? poiData.getTitle() : "");
            venue_description_textview.setText(poiData.getDescription());
            ImageLoader.load(poiData.getDetailImage()).into(top_image_container_imageview);
            // Double.valueOf parses the stored strings; for example, "1.5" becomes 1.5 and later
            // prints back as "1.5" in the navigation URI.
            latitude = Double.valueOf(poiData.getLatitude());
            longitude = Double.valueOf(poiData.getLongitude());

        }

        return view;
    }

    public void googleMapRide() {
        // String concatenation of the doubles gives text such as "google.navigation:q=1.5,-2.25",
        // the navigation URI form that Google Maps handles.
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);

        // Create the intent
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

        // Set the package to Google Maps for navigation
        mapIntent.setPackage("com.google.android.apps.maps");

        // Verify that there is an app to receive the intent
        if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // When no installed app can take the intent, the tap does nothing and shows no
            // message.
            getActivity().startActivity(mapIntent);
        }
    }

}
