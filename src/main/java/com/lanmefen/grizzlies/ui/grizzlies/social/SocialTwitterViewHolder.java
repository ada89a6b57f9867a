/*
 * Binds a Twitter-type Social post to its cell: data binding fills it, the link button gets the
 * adapter's shared click listener, and the media view is stopped and then given the new post.
 */
package com.lanmefen.grizzlies.ui.grizzlies.social;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellSocialTwitterBinding;
import com.lanmefen.grizzlies.model.media.Social;

public class SocialTwitterViewHolder extends RecyclerView.ViewHolder {
  private CellSocialTwitterBinding binding;

  public SocialTwitterViewHolder(CellSocialTwitterBinding b,
      View.OnClickListener clickListener) {
    super(b.getRoot());
    binding = b;
    binding.linkButton.setOnClickListener(clickListener);
  }

  public void bind(Social social) {
    binding.setItem(social);
    binding.executePendingBindings();
    // Stopping first keeps playback from the holder's previous post from continuing into the new
    // one.
    binding.mediaVideo.stop();
    binding.mediaVideo.associateSocial(social);
  }
}
