/*
 * Shows the Grind City event calendar as a vertical list. A venue core is built when the fragment
 * is created, events are requested once the view exists, and the listener passes the result to
 * GrindCityEventsAdapter. A tapped event's menu item is sent to the deep-link handler.
 */
package com.lanmefen.grizzlies.ui.grindCity.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.core.CoreConfig;
import com.lanmefen.grizzlies.core.IVenueCore;
import com.lanmefen.grizzlies.deeplink.DeeplinkHelper;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.ui.BaseFragment;

import java.util.List;

public class GrindCityCalendarFragment extends BaseFragment implements GrindCityEventsAdapter.EventClickListener {

    private IVenueCore iVenueCore;

    private RecyclerView recycler;

    private GrindCityEventsAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so it exists before onViewCreated uses it to request events.
        iVenueCore = CoreConfig.buildVenueCore(getActivity());
    }

    @Nullable
    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_grind_city_calendar, container, false);
        adapter = new GrindCityEventsAdapter(this);
        recycler = root.findViewById(R.id.event_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        // The divider is added only when an activity is attached, because the decoration needs a
        // context.
        if (getActivity() != null) {
            DividerItemDecoration itemDecorator = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
            recycler.addItemDecoration(itemDecorator);
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Progress stays visible until the listener gets either a success or a failure.
        showProgress();
        iVenueCore.getGCMEvents(listener);
    }

    @Override
    public void onEventClick(VenueMenuItem event) {
        // Each event row is a venue menu item, so a tap is routed like any other menu deep link.
        DeeplinkHelper.handleDeepLinkFromMenuItem(getActivity(), event);
    }

    private IVenueCore.VenueMenuListener listener = new IVenueCore.VenueMenuListener() {
        @Override
        public void onSuccess(List<VenueMenuItem> events) {
            adapter.refershItems(events);
            hideProgress();
        }

        // A failure only hides progress; the adapter keeps its old list, or none, so the list may
        // stay empty.
        @Override
        public void onFailure(String error) { hideProgress(); }
    };
}
