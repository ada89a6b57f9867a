/*
 * Builds the list of travel options for an event from the "Transport" extra. A tapped row is
 * passed, with the places and event id from the same intent, to the matching EmvenueMaster call.
 * The four id constants both tag each row and select the case in onServiceClick, so the two must
 * stay in step.
 */
package com.alnovex.emvenue;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.adapters.EmvenueTransportItemsAdapter;
import com.alnovex.emvenue.holder.EmvenueSightedPlaces;
import com.alnovex.emvenue.model.TransportService;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the ways to the event: "NavigateOptions" (maps and Waze), "RideshareOptions" (Uber and
 * Lyft) or "TransportOptions" (all of them). A tap hands the choice to EmvenueMaster, which looks
 * the event's venue up and opens the chosen app.
 */
public class EmvenueTransportActivity extends AppCompatActivity {

    static final String NATIVE = "native";
    static final String WAZE = "waze";
    static final String UBER = "uber";
    static final String LYFT = "lyft";

    private ArrayList<EmvenueSightedPlaces> sightedPlaces;
    private String eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emvenue_transport_activity);
        // Read once here and handed unchanged to EmvenueMaster on every tap; either may be null if
        // the intent lacks it.
        sightedPlaces = getIntent().getParcelableArrayListExtra("sighted_places");
        eventId = getIntent().getStringExtra("EventIdExtraArgument");
        String mode = getIntent().getStringExtra("Transport");

        List<TransportService> services = new ArrayList<>();
        // Each check excludes one group, so any other mode, including null, shows all four.
        // "RideshareOptions" gives only UBER and LYFT, and "NavigateOptions" gives only NATIVE and
        // WAZE.
        if (!"RideshareOptions".equals(mode)) {
            services.add(service(NATIVE, getString(R.string.emvenue_transport_maps)));
            services.add(service(WAZE, getString(R.string.emvenue_transport_waze)));
        }
        if (!"NavigateOptions".equals(mode)) {
            services.add(service(UBER, getString(R.string.emvenue_transport_uber)));
            services.add(service(LYFT, getString(R.string.emvenue_transport_lyft)));
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new EmvenueTransportItemsAdapter(services, this::onServiceClick));
        findViewById(R.id.close_button).setOnClickListener(v -> finish());
    }

    /**
     * Only the id and display name are set; every other field stays at its default.
     */
    private static TransportService service(String id, String name) {
        TransportService service = new TransportService();
        service.setServiceTypeId(id);
        service.setServiceType(name);
        return service;
    }

    void onServiceClick(TransportService service) {
        EmvenueMaster master = EmvenueMaster.getInstance(this);
        // An id outside the four constants matches no case, and the tap does nothing.
        switch (service.getServiceTypeId()) {
            case NATIVE:
                master.invokeNative(sightedPlaces, eventId);
                break;
            case WAZE:
                master.invokewaze(sightedPlaces, eventId);
                break;
            case UBER:
                master.invokeUber(sightedPlaces, eventId);
                break;
            case LYFT:
                master.invokelyft(sightedPlaces, eventId);
                break;
        }
    }
}
