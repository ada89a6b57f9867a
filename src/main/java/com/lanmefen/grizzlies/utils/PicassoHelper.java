package com.lanmefen.grizzlies.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.Team;
import com.lanmefen.grizzlies.utils.transformation.RoundCornersTransformation;

public class PicassoHelper {

    /**
     * Loads a general picture at most 800 px wide; an empty URL clears the view.
     */
    public static void loadPicture(final ImageView imageView, String strUrl) {
        if (imageView != null) {
            if (!TextUtils.isEmpty(strUrl)) {
                // A scheme-relative URL has no protocol for the loader, so "http:" is added in
                // front.
                if (strUrl.startsWith("//"))
                    strUrl = "http:" + strUrl;

                RequestCreator rq = Picasso.get().load(strUrl)
                        .resize(800, 0)
                        .onlyScaleDown();
                rq.into(imageView);
            } else {
                imageView.setImageDrawable(null);
            }
        }
    }

    /**
     * Same as loadPicture, but shows the person placeholder while loading and when loading fails.
     */
    public static void loadCardProfileImage(final ImageView imageView, String strUrl) {
        if (imageView != null) {
            if (!TextUtils.isEmpty(strUrl)) {
                if (strUrl.startsWith("//"))
                    strUrl = "http:" + strUrl;

                RequestCreator rq = Picasso.get().load(strUrl)
                        .resize(800, 0)
                        .onlyScaleDown()
                        .placeholder(R.drawable.person_place_holder)
                        .error(R.drawable.person_place_holder);
                rq.into(imageView);
            } else {
                imageView.setImageDrawable(null);
            }
        }
    }

    /**
     * Loads a social image and hides the view entirely when loading fails. On success nothing more
     * happens.
     */
    public static void loadSocial(final ImageView imageView, String strUrl) {
        if (imageView != null) {
            if (!TextUtils.isEmpty(strUrl)) {
                if (strUrl.startsWith("//"))
                    strUrl = "http:" + strUrl;

                RequestCreator rq = Picasso.get().load(strUrl)
                        .resize(800, 0)
                        .onlyScaleDown();

                rq.into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        imageView.setVisibility(View.GONE);
                    }
                });
            } else {
                imageView.setImageDrawable(null);
            }
        }
    }

    /**
     * Loads a small rounded picture, scaled down to at most 70 px wide with a fixed 5 dp corner.
     * The dp value becomes pixels through the display metrics: at density 2.0 it is 10 px. An
     * empty URL or a failed load shows the person placeholder.
     */
    public static void loadRoundPicture(final ImageView imageView, String strUrl, float cornerRadius) {
        if (imageView != null) {
            if (!TextUtils.isEmpty(strUrl)) {
                if (strUrl.startsWith("//"))
                    strUrl = "http:" + strUrl;

                RequestCreator rq = Picasso.get().load(strUrl)
                        .resize(70, 0)
                        .onlyScaleDown()
                        .transform(new RoundCornersTransformation(TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 5.0F, imageView.getResources().getDisplayMetrics())))
                        .error(R.drawable.person_place_holder);

                rq.into(imageView);
            } else {
                Picasso.get().load(R.drawable.person_place_holder).into(imageView);
            }
        }
    }

    /**
     * Loads a rounded picture at most 142 px wide, using a corner radius in dp from the caller and
     * a caller-chosen error drawable. An empty URL leaves the view's current content untouched.
     */
    public static void loadRoundPicture(final ImageView imageView, String strUrl, float cornerRadius, int defImg) {
        if (imageView != null) {
            if (!TextUtils.isEmpty(strUrl)) {
                if (strUrl.startsWith("//"))
                    strUrl = "http:" + strUrl;

                RequestCreator rq = Picasso.get().load(strUrl)
                        .resize(142, 0)
                        .error(defImg)
                        .onlyScaleDown()
                        .transform(new RoundCornersTransformation(TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, cornerRadius, imageView.getResources().getDisplayMetrics())));
                rq.into(imageView);
            }
        }
    }

    /**
     * Shows the drawable resource that Team.getLogo returns for the given team name, with no
     * network load.
     */
    public static void loadTeamLogo(final ImageView imageView, String teamName) {
        if (imageView != null) {
            int teamDrawable = Team.getLogo(teamName);
            imageView.setImageResource(teamDrawable);
        }
    }

    /**
     * Loads an image resized to the given width and height, showing defaultDrawable while loading.
     * An empty URL sets defaultDrawable directly.
     */
    public static void loadPicture(final ImageView imageView, String strUrl, int width, int height, int defaultDrawable) {
        if (imageView != null) {
            if (!TextUtils.isEmpty(strUrl)) {
                if (strUrl.startsWith("//"))
                    strUrl = "http:" + strUrl;
                RequestCreator rq = Picasso.get()
                        .load(strUrl)
                        .resize(width, height)
                        .placeholder(defaultDrawable)
                        .onlyScaleDown();

                rq.into(imageView);
            } else {
                imageView.setImageResource(defaultDrawable);
            }
        }
    }

    /**
     * Loads a local drawable resource and fits it within width by height, keeping its aspect
     * ratio; centerInside needs the resize set before it.
     */
    public static void loadCenteredPicture(final ImageView imageView, int pictureId, int width, int height, Context context) {
        if (imageView != null) {
            RequestCreator rq = Picasso.get()
                    .load(pictureId)
                    .resize(width, height)
                    .onlyScaleDown()
                    .centerInside();

            rq.into(imageView);
        }
    }

    /**
     * Loads a photo through Glide with a target width of 70 dp converted to pixels. It uses the
     * person placeholder while loading, on error and when the URL is empty.
     * DiskCacheStrategy.RESOURCE caches the decoded, resized image rather than the original
     * download.
     */
    public static void loadImageWithGlide(final ImageView photo, String photoUrl) {
        if (!TextUtils.isEmpty(photoUrl)) {
            Glide.with(photo.getContext())
                    .load(photoUrl)
                    .apply(new RequestOptions()
                            .override((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70.0F, photo.getResources().getDisplayMetrics()), 0)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.drawable.person_place_holder)
                            .placeholder(R.drawable.person_place_holder))
                    .into(photo);
        } else {
            photo.setImageDrawable(ContextCompat.getDrawable(photo.getContext(), R.drawable.person_place_holder));
        }
    }
}
