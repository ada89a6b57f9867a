/*
 * Binds a list of Maps entries into a RecyclerView, one courses_items row each. A row shows the
 * location name and, when one is present, the map image. Tapping the image passes that entry to
 * the OnItemSelectedListener given to the constructor. The adapter keeps the caller's list
 * reference and reads it at both bind time and click time.
 */
package com.alnovex.mapsmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.Maps;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;

public class CoursesAdapter extends RecyclerView.Adapter<CoursesAdapter.ViewHolder> {
    ArrayList<Maps> multipleMaps;
    OnItemSelectedListener notifier;

    /**
     * Receives the Maps entry whose image was tapped.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(Maps item);
    }

    public CoursesAdapter(OnItemSelectedListener notifier, ArrayList<Maps> multipleMaps) {
        this.notifier = notifier;
        this.multipleMaps = multipleMaps;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.courses_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindContent(position);
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list passed in, so the list must be non-null.
        return multipleMaps.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView courseImageView;
        TextView title_textview;

        Context context;

        /**
         * Mandatory constructor that sets view data
         *
         * @param view The root {@link View} on which data should be set
         */
        public ViewHolder(View view) {
            super(view);
            context = view.getContext();
            courseImageView = (ImageView) view.findViewById(R.id.courseImageView);
            title_textview = (TextView) view.findViewById(R.id.title_textview);

        }

        /**
         * The image is loaded only for a non-null, non-empty URL; the name is always set.
         */
        void bindContent(final int position) {
            title_textview.setText(multipleMaps.get(position).getLocationName());
            if(multipleMaps.get(position).getMapImage()!=null && !multipleMaps.get(position).getMapImage().equals("")){
                ImageLoader.load(multipleMaps.get(position).getMapImage()).into((courseImageView));
            }
            // The listener is replaced on every bind, so a recycled row reports the entry at the
            // position it was last bound to, read from the list when the tap happens.
            courseImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifier.onItemSelected(multipleMaps.get(position));
                }
            });

        }
    }

}
