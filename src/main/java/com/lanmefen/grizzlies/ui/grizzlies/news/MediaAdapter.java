/*
 * RecyclerView adapter that shows a list of Media items, picking a video cell for VIDEO items and
 * a generic media cell for everything else. The share listener, click listener and activity are
 * held through weak references and handed to each view holder when it is created. refresh swaps
 * the whole list and rebinds every row. Recycled video holders get resetHolder called before the
 * view is reused.
 */
package com.lanmefen.grizzlies.ui.grizzlies.news;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.CellMediaBinding;
import com.lanmefen.grizzlies.databinding.CellNbaVideoBinding;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.media.MEDIA_TYPE;
import com.lanmefen.grizzlies.model.media.Media;
import com.lanmefen.grizzlies.ui.grizzlies.news.details.NBAPlayerViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter {

    private List<Media> data;
    private LayoutInflater inflater;
    /**
     * Weak references keep the adapter from holding these objects alive; if one has been
     * collected, its holder receives null instead.
     */
    private WeakReference<ShareListener> shareListener;
    private WeakReference<MediaClickListener> mediaClickListener;
    private WeakReference<AppCompatActivity> activityWeakReference;


    public MediaAdapter(List<Media> data, LayoutInflater inflater, ShareListener shareListener,
                        MediaClickListener mediaClickListener, AppCompatActivity activity) {
        this.data = data;
        this.inflater = inflater;
        this.shareListener = new WeakReference<>(shareListener);
        this.mediaClickListener = new WeakReference<>(mediaClickListener);
        this.activityWeakReference = new WeakReference<>(activity);
    }

    /**
     * Stores the given list reference directly and rebinds all rows through notifyDataSetChanged;
     * passing null makes getItemCount return 0.
     */
    public void refresh(ArrayList<Media> accomplishments) {
        this.data = accomplishments;
        notifyDataSetChanged();
    }

    public Media getItem(int position) {
        // Returns null when the position is at or past the end; for example, position 3 in a
        // three-item list gives null.
        return getItemCount() > position ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        Media item = getItem(position);
        if (item != null && item.getType() == MEDIA_TYPE.VIDEO) {
            // The layout resource id doubles as the view type so onCreateViewHolder can match on
            // it; null and non-video items fall back to the default type from super.
            return R.layout.cell_nba_video;
        }

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == R.layout.cell_nba_video) {
            return new NBAPlayerViewHolder(
                    CellNbaVideoBinding.inflate(inflater, parent, false),
                    shareListener != null ? shareListener.get() : null,
                    activityWeakReference,
                    mediaClickListener != null ? mediaClickListener.get() : null);
        }

        // The WeakReference fields are always assigned in the constructor, so only their
        // referents, which may already be cleared to null, are passed on here.
        return new NewsViewHolder(CellMediaBinding.inflate(inflater, parent, false), this.shareListener.get(),
                this.mediaClickListener.get());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof NewsViewHolder) {
            ((NewsViewHolder) holder).bind(getItem(position));
        }
        if (holder instanceof NBAPlayerViewHolder) {
            ((NBAPlayerViewHolder) holder).bind(getItem(position));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only video holders are reset; news holders are simply rebound on their next use.
        if (holder instanceof NBAPlayerViewHolder) {
            ((NBAPlayerViewHolder) holder).resetHolder();
        }
        super.onViewRecycled(holder);
    }
}
