/*
 * Shows the team standings list, in division or conference mode as chosen by a creation argument.
 * On view creation it builds the adapter. It then fills the list from the process-wide DataCache
 * when standings are already there, or shows progress and requests them from the network. The
 * response listener hides progress, stores non-null data in DataCache and refreshes the adapter in
 * the same mode, so later instances skip the request.
 */
package com.lanmefen.grizzlies.ui.grizzlies.team.standings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.Standing;
import com.lanmefen.grizzlies.network.NetworkResponseListener;
import com.lanmefen.grizzlies.network.StandingsRequest;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.utils.DataCache;

public class StandingsFragment extends BaseFragment {

    private StandingsAdapter mAdapter;
    private boolean mNeedDivisionMode = false;

    private static final String ARG_NEED_DIVISION_MODE = "ARG_NEED_DIVISION_MODE";

    /**
     * Progress is hidden even when the response or its data is null, and in that case the list
     * stays with only what it already showed.
     */
    private NetworkResponseListener<Standing.List> mStandingsCompletionListener = response -> {
        hideProgress();
        if (response != null && response.getData() != null) {
            DataCache.standings = response.getData();
            mAdapter.refresh(DataCache.standings, mNeedDivisionMode ? StandingsAdapter.MODE.Division : StandingsAdapter.MODE.Conference);
        }
    };

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment StandingsFragment.
     */
    public static StandingsFragment newInstance(boolean needDivisionMode) {
        StandingsFragment fragment = new StandingsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_NEED_DIVISION_MODE, needDivisionMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing argument leaves conference mode as the default.
            mNeedDivisionMode = getArguments().getBoolean(ARG_NEED_DIVISION_MODE, false);
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_standings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        // The adapter must be assigned before the request starts, because the response listener
        // refreshes mAdapter.
        recyclerView.setAdapter(mAdapter = new StandingsAdapter(getLayoutInflater(), mNeedDivisionMode));
        // The cache is checked only for null, so a cached list, even an empty one, is used without
        // a new request.
        if (DataCache.standings == null) {
            showProgress();
            new StandingsRequest().execute(getActivity(), mStandingsCompletionListener);
        } else {
            mAdapter.refresh(DataCache.standings, mNeedDivisionMode ? StandingsAdapter.MODE.Division : StandingsAdapter.MODE.Conference);
        }
    }
}
