/*
 * Shows each map category as a checkbox row with its upper-cased name and an optional remote
 * image, and reports check changes back. A tap both tells the listener the category id and new
 * state, and writes that state into the same category object, so the list owner sees the selection
 * in place on the next bind.
 */
package com.alnovex.mapsmanager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.model.MapCategory;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.List;

public class LegacyOutdoorMapFilterAdapter extends RecyclerView.Adapter<LegacyOutdoorMapFilterAdapter.MyViewHolder> {
    /**
     * The list is held by reference, not copied, so the caller's later changes show up once the
     * adapter is notified; its size is the row count.
     */
    private List<MapCategory> categoryList;
    private OnItemChangedListener onItemChangedListener;

    public interface OnItemChangedListener {
        void onItemChanged(String modelId, boolean checked);
    }

    public LegacyOutdoorMapFilterAdapter(List<MapCategory> categoryList, OnItemChangedListener onItemChangedListener) {
        this.categoryList = categoryList;
        this.onItemChangedListener = onItemChangedListener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindContent(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emkit_map_filter_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CheckBox check_box_container;
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            check_box_container = itemView.findViewById(R.id.check_box_container);
            imageView = itemView.findViewById(R.id.imageview);
        }

        /**
         * Row views are recycled, so every bind sets the checked state in both branches and
         * replaces the click listener; otherwise a reused row would keep the previous category's
         * state or report its id.
         */
        public void bindContent(int position) {
            MapCategory details = categoryList.get(position);
            if (details != null) {
                check_box_container.setText(details.getCategoryName().toUpperCase());
            }
            if (details.isSelected()) {
                check_box_container.setChecked(true);
            } else {
                check_box_container.setChecked(false);
            }
            // A null or empty URL skips the load, leaving whatever image the reused view last
            // showed.
            if (details.getCategoryImageUrl() != null && !details.getCategoryImageUrl().equalsIgnoreCase("")) {
                ImageLoader.load(details.getCategoryImageUrl()).into(imageView);
            }
            check_box_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox has already toggled when onClick runs, so isChecked() gives the
                    // new state; for example, tapping an unchecked row reports (id, true) and
                    // marks the category selected.
                    if (check_box_container.isChecked()) {
                        onItemChangedListener.onItemChanged(details.getCategoryId(), true);
                        details.setSelected(true);
                    } else {
                        onItemChangedListener.onItemChanged(details.getCategoryId(), false);
                        details.setSelected(false);
                    }

                }
            });

        }
    }
}
