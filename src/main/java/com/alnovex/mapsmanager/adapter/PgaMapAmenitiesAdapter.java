/*
 * Shows map amenity categories in a grid where each cell toggles whether that category id is
 * selected. refresh copies all categories and the selected ids into adapter-owned lists, and
 * binding checks a cell when its id is in the selected list and swaps in the selected icon. One
 * click listener, shared by every holder, reads the category from the cell's tag, flips its id in
 * the selected list, rebinds that cell and calls the notifier. selectAll, deselectAll,
 * areAllSelected and getSelectedCategories work on the same selected list.
 */
package com.alnovex.mapsmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.model.MapCategory;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PgaMapAmenitiesAdapter extends RecyclerView.Adapter<PgaMapAmenitiesAdapter.AmenitiesViewHolder>{
    /**
     * Holds category ids rather than categories, so contains and remove match ids by equals.
     */
    private List<String> mSelectedCategories = new ArrayList<>();
    private List<MapCategory> mAllCategories = new ArrayList<>();
    private Context mContext;
    private AmenitiesUpdateNotifier mNotifier;

    public interface AmenitiesUpdateNotifier{
        void onUpdate();
    }

    public PgaMapAmenitiesAdapter(Context context, AmenitiesUpdateNotifier notifier){
        mContext = context;
        mNotifier = notifier;
    }

    @NonNull
    @Override
    public AmenitiesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.grid_amenities, parent, false);
        // mItemClickListener is an instance field set during construction, so it is already
        // non-null when holders are created.
        return new AmenitiesViewHolder(view, mItemClickListener);
    }


    @Override
    public void onBindViewHolder(@NonNull AmenitiesViewHolder holder, int position) {
        holder.bind(mAllCategories.get(position), mSelectedCategories);
    }

    @Override
    public int getItemCount() {
        return mAllCategories.size();
    }

    /**
     * Both lists are cleared and refilled rather than replaced, so the adapter keeps its own
     * copies; a null argument leaves that list empty.
     */
    public void refresh(List<MapCategory> categories, List<String> selectedCategories){
        mAllCategories.clear();
        if(categories!=null){
            mAllCategories.addAll(categories);
        }
        mSelectedCategories.clear();
        if(selectedCategories!=null){
            mSelectedCategories.addAll(selectedCategories);
        }
        notifyDataSetChanged();
    }

    class AmenitiesViewHolder  extends  RecyclerView.ViewHolder{

        private ImageView mAmenitiesIcon;
        private TextView mAmenitiesInfoText;
        private CheckBox mAmenitiesChecbox;

        AmenitiesViewHolder(@NonNull View itemView, View.OnClickListener onClickListener) {
            super(itemView);
            mAmenitiesIcon = itemView.findViewById(R.id.amenities_icons);
            mAmenitiesInfoText = itemView.findViewById(R.id.amenities_info_text);
            mAmenitiesChecbox = itemView.findViewById(R.id.amenities_checkbox);
            itemView.setOnClickListener(onClickListener);
        }

        void bind(MapCategory category, List<String> selected){
            // The default icon is loaded first; for a selected category it is replaced below by
            // the selected icon when one is set.
            if(!TextUtils.isEmpty(category.getCategoryImageUrl()) && mAmenitiesIcon!=null){
                ImageLoader.load(category.getCategoryImageUrl()).into(mAmenitiesIcon);
            }

            if(mAmenitiesInfoText!=null){
                mAmenitiesInfoText.setText(category.getCategoryName());
            }

            if(mAmenitiesChecbox!=null){
                if(selected!=null && selected.contains(category.getCategoryId())){
                    mAmenitiesChecbox.setChecked(true);
                    if(!TextUtils.isEmpty(category.getCategorySelectedImageUrl()) && mAmenitiesIcon!=null){
                        ImageLoader.load(category.getCategorySelectedImageUrl()).into(mAmenitiesIcon);
                    }
                }
                else{
                    mAmenitiesChecbox.setChecked(false);
                }
            }

            // The tag carries the bound category to the shared click listener, which has no
            // position of its own.
            itemView.setTag(category);

        }
    }

    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if ( view == null || ! (view.getTag() instanceof MapCategory)){
                return;
            }

            MapCategory category = (MapCategory) view.getTag();
            // Toggles membership: an id already present is removed, otherwise it is added once.
            if(mSelectedCategories.contains(category.getCategoryId())){
                mSelectedCategories.remove(category.getCategoryId());
            }
            else{
                mSelectedCategories.add(category.getCategoryId());
            }
            ImageView mAmenitiesIcon = view.findViewById(R.id.amenities_icons);
            if(!TextUtils.isEmpty(category.getCategorySelectedImageUrl())){
                ImageLoader.load(category.getCategorySelectedImageUrl()).into(mAmenitiesIcon);
            }
            // indexOf relies on MapCategory equality; a category not found gives -1 and skips the
            // rebind, though the selection has still changed.
            int index = mAllCategories.indexOf(category);
            if(index>=0){
                notifyItemChanged(index);
            }
            if(mNotifier!=null){
                mNotifier.onUpdate();
            }
        }
    };

    public void selectAll(){
        mSelectedCategories.clear();
        for(MapCategory category: mAllCategories){
            mSelectedCategories.add(category.getCategoryId());
        }
        notifyDataSetChanged();
    }

    public void deselectAll(){
        mSelectedCategories.clear();
        notifyDataSetChanged();
    }

    public boolean areAllSelected(){
        // Compares counts only: with 5 categories and 5 selected ids it returns true, and with no
        // categories and none selected it also returns true.
        return mSelectedCategories.size() == mAllCategories.size();
    }

    public List<String> getSelectedCategories(){
        // Returns the adapter's own list, so any change the caller makes to it alters the
        // selection shown on the next bind.
        return mSelectedCategories;
    }
}
