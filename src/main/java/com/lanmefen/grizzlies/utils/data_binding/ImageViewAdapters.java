/*
 * Static helpers that fill an ImageView from model data, either with a local drawable chosen from
 * a resource id, media type, team or event category, or with a remote image loaded by Glide or
 * Picasso. Every method except setProfilePhoto returns without doing anything when the view is
 * null. In most of them, null or empty input clears the image with a null drawable instead of
 * leaving a previous image in place. Image URLs that start with "//" are prefixed with "http:"
 * before Glide loads them.
 */
package com.lanmefen.grizzlies.utils.data_binding;

import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.Game;
import com.lanmefen.grizzlies.model.Team;
import com.lanmefen.grizzlies.model.gcm_wordpress.article.Featuredmedia;
import com.lanmefen.grizzlies.model.gcm_wordpress.article.GCMWordpressArticleItem;
import com.lanmefen.grizzlies.model.media.MEDIA_TYPE;
import com.lanmefen.grizzlies.model.venue.VenueStory;
import com.lanmefen.grizzlies.ui.share.search.model.SearchModel;
import com.lanmefen.grizzlies.utils.PicassoHelper;

public class ImageViewAdapters {

    /**
     * Resource id 0 means no image, so the view is cleared rather than passed 0 as a resource.
     */
    public static void setLogo(ImageView view, int res) {
        if (view != null) {
            if (res == 0) {
                view.setImageDrawable(null);
            } else {
                view.setImageResource(res);
            }
        }
    }

    /**
     * Same behavior as setLogo: 0 clears the view, and any other value is set as the image
     * resource.
     */
    public static void setLogoRes(ImageView view, int logo) {
        if (view != null) {
            if (logo == 0) {
                view.setImageDrawable(null);
            } else {
                view.setImageResource(logo);
            }
        }
    }

    /**
     * NEWS, VIDEO and PHOTOS each map to their own drawable. A null type or any other enum value
     * clears the icon.
     */
    public static void setMediaTypeIcon(ImageView view, MEDIA_TYPE type) {
        if (view != null) {
            if (type == null) {
                view.setImageDrawable(null);
            } else {
                switch (type) {
                    case NEWS:
                        view.setImageResource(R.drawable.navy);
                        break;
                    case VIDEO:
                        view.setImageResource(R.drawable.video);
                        break;
                    case PHOTOS:
                        view.setImageResource(R.drawable.gallery);
                        break;
                    default:
                        view.setImageDrawable(null);
                        break;
                }
            }
        }
    }

    public static void setAwayLogo(ImageView view, Game game) {
        if (view != null) {
            if (game != null) {
                // Shows the opponent's logo: if the home team code equals "mem" ignoring case, the
                // visitor team is passed to Team.getLogo, otherwise the home team is. E.g. home
                // "MEM", visitor "ABC" gives Team.getLogo("ABC").
                view.setImageResource(Team.getLogo("mem".equalsIgnoreCase(game.getHomeTeam()) ? game.getVisitorTeam() : game.getHomeTeam()));
            } else {
                view.setImageDrawable(null);
            }
        }
    }

    public static void setStoryTypeIcon(ImageView view, VenueStory story) {
        if (view != null) {
            // With no story or an empty category there is nothing to match, so the icon is
            // cleared.
            if (story == null || TextUtils.isEmpty(story.getCategoryName())) {
                view.setImageDrawable(null);
            } else {
                // The category is lower-cased so matching ignores case. Several names share one
                // drawable, e.g. "Boxing" and "MMA" both give the boxing icon.
                switch (story.getCategoryName().toLowerCase()) {
                    case "memphis tigers":
                    case "basketball":
                    case "memphis grizzlies":
                        view.setImageResource(R.drawable.fedex_calendar_basketball);
                        break;
                    case "wrestling":
                        view.setImageResource(R.drawable.fedex_calendar_wrestling);
                        break;
                    case "boxing":
                    case "mma":
                        view.setImageResource(R.drawable.fedex_calendar_boxing);
                        break;
                    case "family":
                    case "family event":
                        view.setImageResource(R.drawable.fedex_calendar_familly);
                        break;
                    case "comedy":
                        view.setImageResource(R.drawable.fedex_calendar_comedy);
                        break;
                    case "concert":
                    case "concerts":
                        view.setImageResource(R.drawable.fedex_calendar_concert);
                        break;
                    case "sports":
                        // A generic "sports" category gets the basketball icon only when the title
                        // contains "grizzlies" in any case; any other sports story clears the
                        // icon.
                        if (!TextUtils.isEmpty(story.getStoryTitle()) && story.getStoryTitle().toLowerCase().contains("grizzlies")) {
                            view.setImageResource(R.drawable.fedex_calendar_basketball);
                        } else {
                            view.setImageDrawable(null);
                        }
                        break;
                    case "graduation":
                        view.setImageResource(R.drawable.fedex_forum_calendar_graduation);
                        break;
                    default:
                        // Categories not listed above clear the icon.
                        view.setImageDrawable(null);
                }
            }
        }
    }

