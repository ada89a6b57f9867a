/*
 * Bottom sheet that lets the user toggle event categories and hands the chosen set back. It works
 * on its own copy of the selected list, which the toggle callback edits and the categories adapter
 * reads for highlighting. Pressing apply passes that copy to the listener and closes the sheet;
 * closing the sheet any other way leaves the caller's list as it was.
 */
package com.lanmefen.grizzlies.ui.fedex.calendar.filter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.venue.VenueEventCategory;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;

import java.util.ArrayList;

public class FedExCategoryFilterDialog extends BottomSheetDialog {


    private FedExCategoryFilterListener mListener;
    private ArrayList<VenueEventCategory> mSelectedCategories;

    public FedExCategoryFilterDialog(@NonNull Context context, ArrayList<VenueEventCategory> eventCategories, ArrayList<VenueEventCategory> selectedCategories, FedExCategoryFilterListener listener) {
        super(context);

        if (selectedCategories == null || selectedCategories.size() == 0)
        {
            mSelectedCategories = new ArrayList<>();
        }
        else
        {
            // Copying means the caller's selection changes only through applyNewFilters.
            mSelectedCategories =  new ArrayList<>(selectedCategories);
        }

        mListener = listener;
        setContentView(R.layout.dialog_fed_ex_filters);


        findViewById(R.id.apply_button).setOnClickListener(v -> {
            if (mListener != null) {
                // The listener receives the dialog's working list, not a fresh copy.
                mListener.applyNewFilters(mSelectedCategories);
            }
            dismiss();
        });

        RecyclerView categoriesList = findViewById(R.id.categories_list);

        if (categoriesList != null) {
            // Lays the category items out left to right, packed toward the start.
            FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
            manager.setFlexDirection(FlexDirection.ROW);
            manager.setJustifyContent(JustifyContent.FLEX_START);
            categoriesList.setLayoutManager(manager);

            RecyclerItemClickListener<VenueEventCategory> itemClickListener = (category) -> {
                // Toggles membership: a category already present is removed, and anything else,
                // null included, is added.
                if (category != null && mSelectedCategories.contains(category)) {
                    mSelectedCategories.remove(category);
                }
                else {
                    mSelectedCategories.add(category);
                }
            };

            // The adapter shares mSelectedCategories, so its selected state reflects these toggles
            // whenever it rebinds.
            categoriesList.setAdapter(new FedExEventCategoriesAdapter(LayoutInflater.from(getContext()),eventCategories, mSelectedCategories, itemClickListener));


        }

    }

    public interface FedExCategoryFilterListener
    {
        void applyNewFilters(ArrayList<VenueEventCategory> selectedCategories);
    }
}
