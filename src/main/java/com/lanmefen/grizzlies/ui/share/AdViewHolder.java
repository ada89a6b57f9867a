/*
 * Row holder whose whole item view is an AdPopupView; bind passes the menu item and screen type to
 * setupAdd, which fills that view.
 */
package com.lanmefen.grizzlies.ui.share;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.helpers.AD_SCREEN_TYPE;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.widgets.AdPopupView;

public class AdViewHolder extends RecyclerView.ViewHolder {
    private AdPopupView adPopupView;

    public AdViewHolder(AdPopupView itemView) {
        super(itemView);
        adPopupView = itemView;
    }

    public void bind(VenueMenuItem item, AD_SCREEN_TYPE screenType) {
        adPopupView.setupAdd(item, screenType);
    }
}
