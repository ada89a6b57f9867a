/*
 * Inserts advertisement placeholder entries into content lists. Each add method returns null for a
 * null list and otherwise works on a copy of the input. When adEvery is positive, one marker
 * object is built and inserted after every adEvery original items. The marker carries a sentinel
 * value in one field, either "GOOGLE_ADV" or an advertisement type, that lets list consumers tell
 * it from real content. A separate lookup picks, from a list of ad configuration items, the first
 * one whose key contains a screen type's value.
 */
package com.lanmefen.grizzlies.helpers;

import android.text.TextUtils;

import com.lanmefen.grizzlies.model.gcm_wordpress.article.GCMWordpressArticleItem;
import com.lanmefen.grizzlies.model.media.Media;
import com.lanmefen.grizzlies.model.media.SOCIAL_TYPE;
import com.lanmefen.grizzlies.model.media.Social;
import com.lanmefen.grizzlies.model.rss.PodcastItem;
import com.lanmefen.grizzlies.model.venue.VenueEvent;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.model.venue.VenueStory;
import com.lanmefen.grizzlies.model.youtube.YoutubeId;
import com.lanmefen.grizzlies.model.youtube.YoutubeItem;
import com.lanmefen.grizzlies.ui.grindCity.home.GrindCityHomeModel;

import java.util.ArrayList;
import java.util.List;

public class GoogleAdvHelper {

    /**
     * Returns the media list with an ad marker after every adEvery items, or an unchanged copy
     * when adEvery is 0 or less. For example, 7 items with adEvery 3 become A B C ad D E F ad G.
     */
    public static List<Media> addAdvertisementToMedia(List<Media> mMedia, int adEvery) {
        if (mMedia == null) {
            return null;
        }
        // The caller's list is left as is; markers go into this copy.
        List<Media> mediaList = new ArrayList<>(mMedia);
        if (adEvery > 0) {
            // One marker instance is inserted at every ad slot, so all slots share the same
            // object.
            Media media = new Media();
            media.setNid("GOOGLE_ADV");
            int itemsSinceAd = 0;
            // The final length is the original count plus one slot per full group of adEvery
            // items. Integer division already truncates, so 7 / 3 contributes 2 and the loop
            // covers 9 positions.
            int mediaSize = mMedia.size() + ((int) Math.round(Math.floor(mMedia.size() / adEvery)));
            for (int index = 0; index < mediaSize; index++, itemsSinceAd++) {
                // The counter reaches adEvery right after a full group, and the marker goes in at
                // that index. Resetting to -1 lets the loop's increment bring it to 0 on the next
                // real item, so the marker is not counted.
                if (itemsSinceAd == adEvery) {
                    mediaList.add(index, media);
                    itemsSinceAd = -1;
                }
            }
        }
        return mediaList;
    }

    /**
     * Same spacing scheme as the media list; the marker is a Social whose type is ADVERTISEMENT.
     */
    public static List<Social> addAdvertisementToSocial(List<Social> mSocial, int adEvery) {
        if (mSocial == null) {
            return null;
        }
        List<Social> socialList = new ArrayList<>(mSocial);
        if (adEvery > 0) {
            Social social = new Social();
            social.setType(SOCIAL_TYPE.ADVERTISEMENT);
            int itemsSinceAd = 0;
            int socialSize = mSocial.size() + ((int) Math.round(Math.floor(mSocial.size() / adEvery)));
            for (int index = 0; index < socialSize; index++, itemsSinceAd++) {
                if (itemsSinceAd == adEvery) {
                    socialList.add(index, social);
                    itemsSinceAd = -1;
                }
            }
        }
        return socialList;
    }

    /**
     * Same spacing scheme; the marker is a VenueEvent whose cell type is ADV.
     */
    public static List<VenueEvent> addAdvertisementToVenueEvent(List<VenueEvent> mVenueEvent, int adEvery) {
        if (mVenueEvent == null) {
            return null;
        }
        List<VenueEvent> events = new ArrayList<>(mVenueEvent);
        if (adEvery > 0) {
            VenueEvent event = new VenueEvent();
            event.setCellType(VenueEvent.CELL_TYPE.ADV);
            int itemsSinceAd = 0;
            int eventSize = mVenueEvent.size() + ((int) Math.round(Math.floor(mVenueEvent.size() / adEvery)));
            for (int index = 0; index < eventSize; index++, itemsSinceAd++) {
                if (itemsSinceAd == adEvery) {
                    events.add(index, event);
                    itemsSinceAd = -1;
                }
            }
        }
        return events;
    }

    /**
     * Same spacing scheme; the marker is a VenueStory whose story id is "GOOGLE_ADV".
     */
    public static List<VenueStory> addAdvertisementToVenueStroryList(List<VenueStory> mStory, int adEvery) {
        if (mStory == null) {
            return null;
        }
        List<VenueStory> venueStoryList = new ArrayList<>(mStory);
        if (adEvery > 0) {
            VenueStory venuStory = new VenueStory();
            venuStory.setStoryId("GOOGLE_ADV");
            int itemsSinceAd = 0;
            int storySize = mStory.size() + ((int) Math.round(Math.floor(mStory.size() / adEvery)));
            for (int index = 0; index < storySize; index++, itemsSinceAd++) {
                if (itemsSinceAd == adEvery) {
                    venueStoryList.add(index, venuStory);
                    itemsSinceAd = -1;
                }
            }
        }
        return venueStoryList;
    }

