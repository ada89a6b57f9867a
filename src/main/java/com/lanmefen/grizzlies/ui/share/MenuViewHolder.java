/*
 * Binds a menu item to a row that shows its icon and, in one overload, an unread count badge, and
 * reports taps to a click listener. bind stores the item as the row's tag, so the click handler
 * set once in the constructor reports whichever item is bound to that recycled row.
 */
package com.lanmefen.grizzlies.ui.share;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.utils.PicassoHelper;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;
import com.lanmefen.grizzlies.R;

public class MenuViewHolder extends RecyclerView.ViewHolder {
    private ImageView photo;
    private TextView counter;

    public MenuViewHolder(View itemView, RecyclerItemClickListener itemClickListener) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            // Clicks are ignored when the row holds no VenueMenuItem tag, as after binding null,
            // or when no listener was given.
            if (v.getTag() instanceof VenueMenuItem && null != itemClickListener) {
                itemClickListener.onItemClicked((VenueMenuItem) v.getTag());
            }
        });
        photo = (ImageView) itemView.findViewById(R.id.photo);
        counter = (TextView) itemView.findViewById(com.lanmefen.grizzlies.R.id.counter);
    }

    public void bind(VenueMenuItem item) {
        itemView.setTag(item);
        if(null != item && !TextUtils.isEmpty(item.getIconUrl())) {
            PicassoHelper.loadPicture(photo, item.getIconUrl());
        } else {
            // Clearing the image keeps a recycled row from showing the previous item's icon when
            // the new item is null or has no icon URL.
            photo.setImageDrawable(null);
        }
        // This overload always hides the counter.
        counter.setVisibility(View.GONE);
    }

    public void bind(VenueMenuItem item, int unReadNumber) {
        itemView.setTag(item);
        if(null != item && !TextUtils.isEmpty(item.getIconUrl())) {
            PicassoHelper.loadPicture(photo, item.getIconUrl());
        } else {
            photo.setImageDrawable(null);
        }
        // The shown count is clamped to 0..99, so 150 shows "99"; zero or negative counts hide the
        // badge on the next line.
        counter.setText("" + Math.max(0, Math.min(99, unReadNumber)));
        counter.setVisibility(unReadNumber <= 0? View.GONE: View.VISIBLE);
    }

}
