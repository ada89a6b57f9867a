/*
 * Lists talent profiles in a vertical RecyclerView and opens TalentCardsActivity on a tap. The
 * list comes from DataCache.talentList when it is set. Otherwise a TalentListRequest response
 * fills the cache, registers the profile names with the talent video core and refreshes the
 * adapter. A tap passes the whole list as "data" and the tapped item as "start", so the card
 * screen opens on that item without another request.
 */
package com.lanmefen.grizzlies.ui.grindCity.talent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.core.CoreConfig;
import com.lanmefen.grizzlies.model.Talent;
import com.lanmefen.grizzlies.network.NetworkResponseListener;
import com.lanmefen.grizzlies.network.TalentListRequest;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.utils.DataCache;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;
import com.lanmefen.grizzlies.utils.TrackerUtil;

import java.util.ArrayList;
import java.util.List;

public class TalentFragment extends BaseFragment {

    private TalentAdapter mAdapter;
    private List<Talent> mData;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_talent, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RecyclerView mList = view.findViewById(R.id.recycler);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.setAdapter(mAdapter = new TalentAdapter(getLayoutInflater(), mItemClickListener, getActivity()));
        showProgress();
        // A cached list skips the request, and the progress shown just above is hidden at once.
        if (DataCache.talentList == null)
        {
            new TalentListRequest().execute(getContext(), responseListener);
        }
        else {
            mData = DataCache.talentList;
            mAdapter.refresh(mData);
            hideProgress();
        }
    }

    private RecyclerItemClickListener<Object> mItemClickListener = item -> {
        Intent intent = new Intent(getActivity(), TalentCardsActivity.class);
        // mData is null until the list arrives; the intent then carries only "start", and
        // TalentCardsActivity fetches the list itself.
        if (mData != null) {
            if (item instanceof Talent){
                TrackerUtil.getInstance(getContext()).logEvent("Talent", "Talent_Profile_Clicked", "Talent - " + ((Talent) item).getFullName());
            }
            intent.putParcelableArrayListExtra("data", new ArrayList<>(mData));
        }
        // The item is cast to Parcelable because TalentCardsActivity reads it back with
        // getParcelableExtra.
        intent.putExtra("start", (Parcelable) item);
        startActivity(intent);
    };

    private NetworkResponseListener<Talent.List> responseListener = response -> {
        // Progress is hidden before the data check, so a response without data leaves the list
        // empty with no spinner.
        hideProgress();
        if (response.getData() != null) {
            mData = response.getData();
            DataCache.talentList = response.getData();
            registerTalents(response.getData());
            mAdapter.refresh(mData);
        }
    };

    /**
     * Sends the profile names to the talent video core; null or empty data still registers an
     * empty list.
     */
    private void registerTalents(Talent.List data){
        List<String> names = new ArrayList<>();
        if (data != null && data.size() > 0){
            for (Talent talent : data){
                names.add(talent.getProfileName());
            }
        }

        CoreConfig.buildTalentVideoCore(getActivity()).registerTalentsName(names);
    }
}