    /**
     * Same body as the venue story method, with the same "GOOGLE_ADV" story id marker, applied to
     * article lists.
     */
    public static List<VenueStory> addAdvertisementToFedExArticlesList(List<VenueStory> mStory, int adEvery) {
        if (mStory == null) {
            return null;
        }
        List<VenueStory> venueStoryList = new ArrayList<>(mStory);
        if (adEvery > 0) {
            VenueStory venuStory = new VenueStory();
            venuStory.setStoryId("GOOGLE_ADV");
            int itemsSinceAd = 0;
            int storySize = mStory.size() + ((int) Math.round(Math.floor(mStory.size() / adEvery)));
            for (int index = 0; index < storySize; index++, itemsSinceAd++) {
                if (itemsSinceAd == adEvery) {
                    venueStoryList.add(index, venuStory);
                    itemsSinceAd = -1;
                }
            }
        }
        return venueStoryList;
    }

    /**
     * Same spacing scheme with an article typed "GOOGLE_ADV" as the marker.
     */
    public static ArrayList<GrindCityHomeModel> addAdvertisementToGCMArticleList(List<GCMWordpressArticleItem> mArticles, int adEvery) {
        if (mArticles == null) {
            return null;
        }
        ArrayList<GCMWordpressArticleItem> articleList = new ArrayList<>(mArticles);
        if (adEvery > 0) {
            GCMWordpressArticleItem article = new GCMWordpressArticleItem();
            article.setType("GOOGLE_ADV");
            int itemsSinceAd = 0;
            int articleSize = mArticles.size() + ((int) Math.round(Math.floor(mArticles.size() / adEvery)));
            for (int index = 0; index < articleSize; index++, itemsSinceAd++) {
                if (itemsSinceAd == adEvery) {
                    articleList.add(index, article);
                    itemsSinceAd = -1;
                }
            }
        }
        // Copying into a new list re-types it as a list of the home model type that the articles
        // are stored as.
        return new ArrayList<>(articleList);
    }

    /**
     * Same spacing scheme; the marker is a menu item keyed "GOOGLE_ADV".
     */
    public static List<VenueMenuItem> addAdvertisementToVenueMenuItemList(List<VenueMenuItem> mMenuItem, int adEvery) {
        if (mMenuItem == null) {
            return null;
        }
        List<VenueMenuItem> venueMenuItemList = new ArrayList<>(mMenuItem);
        if (adEvery > 0) {
            VenueMenuItem venueMenuItem = new VenueMenuItem();
            venueMenuItem.setKey("GOOGLE_ADV");
            int itemsSinceAd = 0;
            int menuSize = mMenuItem.size() + ((int) Math.round(Math.floor(mMenuItem.size() / adEvery)));
            for (int index = 0; index < menuSize; index++, itemsSinceAd++) {
                if (itemsSinceAd == adEvery) {
                    venueMenuItemList.add(index, venueMenuItem);
                    itemsSinceAd = -1;
                }
            }
        }
        return venueMenuItemList;
    }

    /**
     * Same spacing scheme; the marker is a podcast item whose link is "GOOGLE_ADV".
     */
    public static ArrayList<PodcastItem> addAdvertisementToPodcastItemList(List<PodcastItem> mPodcastList, int adEvery) {
        if (mPodcastList == null) {
            return null;
        }
        ArrayList<PodcastItem> podcastList = new ArrayList<>(mPodcastList);
        if (adEvery > 0) {
            PodcastItem podcast = new PodcastItem();
            podcast.setLink("GOOGLE_ADV");
            int itemsSinceAd = 0;
            int podcastSize = mPodcastList.size() + ((int) Math.round(Math.floor(mPodcastList.size() / adEvery)));
            for (int index = 0; index < podcastSize; index++, itemsSinceAd++) {
                if (itemsSinceAd == adEvery) {
                    podcastList.add(index, podcast);
                    itemsSinceAd = -1;
                }
            }
        }
        return podcastList;
    }

    /**
     * Same spacing scheme. The marker is a video whose id object carries "GOOGLE_ADV" as its video
     * id, and the result is re-typed as a home model list when copied on return.
     */
    public static ArrayList<GrindCityHomeModel> addAdvertisementToYTVideoList(List<YoutubeItem> mVideoList, int adEvery) {
        if (mVideoList == null) {
            return null;
        }
        ArrayList<YoutubeItem> videoList = new ArrayList<>(mVideoList);
        if (adEvery > 0) {
            YoutubeId youtubeId = new YoutubeId();
            youtubeId.setVideoId("GOOGLE_ADV");
            YoutubeItem video = new YoutubeItem();
            video.setId(youtubeId);
            int itemsSinceAd = 0;
            int videoSize = mVideoList.size() + ((int) Math.round(Math.floor(mVideoList.size() / adEvery)));
            for (int index = 0; index < videoSize; index++, itemsSinceAd++) {
                if (itemsSinceAd == adEvery) {
                    videoList.add(index, video);
                    itemsSinceAd = -1;
                }
            }
        }
        return new ArrayList<>(videoList);
    }

    /**
     * Returns the first item, in list order, whose non-empty key contains the screen type's value
     * as a substring. It returns null for a null screen type, a null or empty list, or no match.
     */
    public static VenueMenuItem findAddForScreen(AD_SCREEN_TYPE screenType, List<VenueMenuItem> adItems) {
        if (screenType != null && adItems != null && !adItems.isEmpty()) {
            for (VenueMenuItem item : adItems) {
                if (item != null && !TextUtils.isEmpty(item.getKey()) && item.getKey().contains(screenType.getValue())) {
                    return item;
                }
            }
        }
        return null;
    }
}
