/*
 * Opens a Branch share sheet for any MediaSharable and then logs one analytics event for the share
 * click. The sharable's deeplink, title and thumbnail feed a BranchUniversalObject. Its concrete
 * type (Coach, Player, Talent, FedexEventDetailFragment or anything else) picks the category,
 * action and label passed to TrackerUtil. The event is logged as soon as showShareSheet returns,
 * without waiting for any listener callback, so it records the click rather than a finished share.
 */
package com.lanmefen.grizzlies.helpers.share;

import android.app.Activity;

import com.lanmefen.grizzlies.model.Coach;
import com.lanmefen.grizzlies.model.Player;
import com.lanmefen.grizzlies.model.Talent;
import com.lanmefen.grizzlies.ui.fedex.events.FedexEventDetailFragment;
import com.lanmefen.grizzlies.utils.TrackerUtil;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

public class BranchShareHelper {

    public static void shareMediaContent(Activity activity,
                                         MediaSharable mediaSharable){
        // The deeplink is the canonical identifier, so sharables with the same deeplink describe
        // the same Branch content; the description is the same fixed string for every share.
        BranchUniversalObject buo = new BranchUniversalObject()
                .setCanonicalIdentifier(mediaSharable.getDeeplink())
                .setTitle(mediaSharable.prepareShareTitle())
                .setContentImageUrl(mediaSharable.getThumbnailUrl())
                .setContentDescription("My Content Description")
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
        // No channel, feature or tags are set on the link properties.
        LinkProperties lp = new LinkProperties();
        // prepareShareTitle is called a second time here for the sheet's message, so it should
        // return the same text on each call.
        ShareSheetStyle styles = new ShareSheetStyle(activity, mediaSharable.prepareShareTitle(), "");
        styles.setMoreOptionStyle(activity.getDrawable(android.R.drawable.ic_menu_more), "More")
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                .setAsFullWidthStyle(true)
                .setSharingTitle("Share");

        // Every callback is empty, so nothing here depends on the dialog or the share result.
        buo.showShareSheet(activity, lp, styles, new Branch.BranchLinkShareListener() {
            @Override
            public void onShareLinkDialogLaunched() {
            }
            @Override
            public void onShareLinkDialogDismissed() {
            }
            @Override
            public void onLinkShareResponse(final String sharedLink, String sharedChannel, final BranchError error) {
            }
            @Override
            public void onChannelSelected(String channelName) {
            }
        });
        // These defaults stay in place unless a branch below overrides them.
        String category = "Roster";
        String shareAction = "Share_Icon_Clicked";
        String shareMedia;

        // The checks run in this order and the first match wins; for example, a Coach whose full
        // name is X logs category "Roster", action "Coach_Shared_Icon_Clicked" and label "Roster X
        // Shared".
        if(mediaSharable instanceof Coach){
            shareMedia = "Roster " + ((Coach) mediaSharable).getFullName() + " Shared";
            shareAction = "Coach_Shared_Icon_Clicked";
        } else if(mediaSharable instanceof Player){
            shareMedia = "Roster " + ((Player) mediaSharable).getFullName() + " Shared";
            shareAction = "Player_Shared_Icon_Clicked";
        } else if(mediaSharable instanceof Talent){
            shareMedia = "Talent " + ((Talent) mediaSharable).getFullName() + " Shared";
            shareAction = "Talent_Shared_Icon_Clicked";
            category = "Talent";
        } else if(mediaSharable instanceof FedexEventDetailFragment) {
            shareMedia = mediaSharable.prepareShareTitle() + " Shared";
            category = "Events";
        }else {
            shareMedia = mediaSharable.prepareShareTitle() + " Shared";
            category = "Content Block";
        }
        // Arguments go in the order category, action, label.
        TrackerUtil.getInstance(activity).logEvent(category, shareAction, shareMedia);

    }

}
