/*
 * Builds the row of period labels above the play-by-play, one per period, with the selected period
 * in bold. bind recreates the labels only when the period count changes, and otherwise just
 * restyles the existing ones. Each label stores its 1-based period number as its tag and uses the
 * click listener supplied by the owner.
 */
package com.lanmefen.grizzlies.ui.grizzlies.game.view_holders;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellBoxScorePbpHeaderBinding;
import com.lanmefen.grizzlies.helpers.GameHelper;

public class BoxScoreHeaderViewHolder extends RecyclerView.ViewHolder {

    private View.OnClickListener periodSelectionListener;
    private CellBoxScorePbpHeaderBinding binding;
    private Typeface boldFont;
    private Typeface normalFont;
    /**
     * 1-based period, compared against each label's Integer tag.
     */
    private int selectedPeriod;

    public BoxScoreHeaderViewHolder(CellBoxScorePbpHeaderBinding binding, Typeface boldFontParam, Typeface normalFontParam,
                                    View.OnClickListener periodSelectionListener) {
        super(binding.getRoot());
        this.binding = binding;
        boldFont = boldFontParam;
        normalFont = normalFontParam;
        this.periodSelectionListener = periodSelectionListener;
    }

    public void bind(int periodCount, int selectedPeriod) {
        // Stored before any labels are built so that preparePeriodButton can bold the matching
        // one.
        this.selectedPeriod = selectedPeriod;
        // For example, four existing labels and a periodCount of 5 (an overtime) cause all labels
        // to be removed and five new ones created.
        if (binding.periodList.getChildCount() != periodCount) {
            binding.periodList.removeAllViews();
            for (int i = 0; i < periodCount; i++) {
                TextView tv = preparePeriodButton(i + 1);
                if (tv != null) {
                    binding.periodList.addView(tv);
                }
            }
        } else {
            for (int i = 0; i < binding.periodList.getChildCount(); i++) {
                try {
                    TextView tv = ((TextView) binding.periodList.getChildAt(i));
                    // The tag is the Integer period set in preparePeriodButton. A child without
                    // one throws, and only its stack trace is printed.
                    tv.setTypeface(((Integer) tv.getTag()).intValue() == selectedPeriod ? boldFont : normalFont);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private TextView preparePeriodButton(int period) {
        AppCompatTextView tv = new AppCompatTextView(itemView.getContext());
        tv.setId(View.generateViewId());
        // Periods are numbered from 1, and their display names come from GameHelper.
        tv.setText(GameHelper.findNameForPeriod(period));
        tv.setTag(period);
        // Fonts are applied only when non-null. If boldFont is null, the selected label falls
        // through to the normal font.
        if (period == selectedPeriod && boldFont != null) {
            tv.setTypeface(boldFont);
        } else if (normalFont != null) {
            tv.setTypeface(normalFont);
        }

        try {
            // 12 dp is converted to pixels for the current screen density and used as horizontal
            // padding.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, itemView.getResources().getDisplayMetrics());
            tv.setPadding(padding, 0, padding, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(Color.BLACK);
        // All labels share the owner's listener, and the tag tells which period was tapped.
        tv.setOnClickListener(periodSelectionListener);
        return tv;
    }
}
