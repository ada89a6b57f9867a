/*
 * Lists HolePojo items by subtitle and POI icon, and hands the tapped item to a HoleClickListener.
 * setData fills an adapter-owned list, and binding stores each item in its row's tag. The click
 * handler, created once per holder, reads that tag back, so it reports the item last bound to that
 * row.
 */
package com.alnovex.mapsmanager.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.model.HolePojo;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PoiListAdapter extends RecyclerView.Adapter<PoiListAdapter.PoiListAdapterViewHolder> {

    private List<HolePojo> mData;
    private final HoleClickListener mListener;

    public PoiListAdapter(HoleClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public PoiListAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PoiListAdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.poi_list_item, parent, false), mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull PoiListAdapterViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        // Until setData is first called the list is null, and there are no rows.
        return mData!=null ? mData.size() : 0;
    }

    class PoiListAdapterViewHolder extends RecyclerView.ViewHolder{

        private ImageView imgIcon;
        private TextView txtTitle;

        PoiListAdapterViewHolder(@NonNull View itemView, HoleClickListener listener) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.icon);
            txtTitle = itemView.findViewById(R.id.title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(view!=null && view.getTag() instanceof HolePojo){
                        listener.onHoleClicked((HolePojo) view.getTag());
                    }
                }
            });
        }

        void bind(HolePojo hole){
            // A null item leaves the row's earlier text, icon and tag in place.
            if(hole==null){
                return;
            }

            txtTitle.setText(hole.getSubtext()!=null ? hole.getSubtext() : "");
            if(imgIcon!=null){
                if(!TextUtils.isEmpty(hole.getPoi_icon())){
                    ImageLoader.load(hole.getPoi_icon()).into(imgIcon);
                }
                else{
                    // With no icon URL the image is cleared, so a reused row does not keep another
                    // item's icon.
                    imgIcon.setImageResource(0);
                }
            }

            itemView.setTag(hole);
        }
    }

    public void setData(List<HolePojo> data){
        // The list is created on first use and then reused, refilled with copies of the caller's
        // items; null data empties it.
        if(mData==null)
            mData = new ArrayList<>();
        mData.clear();
        if(data!=null){
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions; they matter only when stable ids are enabled.
        return i;
    }

    public interface HoleClickListener{
        void onHoleClicked(HolePojo hole);
    }
}
