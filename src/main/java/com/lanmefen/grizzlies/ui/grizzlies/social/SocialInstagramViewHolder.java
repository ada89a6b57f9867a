/*
 * Binds an Instagram-type Social post to its cell: data binding fills the views, the link button
 * gets the adapter's shared click listener, and the media view is stopped and then given the post.
 */
package com.lanmefen.grizzlies.ui.grizzlies.social;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellSocialInstagramBinding;
import com.lanmefen.grizzlies.model.media.Social;

public class SocialInstagramViewHolder extends RecyclerView.ViewHolder {
  private CellSocialInstagramBinding binding;
  public SocialInstagramViewHolder(CellSocialInstagramBinding itemBinding, View.OnClickListener clickListener) {
    super(itemBinding.getRoot());
    binding  = itemBinding;
    binding.linkButton.setOnClickListener(clickListener);
  }
  public void bind(Social social){
    binding.setItem(social);
    // Applies the new item at once so a recycled cell does not briefly show its previous post.
    binding.executePendingBindings();
    binding.mediaVideo.stop();
    binding.mediaVideo.associateSocial(social);
  }
}
