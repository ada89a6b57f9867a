/*
 * Binds one text label in a standings section heading row, showing an empty label when given null
 * and doing nothing if the layout lacks the label.
 */
package com.lanmefen.grizzlies.ui.grizzlies.team.standings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
  private TextView mLabel;

  HeaderViewHolder(@NonNull View itemView) {
    super(itemView);
    mLabel = itemView.findViewById(R.id.name);
  }

  /**
   * Both heading layouts are bound through this holder, and each is looked up by the same view id.
   */
  void bind(String s) {
    if (mLabel != null) {
      mLabel.setText(s == null ? "" : s);
    }
  }
}
