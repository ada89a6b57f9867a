/*
 * Holds the radio group that switches the standings list between conference and division views. It
 * reports each change to the listener it was given and can disable the division choice.
 */
package com.lanmefen.grizzlies.ui.grizzlies.team.standings;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;

public class SegmentedGroupViewHolder extends RecyclerView.ViewHolder {
  private RadioButton divisionButton;

  public SegmentedGroupViewHolder(
      @NonNull View itemView,
      @NonNull StandingsAdapter.MODE currentMode,
      RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
    super(itemView);

    RadioGroup radioGroup = itemView.findViewById(R.id.mode_group);
    divisionButton = radioGroup.findViewById(R.id.mode_division);

    // The current mode is checked before the listener is attached, so setting the first selection
    // does not call back into the adapter and start a refresh.
    if (currentMode == StandingsAdapter.MODE.Conference) {
      radioGroup.check(R.id.mode_conference);
    } else {
      radioGroup.check(R.id.mode_division);
    }

    radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
  }

  /**
   * When false, the division button cannot be chosen, which leaves conference as the only usable
   * option.
   */
  public void bind(boolean showTwoNuttons) {
    divisionButton.setEnabled(showTwoNuttons);
    divisionButton.setClickable(showTwoNuttons);
    divisionButton.setFocusable(showTwoNuttons);
  }
}
