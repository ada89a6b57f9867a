/*
 * Feeds a RecyclerView whose first row is a Players/Coaches segmented switch and whose remaining
 * rows show either the player list or the coach list, depending on mCurrentMode. View types are
 * the layout resource ids themselves, so onCreateViewHolder inflates whatever getItemViewType
 * returns. The adapter itself listens to the switch: a change calls refresh with the same lists
 * and the new mode, which rebuilds every row. Row clicks hand the bound Player or Coach, stored as
 * the row's view tag, to the click listener supplied by the owner.
 */
package com.lanmefen.grizzlies.ui.grizzlies.team.roster;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.helpers.TextHelper;
import com.lanmefen.grizzlies.model.Coach;
import com.lanmefen.grizzlies.model.Photo;
import com.lanmefen.grizzlies.model.Player;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;
import com.lanmefen.grizzlies.utils.TrackerUtil;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;

class RosterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RadioGroup.OnCheckedChangeListener {

    enum MODE {Players, Coaches}

    private LayoutInflater mInflater;
    private List<Player> mPlayers;
    private List<Coach> mCoaches;
    private RecyclerItemClickListener<Object> mClickListener;
    /**
     * Starts as Players and is changed only by refresh; it decides both the item count and which
     * list the rows bind to.
     */
    private MODE mCurrentMode = MODE.Players;


    RosterAdapter(LayoutInflater inflater, RecyclerItemClickListener<Object> clickListener) {
        mInflater = inflater;
        mClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.layout.fragment_team_roster_segmented_group:
                return new SegmentedGroupViewHolder(mInflater.inflate(R.layout.fragment_team_roster_segmented_group, parent, false),
                        mCurrentMode, this);
            case R.layout.fragment_team_roster_row:
                return new RosterRowViewHolder(mInflater.inflate(R.layout.fragment_team_roster_row, parent, false), mClickListener);
            default:
                // Only the two layout ids returned by getItemViewType are expected here.
                throw new IllegalArgumentException("wrong viewType!");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row has nothing to bind; its checked state is set once, when its holder is
        // created.
        if (!(holder instanceof RosterRowViewHolder)) {
            return;
        }
        // Position 0 is the header, so row positions are shifted by one: position 1 binds element
        // 0 of the active list.
        if (mCurrentMode == MODE.Players) {
            ((RosterRowViewHolder) holder).bind(mPlayers.get(position - 1));

        } else {
            ((RosterRowViewHolder) holder).bind(mCoaches.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        if (mCurrentMode == MODE.Players) {
            // One extra item for the header; a null list still yields 1, so the switch stays
            // visible before data arrives.
            return (mPlayers != null) ? mPlayers.size() + 1 : 1;
        } else {
            return (mCoaches != null) ? mCoaches.size() + 1 : 1;
        }
    }

    void refresh(List<Player> players, List<Coach> coaches, MODE mode) {
        mCurrentMode = mode;
        mPlayers = players;
        mCoaches = coaches;
        // A full refresh is needed because a mode switch can change every row as well as the
        // count.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return R.layout.fragment_team_roster_segmented_group;
        }
        return R.layout.fragment_team_roster_row;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than mode_players selects Coaches.
        if (checkedId == R.id.mode_players) {
            refresh(mPlayers, mCoaches, MODE.Players);
        } else {
            refresh(mPlayers, mCoaches, MODE.Coaches);
        }
        TrackerUtil.getInstance(group.getContext()).logEvent("Roster",
                "Roster_Tab_Toggle_Clicked", checkedId == R.id.mode_players ? "Players" : "Coaches");
    }

    private class RosterRowViewHolder extends RecyclerView.ViewHolder {
        private ImageView mPhoto;
        private TextView mNumber;
        private TextView mPosition;
        private TextView mName;

        RecyclerItemClickListener<Object> mClickListener;

        RosterRowViewHolder(View itemView, RecyclerItemClickListener<Object> clickListener) {
            super(itemView);
            mPhoto = itemView.findViewById(com.lanmefen.grizzlies.R.id.photo);
            mNumber = itemView.findViewById(R.id.number);
            mPosition = itemView.findViewById(R.id.position);
            mName = itemView.findViewById(R.id.name);
            mClickListener = clickListener;
            // Reads the tag at click time, so the listener gets whichever model the latest bind
            // stored on this reused row.
            itemView.setOnClickListener(v -> {
                if (mClickListener != null) {
                    mClickListener.onItemClicked(v.getTag());
                }
            });
        }

        void bind(Player player) {

            Photo photo = player.getPhoto();

            // Loads the thumbnail with the placeholder shown while loading and on error,
            // center-cropped. With no URL the placeholder is set directly, so a reused row doesn't
            // keep another person's photo.
            if (!TextUtils.isEmpty(photo.getThumb())) {
                Glide.with(mPhoto).load(photo.getThumb())
                        .apply(new RequestOptions().override(180, 0).placeholder(R.drawable.person_place_holder)
                        .format(DecodeFormat.PREFER_ARGB_8888).error(R.drawable.person_place_holder)
                        .centerCrop())
                        .into(mPhoto);
            }
            else {
                mPhoto.setImageResource(R.drawable.person_place_holder);
            }

            // Null fields become empty text for the same reason: a recycled row would otherwise
            // keep its previous values.
            mNumber.setText(player.getPlayerNumber() != null ? player.getPlayerNumber() : "");

            mPosition.setText(player.getPlayerPosition() != null ? player.getPlayerPosition() : "");

            mName.setText(player.getProfileName() != null ? player.getProfileName() : "");

            itemView.setTag(player);
        }

        void bind(Coach coach) {
            if (!TextUtils.isEmpty(coach.getThumbnailImageNameV2())) {
                Glide.with(mPhoto).load(coach.getThumbnailImageNameV2())
                        .apply(new RequestOptions().override(180, 0).placeholder(R.drawable.person_place_holder)
                        .format(DecodeFormat.PREFER_ARGB_8888).error(R.drawable.person_place_holder)
                        .centerCrop())
                        .into(mPhoto);
            }
            else {
                mPhoto.setImageResource(R.drawable.person_place_holder);
            }

            // Coaches have no number, so the field is cleared rather than left over from a
            // previous player row.
            mNumber.setText("");

            mPosition.setText(TextHelper.positionFormat(coach.getPlayerPositionDescription()));

            mName.setText(coach.getProfileName() != null ? coach.getProfileName() : "");

            itemView.setTag(coach);
        }
    }

    private class SegmentedGroupViewHolder extends RecyclerView.ViewHolder {
        SegmentedGroupViewHolder(View itemView, MODE defaultMode,
                                 RadioGroup.OnCheckedChangeListener listener) {
            super(itemView);
            SegmentedGroup group = itemView.findViewById(R.id.mode_group);
            // check runs before the listener is attached, so setting the initial mode does not
            // call onCheckedChanged and refresh again.
            group.check(defaultMode == MODE.Players ? R.id.mode_players : R.id.mode_coaches);
            group.setOnCheckedChangeListener(listener);
        }
    }
}
