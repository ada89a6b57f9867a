/*
 * Feeds a RecyclerView grid of gallery thumbnails. refresh swaps in a new image list, each cell
 * receives its image through data binding, and a tap on a cell reports the bound image to the
 * GridGalleryListener given at construction.
 */
package com.lanmefen.grizzlies.ui.grizzlies.gallery;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.GalleryCellBinding;
import com.lanmefen.grizzlies.ui.share.IImage;
import com.lanmefen.grizzlies.ui.share.gallery.GridGalleryListener;

import java.util.ArrayList;

public class GridGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<IImage> images;
    private GridGalleryListener listener;

    public GridGalleryAdapter(GridGalleryListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellViewHolder(GalleryCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CellViewHolder) holder).bind(images.get(position));
    }

    @Override
    public int getItemCount() {
        // Zero until refresh first supplies a non-null list, so onBindViewHolder is never asked
        // for a position before then.
        return images != null ? images.size(): 0;
    }

    /**
     * The list is held by reference, not copied, and every cell is rebound.
     */
    public void refresh(ArrayList<IImage> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    private class CellViewHolder extends RecyclerView.ViewHolder {
        GalleryCellBinding binding;

        public CellViewHolder(GalleryCellBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The image is read from the binding at tap time, so a recycled cell reports the image
            // it currently shows rather than its first one.
            binding.getRoot().setOnClickListener(view -> {
                listener.onImageClicked(binding.getImage());
            });
        }

        public void bind(IImage image) {
            binding.setImage(image);
        }
    }
}
