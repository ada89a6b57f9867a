/*
 * Binds a Pinterest-type Social post to its cell, attaching the shared click listener to the link
 * button and, after data binding fills the text, loading the post image into the image view with
 * Glide.
 */
package com.lanmefen.grizzlies.ui.grizzlies.social;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanmefen.grizzlies.databinding.CellSocialPinterestBinding;
import com.lanmefen.grizzlies.model.media.Social;

public class SocialPinterestViewHolder extends RecyclerView.ViewHolder {
  private CellSocialPinterestBinding binding;

  public SocialPinterestViewHolder(CellSocialPinterestBinding b, View.OnClickListener clickListener) {
    super(b.getRoot());
    binding = b;
    binding.linkButton.setOnClickListener(clickListener);
  }

  public void bind(Social social) {
    binding.setItem(social);
    binding.executePendingBindings();
    // Loading into the same view replaces any earlier Glide request for it, which matters when the
    // holder is recycled for another post.
    Glide.with(binding.image.getContext())
        .load(social.getPost_image())
        .into(binding.image);
  }

}
