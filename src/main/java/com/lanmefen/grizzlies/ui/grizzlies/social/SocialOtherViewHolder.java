/*
 * Binds a Social post whose type has no dedicated layout to the generic cell through data binding
 * alone; this holder sets up no click handling on the cell.
 */
package com.lanmefen.grizzlies.ui.grizzlies.social;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellSocialOtherBinding;
import com.lanmefen.grizzlies.model.media.Social;

public class SocialOtherViewHolder extends RecyclerView.ViewHolder {
  private CellSocialOtherBinding binding;

  public SocialOtherViewHolder(CellSocialOtherBinding b, View.OnClickListener clickListener) {
    super(b.getRoot());
    binding = b;
  }

  public void bind(Social social) {
    // executePendingBindings applies the new item immediately so a recycled cell does not briefly
    // show the old post.
    binding.setItem(social);
    binding.executePendingBindings();
  }

}
