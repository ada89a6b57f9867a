/*
 * The adapter creates each holder with the shared listeners and a weak activity handle, then calls
 * bind for every item it shows. bind sets new click handlers each time because holders are reused
 * for different items. A play tap swaps the thumbnail for the player container and reports the
 * video id and adapter position to the click listener.
 */
package com.lanmefen.grizzlies.ui.grizzlies.news.details;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellNbaVideoBinding;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.media.Media;
import com.lanmefen.grizzlies.ui.grizzlies.news.MediaClickListener;
import com.lanmefen.grizzlies.utils.NBAPayer.NBAPlayerUtils;

import java.lang.ref.WeakReference;

/**
 * A team video cell: its thumbnail and headline; a tap on the play icon plays the video inline in
 * the cell's video container (the thumbnail shows again when the cell is reset); the share icon
 * shares the video.
 */
public class NBAPlayerViewHolder extends RecyclerView.ViewHolder {
    private final CellNbaVideoBinding binding;
    private final ShareListener shareListener;
    private final WeakReference<AppCompatActivity> activity;
    private final MediaClickListener mediaClickListener;

    public NBAPlayerViewHolder(CellNbaVideoBinding binding, ShareListener shareListener,
                               WeakReference<AppCompatActivity> activity, MediaClickListener mediaClickListener) {
        super(binding.getRoot());
        this.binding = binding;
        this.shareListener = shareListener;
        this.activity = activity;
        this.mediaClickListener = mediaClickListener;
    }

    public void bind(Media media) {
        binding.setMedia(media);
        // Applies the binding at once, so a reused cell does not show the previous item's data
        // until the next frame.
        binding.executePendingBindings();
        binding.share.setOnClickListener(v -> {
            if (shareListener != null) {
                shareListener.onMediaShareClickListener(media);
            }
        });
        binding.icPlay.setOnClickListener(v -> {
            // The thumbnail becomes INVISIBLE and keeps its space in the layout, while the play
            // icon becomes GONE.
            binding.videoThumbnail.setVisibility(View.INVISIBLE);
            binding.icPlay.setVisibility(View.GONE);
            binding.videoContainer.setVisibility(View.VISIBLE);
            // If the weak reference has been cleared, a null activity is passed. The finish
            // callback does nothing and returns Unit, as a Kotlin function must.
            NBAPlayerUtils.INSTANCE.initPlayerAndPlayVideo(activity != null ? activity.get() : null,
                    binding.videoContainer, media.getVideoId(), isInitFinished -> kotlin.Unit.INSTANCE);
            if (mediaClickListener != null) {
                mediaClickListener.onVideoClick(media.getVideoId(), getAdapterPosition());
            }
        });
    }

    /** Back to the thumbnail, with the inline player stopped. */
    public void resetHolder() {
        // Undoes each step of the play tap. Removing the container's children drops the player
        // views.
        binding.videoContainer.removeAllViews();
        binding.videoContainer.setVisibility(View.GONE);
        binding.videoThumbnail.setVisibility(View.VISIBLE);
        binding.icPlay.setVisibility(View.VISIBLE);
    }
}
