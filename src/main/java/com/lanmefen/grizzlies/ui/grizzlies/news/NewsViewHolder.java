/*
 * View holder that binds one Media item into a data-bound cell and wires its share and tap
 * handlers. A tap on a Gallery of type PHOTOS goes to onGalleryItemClick. Any other tap goes to
 * onMediaClick and logs an analytics event whose category, action and label depend on the entry
 * source and player name. The five-argument constructor sets those two fields after the base
 * constructor has attached the listeners; the listeners read the fields at click time, so the
 * later values are the ones used.
 */
package com.lanmefen.grizzlies.ui.grizzlies.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellMediaBinding;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.media.Gallery;
import com.lanmefen.grizzlies.model.media.MEDIA_TYPE;
import com.lanmefen.grizzlies.model.media.Media;
import com.lanmefen.grizzlies.utils.TrackerUtil;

public class NewsViewHolder extends RecyclerView.ViewHolder {
    private CellMediaBinding binding;
    private ShareListener shareListener;

    /**
     * Only HOME and PLAYER_CARD produce analytics values; RECAP logs an event with empty category,
     * action and label.
     */
    public enum ENTRY_SOURCE {HOME,PLAYER_CARD,RECAP};
    private ENTRY_SOURCE source = ENTRY_SOURCE.HOME;

    // additional data for analytics
    private String playerName = "";


    public NewsViewHolder(CellMediaBinding binding, ShareListener shareListener, final MediaClickListener mediaClickListener) {
        super(binding.getRoot());
        this.binding = binding;
        this.shareListener = shareListener;
        // Does nothing if no share listener was supplied or no item has been bound yet.
        this.binding.share.setOnClickListener(view -> {
            if (this.shareListener != null && this.binding.getNews() != null) {
                this.shareListener.onMediaShareClickListener(this.binding.getNews());
            }
        });
        // A view keeps a single click listener, so the handler set just below replaces this one
        // and only that handler runs.
        this.binding.getRoot().setOnClickListener(view ->
                mediaClickListener.onMediaClick(binding.getNews().getType() == MEDIA_TYPE.VIDEO ?
                        binding.getNews().getVideoId() :
                        binding.getNews().getNid(),
                binding.getNews().getType()));

        // When mediaClickListener is null, taps on the cell do nothing and no event is logged.
        this.binding.getRoot().setOnClickListener(view -> {
            if (mediaClickListener != null) {
                // Both checks must pass: an item of type PHOTOS that is not a Gallery instance
                // goes down the onMediaClick path.
                if (binding.getNews() instanceof Gallery && binding.getNews().getType() == MEDIA_TYPE.PHOTOS) {
                    mediaClickListener.onGalleryItemClick((Gallery) binding.getNews());
                } else {
                    mediaClickListener.onMediaClick(binding.getNews().getNid(), binding.getNews().getType());

                    // media block tapped. Log analytics event
                    String category = "";
                    String action = "";
                    String label = "";
                    if (source == ENTRY_SOURCE.HOME) {
                        // tapped on news item from home screen
                        label = binding.getNews().getHeadline();
                        category = "Content Block";
                        action = "Content_Block_Clicked";
                    }
                    else if (source == ENTRY_SOURCE.PLAYER_CARD) {
                        // tapped on news item from player card
                        label = "Roster - " + playerName + " - " + binding.getNews().getHeadline();
                        category = "Roster";
                        action = "Player_Content_Block_Clicked";
                    }
                    // Runs after onMediaClick, so the event is logged for every non-gallery tap,
                    // whatever the source.
                    TrackerUtil.getInstance(binding.getRoot().getContext()).logEvent(category, action, label);
                }
            }
        });
    }

    public NewsViewHolder(CellMediaBinding binding, ShareListener shareListener, final MediaClickListener mediaClickListener, ENTRY_SOURCE source, String playerName) {
        // Delegating first attaches the listeners; source and playerName are then overwritten,
        // replacing the HOME default and the empty name.
        this(binding,shareListener,mediaClickListener);
        this.source = source;
        this.playerName = playerName;
    }

    public void bind(Media news) {
        // executePendingBindings applies the new item immediately instead of on the next frame, so
        // a recycled row never briefly shows the previous item.
        binding.setNews(news);
        binding.executePendingBindings();
    }


}
