/*
 * A custom View that draws a month as seven columns: a row of weekday abbreviations and then
 * weekCount rows of cells. A cell can show a home or away strip with a rotated label, the day
 * number, a result and a logo, plus a frame when the cell is selected. Nothing is drawn until
 * setData supplies the days. setData also loads each logo into a static cache that onDraw reads.
 * Single taps are mapped to a cell index, and the listener is called for any valid cell that is
 * not already selected.
 */
package com.lanmefen.grizzlies.widgets.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.widgets.calendar.models.Day;

import java.util.ArrayList;

public class CalendarMonthLayout extends View {

    private Paint separatorPaint;
    private Paint selectedFramePaint;
    /**
     * Height of one week row, 60dp, used for drawing and for mapping taps.
     */
    private float cellHeight;
    private float dayNameRowHeight;
    private Paint homeBgPaint;
    private TextPaint homeAwayTextPaint;
    private TextPaint dayNumPaint;
    private float dayNumPadding;
    private TextPaint dayNamePaint;
    private TextPaint winLossPaint;
    /**
     * Width of the coloured home or away strip at the left of a cell that has a game.
     */
    private float homeAwayBgWidth;
    /**
     * Side of the square box a logo is scaled to fit.
     */
    private float logoSize;

    private int textColorSelected;
    private int textColorNormal;
    private Paint awayBgPaint;

    public CalendarMonthLayout(Context context) {
        super(context);

        init();
    }

    public CalendarMonthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CalendarMonthLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private GestureDetector mDetector;
    private ArrayList<Day> days;
    /**
     * Stays 6 until setData sets it; the grid height and the number of drawn rows both depend on
     * it.
     */
    private int weekCount = 6;
    private Day selectedDay;

    /**
     * Reused for every text measurement so onDraw allocates nothing.
     */
    private Rect tempTextRect = new Rect();
    private String[] dayNames;
    /**
     * Index 0 is used for home games and 1 for away games.
     */
    private String[] h_a;

