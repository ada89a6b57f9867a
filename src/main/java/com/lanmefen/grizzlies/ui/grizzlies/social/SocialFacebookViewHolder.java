/*
 * Binds a Facebook-type Social post to its cell, wiring the shared click listener to the link
 * button and handing the post to the cell's media view after data binding fills the rest.
 */
package com.lanmefen.grizzlies.ui.grizzlies.social;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellSocialFacebookBinding;
import com.lanmefen.grizzlies.model.media.Social;

public class SocialFacebookViewHolder extends RecyclerView.ViewHolder {
  private CellSocialFacebookBinding binding;
  public SocialFacebookViewHolder(CellSocialFacebookBinding itemBinding, View.OnClickListener clickListener) {
    super(itemBinding.getRoot());
    binding  = itemBinding;
    binding.linkButton.setOnClickListener(clickListener);
  }
  public void bind(Social social){
    // Hides the media view when the post has no image.
    if(social.getPost_image() == null || social.getPost_image() == null){
      binding.mediaVideo.setVisibility(View.GONE);
    }
    binding.setItem(social);
    binding.executePendingBindings();
    // The media view is stopped before it is given the new post, so playback from the holder's
    // previous item does not carry over.
    binding.mediaVideo.stop();
    binding.mediaVideo.associateSocial(social);
  }
}
