/*
 * Feeds a RecyclerView list of Social posts, choosing one of four post cell layouts from each
 * item's type, plus an optional trailing progress cell. refresh replaces the whole list and
 * showLoadMoreCell toggles the trailing cell, and both redraw every row. getItemCount,
 * getItemViewType and getItem must agree on that extra last position, where getItem returns null.
 * One shared click listener on the post cells forwards a String view tag to the
 * SocialListClickListener given at construction.
 */
package com.lanmefen.grizzlies.ui.grizzlies.social;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.CellSocialFacebookBinding;
import com.lanmefen.grizzlies.databinding.CellSocialInstagramBinding;
import com.lanmefen.grizzlies.databinding.CellSocialOtherBinding;
import com.lanmefen.grizzlies.databinding.CellSocialTwitterBinding;
import com.lanmefen.grizzlies.model.media.Social;
import com.lanmefen.grizzlies.ui.LoadMoreViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SocialAdapter extends RecyclerView.Adapter {
  /**
   * View type ids returned by getItemViewType and matched in onCreateViewHolder; they only need to
   * be distinct from each other.
   */
  private static final int SOCIAL_TWITTER_TYPE = 0;
  private static final int SOCIAL_FACEBOOK_TYPE = 1;
  private static final int SOCIAL_INSTAGRAM_TYPE = 2;
  private static final int SOCIAL_OTHER_TYPE= 3;
  private static final int SOCIAL_LOAD_MORE_TYPE= 4;
  private LayoutInflater mInflater;
  private List<Social> mData = new ArrayList<>();
  private SocialListClickListener mListener;
  /**
   * Starts true, so a non-empty list shows the progress cell until showLoadMoreCell(false) is
   * called.
   */
  private boolean showLoadMoreCell = true;
  /**
   * Shared by the post holders; a click is forwarded only when a listener exists and the clicked
   * view's tag is a String, which is passed on as the social id.
   */
  private View.OnClickListener socialClickListener = view -> {
    if(mListener!=null && view.getTag() instanceof String){
      mListener.onItemClick((String) view.getTag());
    }
  };

  public SocialAdapter(LayoutInflater inflater, SocialListClickListener listener) {
    mInflater = inflater;
    mListener = listener;
  }

  /**
   * Copies the items into the adapter's own list, so later changes to nData do not show; null or
   * empty input leaves the list empty.
   */
  public void refresh(List<Social> nData) {
    mData.clear();
    if (nData != null && nData.size() > 0) {
      mData.addAll(nData);
    }
    notifyDataSetChanged();
  }

  public void showLoadMoreCell(boolean show){
    showLoadMoreCell = show;
    notifyDataSetChanged();
  }

  /**
   * Returns null past the end of the data, which is the case for the load-more position, e.g.
   * position 3 when there are three posts.
   */
  public Social getItem(int position) {
    return mData.size() > position ? mData.get(position) : null;
  }


  @Override
  public int getItemCount() {
    if (mData != null) {
      // The extra cell is added only when there is data, so an empty list shows nothing rather
      // than a lone spinner; 5 posts give 6 rows, or 5 with the cell hidden.
      if(showLoadMoreCell && mData.size()>0){
        return mData.size()+1;
      }else{
        return mData.size();
      }
    } else {
      return 0;
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Checked before reading any item, because the last position has no Social behind it while the
    // cell is shown.
    if(showLoadMoreCell&&position == getItemCount()-1){
      return SOCIAL_LOAD_MORE_TYPE;
    }
    Social socialModel = getItem(position);
    if (socialModel != null) {
      switch (socialModel.getType()) {
        case TWITTER:
          return SOCIAL_TWITTER_TYPE;
        case FACEBOOK:
          return SOCIAL_FACEBOOK_TYPE;
        case INSTAGRAM:
          return SOCIAL_INSTAGRAM_TYPE;
        // Any type other than the three named ones, and a missing item, falls back to the generic
        // cell.
        default:
          return SOCIAL_OTHER_TYPE;
      }
    }
    return SOCIAL_OTHER_TYPE;

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == SOCIAL_TWITTER_TYPE) {
      CellSocialTwitterBinding binding = CellSocialTwitterBinding.inflate(mInflater, parent, false);
      return new SocialTwitterViewHolder(binding, socialClickListener);
    } else if (viewType == SOCIAL_FACEBOOK_TYPE) {
      CellSocialFacebookBinding binding = CellSocialFacebookBinding.inflate(mInflater, parent, false);
      return new SocialFacebookViewHolder(binding, socialClickListener);
    } else if (viewType == SOCIAL_INSTAGRAM_TYPE) {
      CellSocialInstagramBinding binding = CellSocialInstagramBinding.inflate(mInflater, parent, false);
      return new SocialInstagramViewHolder(binding, socialClickListener);
    } else if(viewType == SOCIAL_LOAD_MORE_TYPE){
      // The progress cell uses a plainly inflated layout rather than a binding and gets no click
      // listener.
      return new LoadMoreViewHolder(mInflater.inflate(R.layout.cell_view_progress, parent, false));
    }else {
      CellSocialOtherBinding binding = CellSocialOtherBinding.inflate(mInflater, parent, false);
      return new SocialOtherViewHolder(binding, socialClickListener);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // For the load-more row mSocial is null, but none of the holder checks below match that
    // holder, so nothing is bound.
    Social mSocial = getItem(position);
    if (holder instanceof SocialTwitterViewHolder) {
      ((SocialTwitterViewHolder) holder).bind(mSocial);
    }
    if (holder instanceof SocialFacebookViewHolder) {
      ((SocialFacebookViewHolder) holder).bind(mSocial);
    }
    if (holder instanceof SocialInstagramViewHolder) {
      ((SocialInstagramViewHolder) holder).bind(mSocial);
    }
    if (holder instanceof SocialOtherViewHolder) {
      ((SocialOtherViewHolder) holder).bind(mSocial);
    }
  }
}
