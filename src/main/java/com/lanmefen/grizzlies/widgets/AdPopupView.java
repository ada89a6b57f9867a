/*
 * Binds one venue ad item to an image banner. setupAdd records the screen type and stores the item
 * as the view's tag. It then either hides the view or shows it and loads the item's icon URL into
 * the inner image. The screen type is only kept for getScreenType.
 */
package com.lanmefen.grizzlies.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanmefen.grizzlies.helpers.AD_SCREEN_TYPE;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.utils.PicassoHelper;

/**
 * A venue ad banner: shows the ad menu item's image and keeps the item as its tag for the click
 * handler; hidden when there is no ad for the screen.
 */
public class AdPopupView extends FrameLayout {
    private final ImageView image;
    private AD_SCREEN_TYPE screenType;

    public AdPopupView(Context context) {
        this(context, null);
    }

    public AdPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        // Full width with adjustViewBounds, so the banner's height follows the loaded image's
        // aspect ratio.
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setupAdd(VenueMenuItem item, AD_SCREEN_TYPE screenType) {
        this.screenType = screenType;
        // The tag is set before the null check, so a null item also clears the previous item from
        // the tag.
        setTag(item);
        if (item == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        PicassoHelper.loadPicture(image, item.getIconUrl());
    }

    public AD_SCREEN_TYPE getScreenType() {
        return screenType;
    }
}
