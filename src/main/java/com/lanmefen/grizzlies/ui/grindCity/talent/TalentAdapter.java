/*
 * Feeds a RecyclerView list of Talent entries, one row per talent with a thumbnail photo and a
 * profile name. The list is empty until refresh supplies data, which replaces the whole list and
 * redraws every row. Each row stores its bound Talent as the view's tag. A click hands that tag to
 * the shared click listener, so the listener receives the Talent of the tapped row.
 */
package com.lanmefen.grizzlies.ui.grindCity.talent;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.Talent;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;

import java.util.List;

class TalentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until refresh is called; getItemCount treats null as zero rows.
     */
    private List<Talent> mData;
    private RecyclerItemClickListener<Object> mClickListener;
    private LayoutInflater mInflater;
    private Context ctx;

    TalentAdapter(LayoutInflater inflater, RecyclerItemClickListener<Object> clickListener, Context ctx) {
        mInflater = inflater;
        mClickListener = clickListener;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row is inflated from the same talent cell layout and shares the adapter's click
        // listener.
        return new TalentRowViewHolder(mInflater.inflate(R.layout.cell_talent_list, parent, false), mClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TalentRowViewHolder) {
            ((TalentRowViewHolder) holder).bind(mData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    void refresh(List<Talent> data) {
        // The list is kept by reference, so later changes to it only appear after another refresh.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return R.layout.fragment_team_roster_segmented_group;
        }
        return R.layout.fragment_team_roster_row;
    }

    private class TalentRowViewHolder extends RecyclerView.ViewHolder {

        RecyclerItemClickListener<Object> mClickListener;
        private AppCompatImageView mPhoto;
        private TextView mName;

        TalentRowViewHolder(View itemView, RecyclerItemClickListener<Object> clickListener) {
            super(itemView);
            mPhoto = itemView.findViewById(com.lanmefen.grizzlies.R.id.photo);
            mName = itemView.findViewById(R.id.name);
            mClickListener = clickListener;
            // The tag is read at click time, so the click reports whichever talent was bound to
            // this recycled row most recently.
            itemView.setOnClickListener(v -> {
                if (mClickListener != null) {
                    mClickListener.onItemClicked(v.getTag());
                }
            });
        }

        void bind(Talent item) {
            // Null or empty thumbnail URLs skip the load. resize(180, 0) targets a width of 180 px
            // with the height kept in proportion, and onlyScaleDown leaves smaller images at their
            // own size.
            if (!TextUtils.isEmpty(item.getThumbnailImageNameV2())) {
                Picasso.get()
                        .load(item.getThumbnailImageNameV2())
                        .resize(180, 0)
                        .onlyScaleDown()
                        .into(mPhoto);
            }
            // A null profile name is shown as blank text.
            mName.setText(item.getProfileName() != null ? item.getProfileName() : "");
            itemView.setTag(item);
        }
    }
}
