/*
 * Shows the more menu for whichever app variant is open and opens each tapped entry. onCreate
 * picks the menu id for the variant, and onCreateContentView builds the list, the adapter and the
 * venue core. onViewCreated then shows progress and asks the core for that menu's items. The
 * result arrives in moreMenuListener, which fills the adapter. Taps come back through
 * moreMenuClickListener, which logs an analytics event and hands the item to the deep-link helper.
 */
package com.lanmefen.grizzlies.ui.share.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.BaseActivity;
import com.lanmefen.grizzlies.BuildConfig;
import com.lanmefen.grizzlies.GrizzliesApplication;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.core.CoreConfig;
import com.lanmefen.grizzlies.core.IVenueCore;
import com.lanmefen.grizzlies.deeplink.DeeplinkHelper;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.utils.TrackerUtil;

import java.util.List;

public class MoreFragment extends BaseFragment {
    RecyclerView moreRecyclerView;
    MoreAdapter moreAdapter;
    IVenueCore venueManager;
    /**
     * Default menu id, kept when the open variant matches neither case in onCreate.
     */
    String menuId = String.valueOf(BuildConfig.GRIZZLIES_MORE_MENU_ID);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1 = Grizzlies (default menu), 2 = FedExForum, 3 = Grind City
        switch (GrizzliesApplication.getCurrentOpenApp()) {
            case PreferenceHelper.FEDEX_FORUM_APP:
                menuId =String.valueOf(BuildConfig.FEDEX_MORE_MENU_ID);
                break;

            case PreferenceHelper.GRIND_CITY_MEDIA_APP:
                menuId = String.valueOf(BuildConfig.GRIND_CITY_MORE_MENU_ID);
                break;
        }
    }

    @Override
    public View onCreateContentView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        moreRecyclerView = view.findViewById(R.id.more_recycler);
        // Must be built here, before onViewCreated calls getMoreMenuItems on it.
        venueManager = CoreConfig.buildVenueCore(getActivity());
        moreRecyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        moreAdapter = new MoreAdapter(getLayoutInflater(), moreMenuClickListener);
        moreRecyclerView.setAdapter(moreAdapter);
        // The divider needs a context, so it is skipped when the fragment is detached.
        if (getActivity() != null) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
            moreRecyclerView.addItemDecoration(dividerItemDecoration);
        }

        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideBackButton();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgress();
        venueManager.getMoreMenuItems(moreMenuListener,menuId);
    }

    /**
     * Field initialisers run at construction, so both listeners exist before onCreateContentView
     * and onViewCreated use them.
     */
    private IVenueCore.VenueMenuListener moreMenuListener = new IVenueCore.VenueMenuListener() {

        @Override
        public void onSuccess(List<VenueMenuItem> response) {
            // Progress is hidden here only for a non-null list; onFailure hides it on failure.
            if(response != null) {
                moreAdapter.refreshData(response);
                hideProgress();
            }
        }

        @Override
        public void onFailure(String e) {
            hideProgress();
        }
    };


    private MoreAdapter.OnMoreMenuClickListener moreMenuClickListener = item -> {

        // Each prefix ends with a space so it joins the title: the title Tickets in the GCM
        // variant logs GCM Tickets - Clicked.
        String identifier = "";
        if (GrizzliesApplication.getCurrentOpenApp() == PreferenceHelper.GRIZZLIES_APP) {
            identifier = "Grizzlies ";
        } else if (GrizzliesApplication.getCurrentOpenApp() == PreferenceHelper.FEDEX_FORUM_APP) {
            identifier = "FedExForum ";
        } else if (GrizzliesApplication.getCurrentOpenApp() == PreferenceHelper.GRIND_CITY_MEDIA_APP) {
            identifier = "GCM ";
        }

        // An unmatched variant leaves the prefix empty and skips logging, but the deep link below
        // still runs.
        if (!TextUtils.isEmpty(identifier)) {
            TrackerUtil.getInstance(getContext()).logEvent("More", "More_Option_Clicked", identifier + item.getTitle() + " - Clicked");
        }

        DeeplinkHelper.handleDeepLinkFromMenuItem(getActivity(), item);
    };
}
