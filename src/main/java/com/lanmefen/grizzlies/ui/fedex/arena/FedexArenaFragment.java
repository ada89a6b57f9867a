/*
 * Shows the arena's utility menu as a list. The adapter is created when the content view is built,
 * attached to the recycler view once the view exists, and filled when the venue core returns
 * items, with a progress indicator shown while waiting. A tap on a menu item is logged with its
 * title and then passed to the deeplink handler.
 */
package com.lanmefen.grizzlies.ui.fedex.arena;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.BaseActivity;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.core.CoreConfig;
import com.lanmefen.grizzlies.core.IVenueCore;
import com.lanmefen.grizzlies.deeplink.DeeplinkHelper;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.ui.grizzlies.home.adapters.EmkitMenuAdapter;
import com.lanmefen.grizzlies.ui.grizzlies.home.adapters.EmkitMenuListener;
import com.lanmefen.grizzlies.utils.TrackerUtil;

import java.util.List;

public class FedexArenaFragment extends BaseFragment{

	private EmkitMenuAdapter mMenuAdapter;

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Created before the layout is inflated because onViewCreated attaches it and the data
		// listener refreshes it; both assume it is already set.
		mMenuAdapter = new EmkitMenuAdapter(inflater, menuListener);

		if(getActivity() instanceof BaseActivity){
			((BaseActivity) getActivity()).hideBackButton();
		}

		return inflater.inflate(R.layout.fragment_fedex_arena, container, false);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState){
		super.onViewCreated(v, savedInstanceState);
		((RecyclerView) v.findViewById(R.id.arena_list)).setAdapter(mMenuAdapter);

		showProgress();

		CoreConfig.buildVenueCore(getActivity()).getFedExArenaItems(arenaDataListener);
	}

	private EmkitMenuListener menuListener = item -> {
		TrackerUtil.getInstance(getContext()).logEvent("Arena", "Arena_Utility_Clicked", item.getTitle());
		DeeplinkHelper.handleDeepLinkFromMenuItem(getActivity(), item);
	};

	private IVenueCore.VenueMenuListener arenaDataListener = new IVenueCore.VenueMenuListener() {
		@Override
		public void onSuccess(List<VenueMenuItem> response){
			// The response can arrive after the fragment has been detached; isAdded() skips the
			// adapter refresh and the progress update in that case.
			if(isAdded()){
				mMenuAdapter.refresh(response);
				hideProgress();
			}
		}

		@Override
		public void onFailure(String error){
			// On failure only the progress indicator is hidden. The list keeps whatever it already
			// shows, which is empty on the first load.
			if(isAdded()){
				hideProgress();
			}
		}
	};
}
