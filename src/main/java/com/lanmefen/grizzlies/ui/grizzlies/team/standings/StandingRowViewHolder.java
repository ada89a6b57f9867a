/*
 * Fills one team row of the standings table from a Standing for the current mode. It shows the
 * name, logo, wins, losses, games behind and, in conference mode, a position number. Text colour
 * and typeface come from the shared StyleHelper, and rows whose team abbreviation matches "MEM",
 * ignoring case, are highlighted. The adapter calls bind again whenever the mode or data changes,
 * so every per-mode view state is set on each call.
 */
package com.lanmefen.grizzlies.ui.grizzlies.team.standings;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.Standing;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

class StandingRowViewHolder extends RecyclerView.ViewHolder {
  private StyleHelper mStyle;

  private ImageView mLogo;
  private View mSeparator;
  private View mSeparatorBlue;
  private TextView mPosition;
  private TextView mTeamName;
  private TextView mW;
  private TextView mL;
  private TextView mGb;

  /**
   * Views are looked up once here and reused each time the row is rebound.
   */
  StandingRowViewHolder(View itemView, StyleHelper style) {
    super(itemView);
    mLogo = itemView.findViewById(R.id.logo);
    mPosition = itemView.findViewById(R.id.position);
    mTeamName = itemView.findViewById(R.id.team_name);
    mW = itemView.findViewById(R.id.w);
    mL = itemView.findViewById(R.id.l);
    mGb = itemView.findViewById(R.id.gb);
    mSeparator = itemView.findViewById(R.id.separator);
    mSeparatorBlue = itemView.findViewById(R.id.separator_blue);

    mStyle = style;
  }

  void bind(Standing standing, StandingsAdapter.MODE currentMode) {
    // Visibility is set before the null check, so a null standing still gets the correct column
    // layout for the mode.
    mPosition.setVisibility(currentMode == StandingsAdapter.MODE.Conference ? View.VISIBLE : View.GONE);
    // With no standing, only the default styling is applied before returning.
    if (standing == null) {
      updateColors("");
      return;
    }
    mLogo.setImageResource(standing.getTeam() != null ? standing.getTeam().getLogo() : 0);
    String team = standing.getTeam() != null ? standing.getTeam().getName() : "";
    // In division mode, a team with conference rank 3 is shown as its name followed by " (3)", and
    // teams ranked above 8 get no suffix.
    if(currentMode == StandingsAdapter.MODE.Division && standing.getConfRank() <= 8){
      team += " (" + standing.getConfRank() + ")";
    }
    mTeamName.setText(team);
    mW.setText(String.valueOf(standing.getWins()));
    mL.setText(String.valueOf(standing.getLoses()));
    // Conference mode shows games behind within the conference and division mode shows games
    // behind within the division.
    float gb = currentMode == StandingsAdapter.MODE.Conference ? standing.getGamesBehind() : standing.getGamesBehindDiv();
    // The formatter uses a fixed US locale and exactly one decimal, so 3 shows as "3.0" and 2.5 as
    // "2.5" on any device.
    NumberFormat numberFormat = DecimalFormat.getNumberInstance(Locale.US);
    numberFormat.setMinimumFractionDigits(1);
    numberFormat.setMaximumFractionDigits(1);
    // A value of exactly zero is shown as "-" rather than "0.0".
    mGb.setText(gb == 0 ? "-" : numberFormat.format(gb));
    // Only ranks 1 to 8 get a visible number, and other ranks get an empty string so a recycled
    // row does not keep an old value.
    if(currentMode == StandingsAdapter.MODE.Conference){
      if(standing.getConfRank() <= 8){
        mPosition.setText(String.valueOf(standing.getConfRank()));
      }else{
        mPosition.setText("");
      }
    }
    updateColors(standing.getTeam() != null ? standing.getTeam().getAbbr() : null);
    // The blue separator appears only below the team at conference rank 8, and only in conference
    // mode.
    mSeparatorBlue.setVisibility(currentMode == StandingsAdapter.MODE.Conference && standing.getConfRank() == 8 ? View.VISIBLE : View.GONE);
  }

  @SuppressLint("ResourceAsColor")
  private void updateColors(@Nullable String abbr) {
    @ColorInt int color;
    Typeface typeface;
    if (abbr != null && abbr.toLowerCase().equals("MEM".toLowerCase())) {
      color = mStyle.highlightColor;
      typeface = mStyle.highlightTypeface;
    } else {
      color = mStyle.defaultColor;
      typeface = mStyle.defaultTypeface;
    }
    mPosition.setTextColor(color);
    mPosition.setTypeface(typeface);

    mTeamName.setTextColor(color);
    mTeamName.setTypeface(typeface);

    mW.setTextColor(color);
    mW.setTypeface(typeface);

    mL.setTextColor(color);
    mL.setTypeface(typeface);

    mGb.setTextColor(color);
    mGb.setTypeface(typeface);
  }

  private void updateSeparator(boolean isHighImportance) {
    @ColorInt int color;
    float height;

    if (isHighImportance) {
      color = mStyle.separator8thPlaceColor;
      height = 1.5f * mStyle.density;
    } else {
      color = mStyle.separatorDefaultColor;
      height = 0.5f * mStyle.density;
    }

    mSeparator.setBackgroundColor(color);
    ViewGroup.LayoutParams layoutParams = mSeparator.getLayoutParams();
    layoutParams.height = (int) height;
  }
}
