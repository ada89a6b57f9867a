/*
 * Shows a game's media items in a list and opens a detail screen when one is tapped. The fragment
 * keeps one list, mData, which is handed to the adapter built in onCreateContentView. update
 * refills that list and, once the adapter exists, asks it to refresh. Media and gallery taps start
 * the detail activity with a slide transition, while video and social taps do nothing here.
 */
package com.lanmefen.grizzlies.ui.grizzlies.game.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.FragmentGameMediaBinding;
import com.lanmefen.grizzlies.helpers.share.BranchShareHelper;
import com.lanmefen.grizzlies.helpers.share.MediaSharable;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.media.Gallery;
import com.lanmefen.grizzlies.model.media.MEDIA_TYPE;
import com.lanmefen.grizzlies.model.media.Media;
import com.lanmefen.grizzlies.model.media.Social;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.ui.grizzlies.news.MediaAdapter;
import com.lanmefen.grizzlies.ui.grizzlies.news.MediaClickListener;
import com.lanmefen.grizzlies.ui.grizzlies.news.details.MediaDetailActivity;

import java.util.ArrayList;

public class MediaFragment extends BaseFragment {
    /**
     * Never reassigned: update clears and refills this same object, which is also the one passed
     * to the adapter's constructor and to refresh.
     */
    private ArrayList<Media> mData = new ArrayList<>();
    private MediaAdapter mAdapter;

    /**
     * Sharing goes through the helper with the current host activity, which is null if the
     * fragment is detached at that moment.
     */
    private ShareListener shareListener = (MediaSharable sharable) ->
            BranchShareHelper.shareMediaContent(getActivity(), sharable);
    private MediaClickListener mediaClickListener = new MediaClickListener() {
        @Override
        public void onMediaClick(String mediaId, MEDIA_TYPE mediaType) {
            // Navigation is skipped when the fragment has no host activity, since both the
            // intent's context and startActivity need one.
            if (getActivity() != null) {
                Intent intent = MediaDetailActivity.newIntent(getContext(), mediaId, mediaType.toString());
                getActivity().startActivity(intent);
                // Called right after startActivity so the slide animation replaces the default
                // transition for this launch.
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }

        @Override
        public void onGalleryItemClick(Gallery gallery) {
            if (getActivity() != null) {
                Intent intent = MediaDetailActivity.newIntent(getContext(), gallery);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }

        @Override
        public void onVideoClick(String url, int playtime) {
        }

        @Override
        public void onSocialItemClick(Social socialMedia) {
        }
    };

    public static MediaFragment newInstance() {
        return new MediaFragment();
    }


    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentGameMediaBinding binding = FragmentGameMediaBinding.inflate(inflater, container, false);
        // The cast assumes the host is an AppCompatActivity. Because the adapter is built from
        // mData, data delivered by update before the view existed is shown at once.
        mAdapter = new MediaAdapter(mData, inflater, shareListener, mediaClickListener, (AppCompatActivity) getActivity());
        binding.mediaList.setAdapter(mAdapter);
        return binding.getRoot();
    }

    /**
     * Null or empty input leaves the list empty. Before the view is created the refresh is
     * skipped, and the stored data is picked up when the adapter is built.
     */
    public void update(ArrayList<? extends Media> media) {
        mData.clear();
        if (media != null && media.size() > 0) {
            mData.addAll(media);
        }

        if (mAdapter != null) {
            mAdapter.refresh(mData);
        }
    }
}
