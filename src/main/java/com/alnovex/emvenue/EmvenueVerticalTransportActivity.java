/*
 * Turns the transport config passed as JSON into list rows and, on a tap, opens that service's
 * link with the destination coordinates filled in. The parsed config is kept in a field because
 * linkFor reads its destination at tap time. Each tap tries the deep link first and the web URL
 * second, and both go through the same placeholder substitution.
 */
package com.alnovex.emvenue;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.adapters.EmvenueTransportItemsAdapter;
import com.alnovex.emvenue.model.TransportService;
import com.alnovex.emvenue.tickets.EmkitDestinationConfig;
import com.alnovex.emvenue.tickets.EmkitTransportConfig;
import com.alnovex.emvenue.tickets.EmkitTransportDataConfig;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the event's configured transport services ("jsonvalue": the event's ride-share or
 * navigation config). A tap opens the service's deep link with the venue's coordinates; when no
 * app takes it, the service's web page.
 */
public class EmvenueVerticalTransportActivity extends AppCompatActivity {

    private EmkitTransportConfig transportConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emvenue_transport_activity);
        // Gson yields null for a missing extra; a null config or service list then leaves the list
        // empty instead of failing.
        transportConfig = new Gson().fromJson(getIntent().getStringExtra("jsonvalue"), EmkitTransportConfig.class);

        List<TransportService> services = new ArrayList<>();
        if (transportConfig != null && transportConfig.getTransportServices() != null) {
            for (EmkitTransportDataConfig config : transportConfig.getTransportServices()) {
                TransportService service = new TransportService();
                service.setServiceTypeId(config.getServiceTypeId());
                service.setServiceType(config.getServiceName());
                service.setServiceTypeImageUrl(config.getImageUrl());
                service.setDeepLink(config.getDeepLink());
                service.setAndroidWebUrl(config.getWebUrl());
                // Rows keep the raw link templates; the placeholders are filled only when a row is
                // tapped.
                services.add(service);
            }
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new EmvenueTransportItemsAdapter(services, this::onServiceClick));
        findViewById(R.id.close_button).setOnClickListener(v -> finish());
    }

    /** The deep link with {lat} and {lng} filled in from the destination. */
    String linkFor(String template) {
        // A missing config, destination or coordinate becomes an empty string, so the placeholder
        // is removed rather than left in. With lat "40.1" and lng "-73.2", "ride?to={lat},{lng}"
        // becomes "ride?to=40.1,-73.2"; with no destination it becomes "ride?to=,".
        EmkitDestinationConfig destination = transportConfig == null ? null : transportConfig.getDestinationAddress();
        String lat = destination != null && destination.getLatitude() != null ? destination.getLatitude() : "";
        String lng = destination != null && destination.getLongitude() != null ? destination.getLongitude() : "";
        return template.replace("{lat}", lat).replace("{lng}", lng);
    }

    void onServiceClick(TransportService service) {
        if (service.getDeepLink() != null) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkFor(service.getDeepLink()))));
                // Returning here skips the web fallback once an app has taken the deep link.
                return;
            } catch (ActivityNotFoundException e) {
                // no app for the deep link: fall back to the web page
            }
        }
        // Reached when there is no deep link or no app takes it; with neither link set, the tap
        // does nothing.
        if (service.getAndroidWebUrl() != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkFor(service.getAndroidWebUrl()))));
        }
    }
}
