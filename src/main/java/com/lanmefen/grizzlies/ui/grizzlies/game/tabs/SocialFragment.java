/*
 * Shows a game's social posts, keeping only those created after the game's start time, and pages
 * in more posts as the list is scrolled to its end. update stores the posts and the start date,
 * filters and sorts them, and refreshes the adapter if the view exists. onCreateContentView
 * repeats that filtering for data that arrived before the view. The scroll listener requests the
 * page after lastItemId, and loadMoreListener filters that page, appends it and decides whether
 * more pages remain. isUpdating stops requests from overlapping, and loadedAll stops paging.
 */
package com.lanmefen.grizzlies.ui.grizzlies.game.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.core.BaseResponseListener;
import com.lanmefen.grizzlies.databinding.FragmentSocialBinding;
import com.lanmefen.grizzlies.helpers.share.BranchShareHelper;
import com.lanmefen.grizzlies.helpers.share.MediaSharable;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.game.GameDetails;
import com.lanmefen.grizzlies.model.media.Gallery;
import com.lanmefen.grizzlies.model.media.MEDIA_TYPE;
import com.lanmefen.grizzlies.model.media.Social;
import com.lanmefen.grizzlies.network.game.GameAllDataRequest;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.ui.grizzlies.news.MediaClickListener;
import com.lanmefen.grizzlies.ui.grizzlies.news.details.MediaDetailActivity;
import com.lanmefen.grizzlies.ui.grizzlies.social.SocialAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class SocialFragment extends BaseFragment {
    private SocialAdapter mSocialAdapter;
    /**
     * Null until update runs. Filtering replaces it with a new list, while loaded pages are
     * appended to the current one.
     */
    private List<Social> mData;

    /**
     * Id of the last post seen, sent as the paging cursor. Paging stays off while it is null or
     * empty.
     */
    private String lastItemId;
    private boolean isUpdating = false;
    private boolean loadedAll = false;
    /**
     * Holds the fragment's construction time until update receives game details, so until then
     * only posts newer than that moment pass the filter.
     */
    private Calendar mStartGameDate = Calendar.getInstance();

    private MediaClickListener mediaHomeListener = new MediaClickListener() {
        @Override
        public void onMediaClick(String mediaId, MEDIA_TYPE mediaType) {
            if (getActivity() != null) {
                Intent intent = MediaDetailActivity.newIntent(getContext(), mediaId, mediaType.toString());
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }

        @Override
        public void onGalleryItemClick(Gallery gallery) {
        }

        @Override
        public void onSocialItemClick(Social socialMedia) {
        }

        @Override
        public void onVideoClick(String url, int playtime) {
        }
    };

    private ShareListener shareListener = (MediaSharable sharable) ->
            BranchShareHelper.shareMediaContent(getActivity(), sharable);

    private BaseResponseListener<ArrayList<Social>> loadMoreListener = new BaseResponseListener<ArrayList<Social>>() {
        @Override
        public void onSuccess(ArrayList<Social> response) {
            isUpdating = false;
            if (response != null) {
                // The cursor is taken before filtering, so it points at the last post the server
                // returned even if that post is then dropped as older than the start.
                if (!response.isEmpty() && response.get(response.size() - 1) != null) {
                    lastItemId = response.get(response.size() - 1).getId();
                }
                Calendar calendar = Calendar.getInstance();
                // Walking backwards lets remove(i) run without shifting the items still to be
                // checked. Timestamps are seconds and are scaled to milliseconds.
                for (int i = response.size() - 1; i >= 0; i--) {
                    calendar.setTimeInMillis(response.get(i).getCreated_timestamp() * 1000L);
                    if (calendar.before(mStartGameDate)) {
                        response.remove(i);
                    }
                }

                // The count is taken after filtering. For example, a page of 25 with 3 posts
                // dropped leaves 22, so loadedAll becomes true and the load-more cell is hidden.
                loadedAll = response.size() < 25;
                mSocialAdapter.showLoadMoreCell(!loadedAll);

                mData.addAll(response);
                // The adapter receives a copy, so later appends to mData do not change the list it
                // already holds.
                mSocialAdapter.refresh(new ArrayList<>(mData));
            }
        }

        @Override
        public void onFailure(String result) {
            // Only the guard is cleared, so the next scroll to the end retries with the same
            // cursor.
            isUpdating = false;
        }
    };

    public static SocialFragment newInstance() {
        return new SocialFragment();
    }


    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentSocialBinding binding = FragmentSocialBinding.inflate(inflater, container, false);
        mSocialAdapter = new SocialAdapter(inflater, null);
        binding.recycler.setAdapter(mSocialAdapter);
        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recycler.setItemAnimator(new DefaultItemAnimator());
        binding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A request is made only when the last adapter position is visible, a cursor
                // exists, no request is running and more pages may remain.
                boolean canLoadMore = (recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                        && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1
                        && !TextUtils.isEmpty(lastItemId) && !isUpdating && !loadedAll;

                if (canLoadMore) {
                    // Set before the request so that the many onScrolled calls made while it runs
                    // do not send duplicates.
                    isUpdating = true;
                    GameAllDataRequest.loadMoreSocials(getActivity(), lastItemId, loadMoreListener);
                }
            }
        });

        // data may already be present before the view is created
        if (mData != null && mData.size() > 0) {
            // Held true while this block runs, and cleared in finally whether or not it throws.
            isUpdating = true;
            try {
                Social last = mData.get(mData.size() - 1);
                lastItemId = last.getId();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(last.getCreated_timestamp() * 1000L);
                // If the last stored post is older than the game start, paging is treated as
                // finished and the load-more cell is hidden.
                if (mStartGameDate.after(calendar)) {
                    loadedAll = true;
                    mSocialAdapter.showLoadMoreCell(false);
                }

                List<Social> tempSocialList = new ArrayList<>();
                for (Social s : mData) {
                    calendar.setTimeInMillis(s.getCreated_timestamp() * 1000L);

                    // The comparison is strict, so a post created at exactly the start instant is
                    // dropped.
                    if (calendar.after(mStartGameDate)) {
                        tempSocialList.add(s);
                    }
                }

                mData = tempSocialList;
                // Ordering comes from Social's own compareTo.
                Collections.sort(mData);
                mSocialAdapter.refresh(new ArrayList<>(mData));
            } catch (Exception e) {

            } finally {
                isUpdating = false;
            }
        }

        return binding.getRoot();
    }

    /**
     * A null media list leaves mData null, skips filtering and, if the view exists, refreshes the
     * adapter with null.
     */
    public void update(List<Social> media, GameDetails gameDetails) {
        mData = media;

        if (gameDetails != null) {
            // The game date is treated as seconds and converted to milliseconds.
            mStartGameDate.setTimeInMillis(gameDetails.getDate() * 1000);
        }

        try {
            if (mData != null && mData.size() > 0) {
                List<Social> tempSocialList = new ArrayList<>();
                // The UTC zone does not affect the result, because Calendar.after compares
                // instants.
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                for (Social s : mData) {
                    calendar.setTimeInMillis(s.getCreated_timestamp() * 1000L);

                    if (calendar.after(mStartGameDate)) {
                        tempSocialList.add(s);
                    }
                }

                mData = tempSocialList;
                Collections.sort(mData);
            }
        } catch (Exception e) {

        }

        if (mSocialAdapter != null) {
            // Here the cursor is taken after filtering and sorting, and only when the adapter
            // exists. Otherwise onCreateContentView sets it later.
            if (mData != null && mData.size() > 0 && mData.get(mData.size() - 1) != null) {
                lastItemId = mData.get(mData.size() - 1).getId();
            }

            if (mData != null && mData.size() > 0) {
                mSocialAdapter.refresh(new ArrayList<>(mData));
            } else {
                // Both null and empty data reach the adapter as null.
                mSocialAdapter.refresh(null);
            }
        }
    }

}
