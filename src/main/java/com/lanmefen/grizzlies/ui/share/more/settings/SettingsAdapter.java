/*
 * Feeds a RecyclerView with one row per settings title plus one extra final row that holds the
 * login/logout button. View types are the layout ids themselves, so onCreateViewHolder picks a
 * holder by layout. Title rows store their title in the view tag and report it to the listener on
 * click; the button row reports a separate action callback.
 */
package com.lanmefen.grizzlies.ui.share.more.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.CellLogoutBinding;
import com.lanmefen.grizzlies.databinding.CellSettingsItemBinding;
import com.lanmefen.grizzlies.utils.DataCache;

public class SettingsAdapter extends RecyclerView.Adapter {

    private LayoutInflater mInflater;
    private String[] mItems;
    /**
     * This may be null, and click handlers then do nothing.
     */
    private SettingsItemClickListener mListener;

    public SettingsAdapter(LayoutInflater inflater, String[] mItems, SettingsItemClickListener listener) {
        this.mInflater = inflater;
        this.mItems = mItems;
        this.mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // the last row is the login/logout button
        if (position == getItemCount() - 1) {
            return R.layout.cell_logout;
        }
        return R.layout.cell_settings_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.cell_logout) {
            return new LogoutViewHolder(CellLogoutBinding.inflate(mInflater, parent, false));
        } else {
            return new SettingsItemViewHolder(CellSettingsItemBinding.inflate(mInflater, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The button row is not bound here; its text is set once in its constructor.
        if (holder instanceof SettingsItemViewHolder) {
            ((SettingsItemViewHolder) holder).bind(mItems[position]);
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the button row, so an empty title array still shows the button.
        return mItems.length + 1;
    }


    class SettingsItemViewHolder extends RecyclerView.ViewHolder {

        private CellSettingsItemBinding binding;

        SettingsItemViewHolder(CellSettingsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The title is read from the tag at click time, so a recycled holder reports the item
            // it currently shows.
            binding.getRoot().setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onItemClick((String) binding.getRoot().getTag());
                }
            });
        }

        public void bind(String item) {
            binding.setItemTitle(item);
            binding.getRoot().setTag(item);
            // The match ignores case, and only that one title gets the app icon shown beside it.
            if (item != null && item.equalsIgnoreCase("Customize App Icon")) {
                binding.roundedIconLayout.setVisibility(View.VISIBLE);
                binding.setAppIcon(R.mipmap.ic_launcher_foreground);
            }
        }
    }

    class LogoutViewHolder extends RecyclerView.ViewHolder {

        private CellLogoutBinding binding;

        LogoutViewHolder(CellLogoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onActionButtonClick();
                }
            });

            // Binding here means the button text reflects the login state at the time the holder
            // was created.
            bind();
        }

        public void bind() {
            // DataCache.isUserLoggedIn chooses between the upper-cased logout and login labels.
            if (DataCache.isUserLoggedIn) {
                binding.setButtonText(mInflater.getContext().getResources().getString(R.string.more_logout).toUpperCase());
            } else {
                binding.setButtonText(mInflater.getContext().getResources().getString(R.string.more_login).toUpperCase());
            }
        }
    }

}