    public static void setProfilePhoto(final ImageView view, String picture) {
        // Delegates to PicassoHelper.loadRoundPicture, passing 71 and the anonymous_user drawable.
        PicassoHelper.loadRoundPicture(view, picture, 71, R.drawable.anonymous_user);
    }

    public static void loadPictureWithCache(final ImageView view, String picture) {
        if (view != null) {
            if (!TextUtils.isEmpty(picture)) {
                String imageUrl = picture;
                // A value starting with "//" has no scheme, so "http:" is prepended to give Glide
                // a complete URL.
                if (picture.startsWith("//"))
                    imageUrl = "http:" + picture;
                Glide.with(view.getContext())
                        .load(imageUrl)
                        .apply(new RequestOptions().override(800, 0)
                                .placeholder(R.color.transparent))
                        .into(view);
            } else {
                view.setImageDrawable(null);
            }
        }
    }

    public static void loadPicture(final ImageView view, GCMWordpressArticleItem picture) {
        if (view != null) {
            // Uses the medium-large size of the first featured media. If the item is null, has no
            // featured media, or lacks size details, the view is not touched at all.
            if (picture != null && picture.getEmbedded().getFeaturedmedia().size() > 0 && picture.getEmbedded().getFeaturedmedia().get(0).getMediaDetails() != null && picture.getEmbedded().getFeaturedmedia().get(0).getMediaDetails().getSizes() != null && picture.getEmbedded().getFeaturedmedia().get(0).getMediaDetails().getSizes().getMediumLarge() != null) {
                String url = picture.getEmbedded().getFeaturedmedia().get(0).getMediaDetails().getSizes().getMediumLarge().getSourceUrl();
                // An empty source URL clears the image instead of loading.
                if (url != null && !TextUtils.isEmpty(url)) {
                    String imageUrl = url;
                    if (url.startsWith("//"))
                        imageUrl = "http:" + url;
                    // Loaded at width 800 like loadPictureWithCache, but without a placeholder.
                    Glide.with(view.getContext())
                            .load(imageUrl)
                            .apply(new RequestOptions().override(800, 0))
                            .into(view);
                } else {
                    view.setImageDrawable(null);
                }
            }
        }
    }

    public static void loadGalleryImage(final ImageView view, String picture) {
        if (view != null) {
            TypedValue typedValue = new TypedValue();
            // The placeholder comes from the current theme's galleryPlaceholderColor attribute, so
            // it can differ between themes. The resolved resource id is used as the Glide
            // placeholder.
            view.getContext().getTheme().resolveAttribute(R.attr.galleryPlaceholderColor, typedValue, true);
            int placeholderId = typedValue.resourceId;

            if (!TextUtils.isEmpty(picture)) {
                String imageUrl = picture;
                if (picture.startsWith("//"))
                    imageUrl = "http:" + picture;
                Glide.with(view.getContext())
                        .load(imageUrl)
                        .apply(new RequestOptions().override(400)
                                .placeholder(placeholderId))
                        .into(view);
            } else {
                view.setImageDrawable(null);
            }
        }
    }

    public static void setSearchImage(final ImageView view, SearchModel imageOwner) {
        if (view != null) {
            if (imageOwner != null) {
                // When the image is empty, PLAYER, COACH and TEAM use the person placeholder and
                // POI uses the poi drawable. Otherwise Picasso loads the image resized to 180
                // pixels wide, keeping the aspect ratio and only scaling down. STORY and every
                // other type go through PicassoHelper.loadPicture instead.
                switch (imageOwner.getType()) {
                    case PLAYER:
                    case COACH:
                        if (TextUtils.isEmpty(imageOwner.getImage())) {
                            view.setImageResource(R.drawable.person_place_holder);
                        } else {
                            Picasso.get().load(imageOwner.getImage()).resize(180, 0).onlyScaleDown().into(view);
                        }
                        break;
                    case POI:
                        if (TextUtils.isEmpty(imageOwner.getImage())) {
                            view.setImageResource(R.drawable.poi);
                        } else {
                            Picasso.get().load(imageOwner.getImage()).resize(180, 0).onlyScaleDown().into(view);
                        }
                        break;
                    case TEAM:
                        if (TextUtils.isEmpty(imageOwner.getImage())) {
                            view.setImageResource(R.drawable.person_place_holder);
                        } else {
                            Picasso.get().load(imageOwner.getImage()).resize(180, 0).onlyScaleDown().into(view);
                        }
                        break;
                    case STORY:
                        PicassoHelper.loadPicture(view, imageOwner.getImage());
                        break;
                    default:
                        PicassoHelper.loadPicture(view, imageOwner.getImage());
                }
            } else {
                // A null search model clears the image.
                view.setImageDrawable(null);
            }
        }
    }
}
