/*
 * Shows the team roster through a RosterAdapter. Players and coaches come from DataCache when
 * present and from PlayerCoachListRequest otherwise, and the list always starts in Players mode.
 * On both paths the coach list goes through CardsHelper.getFilteredCoachList before reaching the
 * adapter. Tapping a row opens PlayerCardsActivity with the whole list of that kind, the tapped
 * item and the matching mode, then logs the tap.
 */
package com.lanmefen.grizzlies.ui.grizzlies.team.roster;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.helpers.CardsHelper;
import com.lanmefen.grizzlies.model.Coach;
import com.lanmefen.grizzlies.model.Player;
import com.lanmefen.grizzlies.network.PlayerCoachListRequest;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.PlayerCardsActivity;
import com.lanmefen.grizzlies.utils.DataCache;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;
import com.lanmefen.grizzlies.utils.TrackerUtil;

import java.util.ArrayList;
import java.util.List;

public class RosterFragment extends BaseFragment {

    private RosterAdapter mAdapter;
    private List<Player> mPlayers;
    private List<Coach> mCoaches;

    private PlayerCoachListRequest.PlayerCoachListResponse mRosterCompletionListener =
            new PlayerCoachListRequest.PlayerCoachListResponse() {
                @Override
                public void onNext(List<Player> playerList, List<Coach> coachList) {
                    // Stores the unfiltered lists in DataCache so that later views take the cached
                    // branch; only the fragment's own coach list is filtered.
                    DataCache.playerList = playerList;
                    DataCache.coachList = coachList;
                    mPlayers = playerList;
                    mCoaches = CardsHelper.getFilteredCoachList(coachList);
                    mAdapter.refresh(mPlayers, mCoaches, RosterAdapter.MODE.Players);
                }

                @Override
                public void onComplete() {
                    hideProgress();
                }
            };

    /**
     * The adapter passes the row's tag, so clicked is the bound Player or Coach. The list is
     * copied into an ArrayList because putParcelableArrayListExtra takes that type, and the extra
     * is left out when the list is null. If clicked is neither type, no activity starts and the
     * event is logged with an empty item and label.
     */
    private RecyclerItemClickListener<Object> mItemClickListener = clicked ->
    {
        String label = "";
        String item = "";
        if (clicked instanceof Player) {
            label = "Roster - " + ((Player) clicked).getProfileName();
            item = "Player_Profile_Clicked";

            Intent i = new Intent(getActivity(), PlayerCardsActivity.class);

            //add data
            if (mPlayers != null) {
                ArrayList<Player> array_data = new ArrayList<>(mPlayers);
                i.putParcelableArrayListExtra("data", array_data);
            }

            //assign clicked object
            i.putExtra("start", (Parcelable) clicked);

            //player mode
            i.putExtra("mode", PlayerCardsActivity.MODE_PLAYERS);

            startActivity(i);
        } else if (clicked instanceof Coach) {
            label = "Roster - " + ((Coach) clicked).getProfileName();
            item = "Coach_Profile_Clicked";

            Intent i = new Intent(getActivity(), PlayerCardsActivity.class);

            //add data
            if (mCoaches != null) {
                ArrayList<Coach> array_data = new ArrayList<>(mCoaches);
                i.putParcelableArrayListExtra("data", array_data);
            }

            //assign clicked object
            i.putExtra("start", (Parcelable) clicked);

            //coach mode
            i.putExtra("mode", PlayerCardsActivity.MODE_COACHES);

            startActivity(i);
        }

        TrackerUtil.getInstance(getContext()).logEvent("Roster", item, label) ;
    };

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_roster, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // mAdapter is assigned here, before any load starts, because the response listener
        // refreshes it.
        recycler.setAdapter(mAdapter = new RosterAdapter(getLayoutInflater(), mItemClickListener));
        recycler.setHasFixedSize(true);
        // Progress is shown on both branches: the cached branch hides it at once, and the load
        // branch hides it in onComplete.
        showProgress();
        if (!DataCache.isPlayerAndCoachLoaded()) {
            PlayerCoachListRequest.loadAll(getActivity(), mRosterCompletionListener);
        } else {
            hideProgress();
            mPlayers = DataCache.playerList;
            mCoaches = CardsHelper.getFilteredCoachList(DataCache.coachList);
            mAdapter.refresh(mPlayers, mCoaches, RosterAdapter.MODE.Players);
        }
    }
}
