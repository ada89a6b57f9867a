/*
 * Shows one page of a full-size gallery: bind loads the image's large-size URL through
 * PicassoHelper into the ImageView, sets the caption text, and for Image items picks the caption's
 * background from orientation and picture shape.
 */
package com.lanmefen.grizzlies.ui.grizzlies.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.fedex.FedexImage;
import com.lanmefen.grizzlies.model.media.Image;
import com.lanmefen.grizzlies.ui.share.IImage;
import com.lanmefen.grizzlies.utils.PicassoHelper;

public class GalleryPageViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView description;

    public GalleryPageViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.image_view);
        description = (TextView) itemView.findViewById(R.id.desc_textView);

    }

    /**
     * isLandscapeMode comes from the caller. Only Image items get their caption background set
     * here, so other IImage types keep whatever background the layout or a previous bind of this
     * recycled holder left.
     */
    public void bind (IImage image, boolean isLandscapeMode) {

        String largeSizeUrl = image.getLargeSizeUrl();
        PicassoHelper.loadPicture(imageView, largeSizeUrl);

        description.setText(image.getDescription());

        if(image instanceof Image) {

            // Wide images in portrait mode leave room below the picture, so no backdrop is needed
            if (!isLandscapeMode && ((Image) image).getRaw().getSize().getW() > ((Image) image).getRaw().getSize().getH()) {

                description.setBackgroundColor(ContextCompat.getColor(imageView.getContext(), R.color.transparent));

            } else {
                // Reached in landscape, or in portrait when width is not greater than height; for
                // example, a square 800 by 800 picture in portrait lands here and gets the
                // dot-colored backdrop.
                description.setBackgroundColor(ContextCompat.getColor(imageView.getContext(), R.color.emvenue_viewpager_nonselecteddot));
            }
        }
        else if (image instanceof FedexImage) {
            // Fedex images keep the default description background
        }

    }
}
