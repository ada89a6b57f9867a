/*
 * Feeds a ViewPager with one hero page per venue menu item, showing the item's icon and title. A
 * tap forwards the item to the menu listener. The list is fixed when the adapter is constructed.
 */
package com.lanmefen.grizzlies.ui.grizzlies.home.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lanmefen.grizzlies.databinding.CellGrizzliesHomeBinding;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;

import java.util.List;

public class GrizzliesHeroAdapter extends PagerAdapter {
    private List<VenueMenuItem> mData;
    private EmkitMenuListener mListener;

    public GrizzliesHeroAdapter(List<VenueMenuItem> data, EmkitMenuListener menuListener) {
        this.mData = data;
        this.mListener = menuListener;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflating with attach set to true adds the page to the container here. destroyItem later
        // removes that same view.
        CellGrizzliesHomeBinding binding = CellGrizzliesHomeBinding.inflate(LayoutInflater.from(container.getContext()), container, true);
        // A position past the end of the list gives a null item, which binds a null photo and
        // title and makes taps do nothing.
        VenueMenuItem item = mData != null && mData.size() > position ? mData.get(position) : null;
        binding.setPhotoUrl(item == null ? null : item.getIconUrl());
        binding.setTitle(item != null ? item.getTitle() : null);

        binding.getRoot().setOnClickListener(v -> {
            if (mListener != null && item != null) {
                mListener.onItemClicked(item);
            }
        });

        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity.
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
