/*
 * Shows each MapCategory as a checkbox row labelled with the category name. The checked state
 * mirrors the category's filter-selected flag at bind time. A tap reports the category and the
 * box's new checked state to the OnItemChangedListener. The adapter never writes the category's
 * flag itself, so the listener owns that state and the next bind reads it back.
 */
package com.alnovex.mapsmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.model.MapCategory;

import java.util.ArrayList;

public class EmkitMapFilterAdapter extends RecyclerView.Adapter<EmkitMapFilterAdapter.ViewHolder> {
    ArrayList<MapCategory> categoryList;
    OnItemChangedListener notifier;
    Context context;
    public interface OnItemChangedListener{
        void onItemChanged(MapCategory category, boolean isChecked);
    }
    /**
     * The context is used only to look up the black text colour.
     */
    public EmkitMapFilterAdapter(Context mContext,ArrayList<MapCategory> categoryList,OnItemChangedListener notifier){
        this.categoryList=categoryList;
        this.notifier=notifier;
        this.context=mContext;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emkit_map_filter_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindContent(position);
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox check_box_container;

        public ViewHolder(View itemView) {
            super(itemView);
            check_box_container=(CheckBox) itemView.findViewById(R.id.check_box_container);
        }

        /**
         * Both the checked and unchecked cases are set explicitly, so a recycled checkbox never
         * keeps the state of the category it showed before.
         */
        public void bindContent(final int position) {
            final MapCategory details=categoryList.get(position);
            if (details!=null) {
                check_box_container.setText(details.getCategoryName());
            }

            if(details.isFilterItemSelected()){
                check_box_container.setChecked(true);
            }
            else{
                check_box_container.setChecked(false);
            }

            // The text is set to black at bind time and again after each click in either branch.
            check_box_container.setTextColor(context.getResources().getColor(R.color.black));
            // An OnClickListener is used rather than a checked-change listener, so the setChecked
            // calls during binding do not notify; by the time onClick runs the CheckBox has
            // already toggled, and isChecked gives the new state.
            check_box_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(check_box_container.isChecked()){

                        notifier.onItemChanged(details,true);
                        check_box_container.setTextColor(context.getResources().getColor(R.color.black));
                    }
                    else {
                        notifier.onItemChanged(details,false);
                        check_box_container.setTextColor(context.getResources().getColor(R.color.black));
                    }
                }
            });
        }
    }
}
