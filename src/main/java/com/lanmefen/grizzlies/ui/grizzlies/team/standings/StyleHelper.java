/*
 * Resolves the colours, fonts and screen density used by standings rows once and shares them as a
 * single instance. Row holders read its fields directly to pick between highlight and default
 * styling.
 */
package com.lanmefen.grizzlies.ui.grizzlies.team.standings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.lanmefen.grizzlies.R;

public class StyleHelper {
  final @ColorInt int highlightColor;
  final @ColorInt int defaultColor;
  final Typeface highlightTypeface;
  final Typeface defaultTypeface;
  final @ColorInt int separatorDefaultColor;
  final @ColorInt int separator8thPlaceColor;
  final float density;

  private static StyleHelper sInstance;

  /**
   * The first Context passed creates the instance, and later calls return the same object whatever
   * context they pass.
   */
  static StyleHelper getInstance(Context context) {
    if (sInstance == null) {
      sInstance = new StyleHelper(context);
    }
    return sInstance;
  }

  /**
   * Colours are resolved to ARGB ints through ContextCompat, and fonts are loaded from font
   * resources.
   */
  @SuppressLint("ResourceAsColor")
  private StyleHelper(Context context) {
    highlightColor = ContextCompat.getColor(context, R.color.fragment_team_standings_text_highlight);
    defaultColor = ContextCompat.getColor(context, R.color.fragment_team_standings_text_color);

    highlightTypeface = ResourcesCompat.getFont(context, R.font.praktika_bold);
    defaultTypeface = ResourcesCompat.getFont(context, R.font.praktika_medium);

    separatorDefaultColor = ContextCompat.getColor(context, R.color.fragment_team_standings_separator);
    separator8thPlaceColor = ContextCompat.getColor(context, R.color.fragment_team_standings_8th_place_separator);

    density = context.getResources().getDisplayMetrics().density;

  }
}