    private void init() {
        // Sizes are multiplied by density, so a value of 60 becomes 60dp; text sizes use
        // scaledDensity so they follow the user's font scale.
        float pxDens = getResources().getDisplayMetrics().density;

        separatorPaint = new Paint();
        separatorPaint.setColor(ContextCompat.getColor(getContext(), R.color.grey216));
        separatorPaint.setStrokeWidth(1 * pxDens);

        selectedFramePaint = new Paint();
        selectedFramePaint.setColor(ContextCompat.getColor(getContext(), R.color.calendar_selected_day));
        selectedFramePaint.setStrokeWidth(1 * pxDens);
        selectedFramePaint.setStyle(Paint.Style.STROKE);

        dayNames = new String[]{"SU", "MO", "TU", "WE", "TH", "FR", "SA"};
        h_a = new String[]{"HOME", "AWAY"};

        dayNamePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dayNamePaint.setColor(Color.BLACK);
        dayNamePaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.praktika_regular));
        dayNamePaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);

        dayNameRowHeight = 20 * pxDens;

        cellHeight = 60 * pxDens;

        homeBgPaint = new Paint();

        homeBgPaint.setColor(ContextCompat.getColor(getContext(), R.color.calendar_home_team_bg));
        homeBgPaint.setStyle(Paint.Style.FILL);

        awayBgPaint = new Paint();
        awayBgPaint.setColor(ContextCompat.getColor(getContext(), R.color.calendar_away_team_bg));
        awayBgPaint.setStyle(Paint.Style.FILL);

        homeAwayTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        homeAwayTextPaint.setColor(Color.WHITE);
        homeAwayTextPaint.setTextSize(9 * getResources().getDisplayMetrics().scaledDensity);
        homeAwayTextPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.praktika_medium));

        dayNumPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dayNumPaint.setColor(Color.BLACK);
        dayNumPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        dayNumPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.praktika_medium));
        dayNumPadding = 2 * pxDens;

        winLossPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        winLossPaint.setColor(Color.BLACK);
        winLossPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        winLossPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.praktika_bold));

        homeAwayBgWidth = 10 * pxDens;
        logoSize = 25 * pxDens;

        mDetector = new GestureDetector(getContext(), new MyGestureListener());

        textColorNormal = ContextCompat.getColor(getContext(), R.color.black);
        textColorSelected = ContextCompat.getColor(getContext(), R.color.calendar_selected_day);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        float measuredHeight = getMeasuredHeight();
        float measuredWidth = getMeasuredWidth();

        // The width is split evenly into seven day columns.
        float cellWidth = measuredWidth / 7;

        // Before the first layout pass the size is zero and nothing is drawn.
        if (measuredHeight <= 0 || measuredWidth <= 0) {
            return;
        }

        // Length of the vertical separators: all week rows, excluding the weekday-name row.
        float v = weekCount * cellHeight;

        canvas.save();

        // Draw the week day names
        for (int i = 0; i < dayNames.length; i++) {

            String name = dayNames[i];

            dayNamePaint.getTextBounds(name, 0, name.length(), tempTextRect);
            int textWidth = tempTextRect.right - tempTextRect.left;
            int textHeight = tempTextRect.bottom - tempTextRect.top;

            // Each name is centred in its column: half a column, minus half the text width, plus i
            // column widths.
            canvas.drawText(name, (cellWidth / 2) - (textWidth / 2f) + (i * cellWidth),
                    (dayNameRowHeight / 2) + textHeight / 2f, dayNamePaint);
        }
        // Set the start point for the main cells
        canvas.translate(0, dayNameRowHeight);

        float strokeWidth = separatorPaint.getStrokeWidth();

        // Draw the vertical lines
        canvas.save();

        // Eight lines are drawn for seven columns, one on each edge.
        for (int column = 0; column <= 7; column++) {

            canvas.drawLine(strokeWidth / 2, 0,
                    strokeWidth / 2, v,
                    separatorPaint);

            // Each step is a column minus a seventh of the stroke, so seven steps use up exactly
            // one stroke width. Example: width 700 and stroke 3 give a step of about 99.57, which
            // puts the last line's centre at about 698.5, still inside the view.
            canvas.translate(cellWidth - (strokeWidth / 7), 0);
        }
        canvas.restore();

        // Draw the horizontal lines
        canvas.save();

        // One line is drawn at the top of each row; none is drawn under the last row.
        for (int row = 0; row < weekCount; row++) {
            canvas.drawLine(0, strokeWidth / 2,
                    measuredWidth, strokeWidth / 2,
                    separatorPaint);

            canvas.translate(0, cellHeight - (strokeWidth / 7));
        }

        canvas.restore();

        // Draw the individual days
        if (days != null) {

            // The cells use the same shrinking steps as the separators so they stay lined up with
            // them.
            canvas.translate(0, strokeWidth / 7);

            for (int row = 0; row < weekCount; row++) {

                canvas.save();

                for (int column = 0; column < 7; column++) {

                    // Days are stored row by row; cells past the end of the list are left empty.
                    int index = (row * 7) + column;

                    if (days.size() > index) {
                        Day day = days.get(index);

                        setupDay(canvas, strokeWidth, cellWidth, day);

                    }

                    canvas.translate(cellWidth - (strokeWidth / 7), 0);
                }

                canvas.restore();
                canvas.translate(0, cellHeight - (strokeWidth / 7));
            }

        }

        canvas.restore();
    }

    /**
     * Draws one cell in cell-local coordinates, where the canvas origin is the cell's top-left
     * corner: first the strip and label, then the number, result and logo, and last the frame.
     */
    private void setupDay(Canvas canvas, float strokeWidth, float cellWidth, Day day) {
        if (day == null) {
            return;
        }

        // home/away bg
        if (day.hasEvent()) {
            // The strip starts after the separator and runs down the cell's full height.
            canvas.drawRect(strokeWidth, strokeWidth / 2,
                    strokeWidth + homeAwayBgWidth, cellHeight - strokeWidth / 7,
                    day.isHomeGame() ? homeBgPaint : awayBgPaint);

            String text = h_a[day.isHomeGame() ? 0 : 1];
            homeAwayTextPaint.getTextBounds(text, 0, text.length(), tempTextRect);
            int textWidth = tempTextRect.right - tempTextRect.left;
            int textHeight = tempTextRect.bottom - tempTextRect.top;

            canvas.save();

            // Rotating -90 degrees about the cell centre makes the label read from bottom to top.
            // In the rotated frame, the y value (cellHeight - cellWidth) / 2 maps to the cell's
            // left edge. That puts the label's centre at strokeWidth + homeAwayBgWidth / 2, the
            // middle of the strip.
            canvas.rotate(-90, cellWidth / 2, cellHeight / 2);

            canvas.drawText(text, (cellWidth / 2) - (textWidth / 2f), ((cellHeight - cellWidth) / 2) + strokeWidth + (homeAwayBgWidth / 2) + textHeight / 2f,
                    homeAwayTextPaint);

            canvas.restore();
        }


        // Add day num

        if (!TextUtils.isEmpty(day.getDay())) {

            String text = String.valueOf(day.getDay());
            dayNumPaint.getTextBounds(text, 0, text.length(), tempTextRect);
            int textWidth = tempTextRect.right - tempTextRect.left;
            int textHeight = tempTextRect.bottom - tempTextRect.top;

            float textX;

            if (day.hasEvent()) {
                // With a game, the number is centred in the area to the right of the strip;
                // otherwise it is centred in the whole cell.
                textX = strokeWidth + homeAwayBgWidth + (cellWidth - strokeWidth - homeAwayBgWidth) / 2 - textWidth / 2f;
            } else {
                textX = strokeWidth + (cellWidth - strokeWidth) / 2 - textWidth / 2f;
            }

            // This is the baseline, so adding textHeight keeps the top of the digits one padding
            // below the top edge.
            float textY = textHeight + dayNumPadding + strokeWidth / 2;

            // The paint is shared by all cells, so the colour must be set on every call, or the
            // previous cell's colour would carry over.
            if (day.equals(selectedDay)) {
                dayNumPaint.setColor(textColorSelected);
            }else {
                dayNumPaint.setColor(textColorNormal);
            }

            canvas.drawText(text, textX, textY, dayNumPaint);
        }

        // Add result
        if (day.hasEvent() && !TextUtils.isEmpty(day.result())) {

            String text = day.result();

            winLossPaint.getTextBounds(text, 0, text.length(), tempTextRect);
            int textWidth = tempTextRect.right - tempTextRect.left;
            int textHeight = tempTextRect.bottom - tempTextRect.top;

            float textX;
            float textY;

            textX = strokeWidth + homeAwayBgWidth + (cellWidth - strokeWidth - homeAwayBgWidth) / 2 - textWidth / 2f;
            // The result sits on the bottom edge, one padding above the next separator.
            textY = cellHeight - strokeWidth / 7 - dayNumPadding;

            if (day.equals(selectedDay)) {
                winLossPaint.setColor(textColorSelected);
            }else {
                winLossPaint.setColor(textColorNormal);
            }

            canvas.drawText(text, textX, textY, winLossPaint);
        }

        // Show logo

        if (sDrawableCache.indexOfKey(day.getLogo()) >= 0) {
            int drawableWidth, drawableHeight;

            Drawable drawable = sDrawableCache.get(day.getLogo());

            // Scales to fit the logoSize box while keeping the aspect ratio. Example: a 200x100
            // logo with logoSize 75 gets height 100*75/200 = 37 and width 75.
            if (drawable.getIntrinsicHeight() < drawable.getIntrinsicWidth()) {
                drawableHeight = (int) (drawable.getIntrinsicHeight() * logoSize / drawable.getIntrinsicWidth());
            } else {
                drawableHeight = (int) logoSize;
            }

            if (drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth()) {
                drawableWidth = (int) (drawable.getIntrinsicWidth() * logoSize / drawable.getIntrinsicHeight());
            } else {
                drawableWidth = (int) logoSize;
            }

            // The logo is centred horizontally in the area to the right of the strip and
            // vertically in the cell.
            float logoX = (float) (strokeWidth + homeAwayBgWidth + (cellWidth - homeAwayBgWidth - strokeWidth) / 2 - (float) drawableWidth / 2);
            float logoY = (float) (cellHeight / 2 - (float) drawableHeight / 2);

            drawable.setBounds((int) logoX, (int) logoY, (int) (logoX + (float) drawableWidth), (int) (logoY + (float) drawableHeight));

            drawable.draw(canvas);
        }

        // show frame if selected

        if (day.isSelected()) {
            // Inset by half the stroke so the frame stays inside the cell. With a game, it starts
            // after the strip.
            canvas.drawRect(day.hasEvent() ? strokeWidth + homeAwayBgWidth + selectedFramePaint.getStrokeWidth() / 2 :
                            selectedFramePaint.getStrokeWidth() / 2, selectedFramePaint.getStrokeWidth() / 2,
                    cellWidth - selectedFramePaint.getStrokeWidth() / 2, cellHeight - selectedFramePaint.getStrokeWidth() / 2,
                    selectedFramePaint);
        }

    }

    /**
     * Shared by all instances and keyed by drawable resource id. One Drawable is reused for every
     * cell with that logo, and its bounds are reset before each draw.
     */
    private static SparseArray<Drawable> sDrawableCache = new SparseArray<>();

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (mDetector != null) {
            mDetector.onTouchEvent(event);
        }
        // Returning true keeps the view receiving the rest of the gesture, which the detector
        // needs to recognise a tap.
        return true;
    }

    /**
     * Replaces the grid contents, marks each day selected only if it equals selectedDay, loads
     * uncached logos, and redraws.
     */
    public void setData(int weekCount, ArrayList<Day> days, Day selectedDay) {
        this.weekCount = weekCount;
        this.days = days;
        this.selectedDay = selectedDay;

        for (Day day : days) {
            if (day != null) {
                day.setSelected(day.equals(selectedDay));
            }

            if (day != null && day.getLogo() != 0 && day.getLogo() != R.color.transparent && sDrawableCache.indexOfKey(day.getLogo()) < 0) {
                sDrawableCache.put(day.getLogo(), ContextCompat.getDrawable(getContext(), day.getLogo()));
            }
        }

        invalidate();
    }

    /**
     * Moves the highlight without reloading logos or changing the day list.
     */
    public void setSelectedDay(Day selectedDay) {
        this.selectedDay = selectedDay;

        if (days != null) {
            for (Day day : days) {
                if (day != null) {
                    day.setSelected(day.equals(selectedDay));
                }
            }
        }

        invalidate();
    }

    public void setDayClickListener(CalendarMonthLayout.DayClickListener dayClickListener) {
        mDayClickListener = dayClickListener;
    }

    private CalendarMonthLayout.DayClickListener mDayClickListener;

    public interface DayClickListener {
        /**
         * The argument is the tapped Day, not an index.
         */
        void onDayClicked(Day position);
    }

    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {

            if (event != null) {
                // Rows are 1-based past the name row. Example: with cellHeight 60dp, a tap at y =
                // 50dp gives ceil(30/60) = 1, the first week.
                int row = (int) Math.ceil((event.getY() - dayNameRowHeight) / cellHeight);

                // Columns are likewise 1-based: ceil(x / cellWidth).
                int column = (int) Math.ceil(event.getX() / ((float) getMeasuredWidth() / 7));

                int index = (row - 1) * 7 + (column - 1);

                // Taps on the day name row give a negative index
                if (mDayClickListener != null && days != null && index >= 0 && days.size() > index && days.get(index) != null && !days.get(index).equals(selectedDay)) {

                    // Taps on the already-selected day are ignored, so the listener fires only
                    // when the selection would change.
                    mDayClickListener.onDayClicked(days.get(index));
                }
            }

            return true;
        }

    }

}
