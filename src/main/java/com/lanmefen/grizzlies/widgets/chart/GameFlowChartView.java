/*
 * Builds a game-flow panel: a two-line score chart with an info block showing clock, score, team
 * logo and message for one selected play. Callers pass both teams to initTeams, then hand a list
 * of plays to populateWithData; each play becomes one home and one visitor entry, with x in
 * seconds of game time and y the score. After each load the last play is highlighted and shown,
 * unless the user has already picked a point. The x axis is split into four quarter columns plus
 * one per overtime, using the formatter and axis renderer this view installs.
 */
package com.lanmefen.grizzlies.widgets.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.Team;
import com.lanmefen.grizzlies.utils.CustomFontSpan;
import com.lanmefen.grizzlies.widgets.chart.models.FlowItem;
import com.lanmefen.grizzlies.widgets.chart.models.FlowTeamItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GameFlowChartView extends ConstraintLayout implements OnChartValueSelectedListener
{

    private CustomLineChart mFlowChart;
    private TextView mClockLabel;
    private TextView mScoreLabel;
    private TextView mMessageLabel;
    private ImageView mLogo;

    private GameFlowValueDataFormatter formatter;

    /**
     * Field initializers run after the superclass constructor returns, so getContext() is already
     * set here.
     */
    private int highlightColor = ContextCompat.getColor(getContext(), R.color.default_text_color);

    /**
     * Quarter and overtime lengths in seconds (720 and 300); the formatter, the renderer and
     * updateXAxis all convert x values to periods with them.
     */
    public static final int QUARTER_TIME_SEK = 12 * 60;
    public static final int OVER_TIME_SEK = 5 * 60;

    /**
     * Number of x-axis labels, which is the last play's period plus one; it starts at 1 until data
     * arrives.
     */
    private int columnCount = 1;
    private ArrayList<? extends FlowItem> mData;
    private FlowTeamItem visitorTeam;
    private FlowTeamItem homeTeam;
    private Typeface boldFont;
    private Typeface lightFont;
    private Typeface normalFont;
    /**
     * True once the user has selected a point, so a later data load does not move the highlight
     * back to the last play.
     */
    private boolean customHighlight = false;

    public GameFlowChartView(Context context)
    {
        this(context, null);
    }

    public GameFlowChartView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public GameFlowChartView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Children, including the chart, get the event first; this view's own onTouchEvent then
        // runs, and returning true keeps the whole gesture coming to this view.
        super.dispatchTouchEvent(ev);
        super.onTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // consume all touch events
        return true;
    }

    /**
     * Must be called before populateWithData, because populateChartData builds nothing while
     * either team is null.
     */
    public void initTeams(FlowTeamItem home, FlowTeamItem visitor)
    {
        homeTeam = home;
        visitorTeam = visitor;
    }

    /**
     * Chart data is built first, since it sets columnCount and the formatter's period, which
     * updateXAxis and the label pass then read.
     */
    public void populateWithData(ArrayList<? extends FlowItem> itemsList)
    {
        mData = itemsList;
        populateChartData();
        updateXAxis();
        mFlowChart.notifyDataSetChanged();
        mFlowChart.invalidate();
    }

    private void init()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.view_game_chart_view, this, true);
        mFlowChart = findViewById(R.id.chart);
        mClockLabel = findViewById(R.id.time);
        mScoreLabel = findViewById(R.id.score);
        mMessageLabel = findViewById(R.id.message);
        mLogo = findViewById(R.id.logo);

        // A font that fails to load stays null; prepareAxes and prepareScoreText test for null and
        // then skip that font.
        try {
            boldFont = ResourcesCompat.getFont(getContext(), R.font.praktika_bold);
        } catch (Exception ignored) {
        }

        try {
            normalFont = ResourcesCompat.getFont(getContext(), R.font.praktika_medium);
        } catch (Exception ignored) {
        }

        try {
            lightFont = ResourcesCompat.getFont(getContext(), R.font.praktika_regular);
        } catch (Exception ignored) {
        }

        // The fonts are loaded first because prepareAxes reads lightFont.
        prepareChart();
        clearSelectedItem();
    }

    private void prepareChart()
    {
        mFlowChart.setDragEnabled(false);
        mFlowChart.setDoubleTapToZoomEnabled(false);
        mFlowChart.setPinchZoom(false);

        // Set after setDragEnabled(false), which switches both axes off; X dragging is turned back
        // on alone, so a horizontal drag with highlight-per-drag moves the selection along the
        // lines.
        mFlowChart.setDragXEnabled(true);
        mFlowChart.setDragYEnabled(false);
        mFlowChart.getLegend().setEnabled(false);
        mFlowChart.getDescription().setText("");
        mFlowChart.setHighlightPerDragEnabled(true);
        mFlowChart.setScaleEnabled(false);
        mFlowChart.setGridBackgroundColor(ContextCompat.getColor(getContext(), R.color.chart_bg));
        mFlowChart.setDrawGridBackground(true);
        mFlowChart.setDrawBorders(true);
        // Left, top and right offsets are in dp and converted to pixels, while the bottom offset
        // of 11 is already in pixels.
        mFlowChart.setViewPortOffsets(dpToPx(18), dpToPx(30), dpToPx(18), 11f);
        mFlowChart.setExtraBottomOffset(0f);
        mFlowChart.setOnChartValueSelectedListener(this);
        // Custom renderer that spaces labels 720 seconds apart for the first four columns and 300
        // apart after that.
        mFlowChart.setXAxisRenderer(new GameFlowXAxisRenderer(mFlowChart, QUARTER_TIME_SEK, OVER_TIME_SEK));

        prepareAxes();
    }

    private void prepareAxes()
    {
        XAxis xAxis = mFlowChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        // Centered labels sit in the middle of each period instead of on its start.
        xAxis.setCenterAxisLabels(true);
        xAxis.setGranularityEnabled(false);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setTextSize(13f);
        if (lightFont != null)
        {
            xAxis.setTypeface(lightFont);
        }
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        // Axis starts at 1, so the renderer's forced label entries begin at 1 rather than 0.
        xAxis.setAxisMinimum(1f);
        formatter = new GameFlowValueDataFormatter();
        xAxis.setValueFormatter(formatter);

        YAxis leftAxis = mFlowChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mFlowChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setAxisMinimum(0f);
    }

    private void updateXAxis()
    {
        XAxis xAxis = mFlowChart.getXAxis();
        // A forced count makes the renderer take its quarter/overtime branch, with exactly
        // columnCount entries.
        xAxis.setLabelCount(columnCount, true);

        // Example: a last period of 5 gives columnCount 6, so there are 4 quarters and 1 overtime
        // and the maximum is 4*720 + 1*300 = 3180; a last period of 4 gives 2880.
        int overTimeCount = Math.max(columnCount - 1 - 4, 0);
        int quarterTimeCount = Math.min(columnCount - 1, 4);
        float maxXValue = quarterTimeCount * QUARTER_TIME_SEK + overTimeCount * OVER_TIME_SEK;


        xAxis.setAxisMaximum(maxXValue);
    }

    private void clearSelectedItem()
    {
        mClockLabel.setText("");
        mScoreLabel.setText("");
        mMessageLabel.setText("");
        mLogo.setImageDrawable(null);
    }

    private void populateSelectedItem(FlowItem item)
    {
        String clock = item.time();
        // Drops a single leading zero, so "05:32" becomes "5:32"; an empty clock is left as it is.
        if (!TextUtils.isEmpty(clock) && clock.charAt(0) == '0')
        {
            clock = clock.substring(1);
        }
        mClockLabel.setText(String.format(Locale.getDefault(), "%s - %s", clock, item.periodName()));
        mScoreLabel.setText(prepareScoreText(item));
        // The logo is chosen from the team named on the play, not from homeTeam or visitorTeam.
        mLogo.setImageResource(Team.getLogo(item.teamName()));
        mMessageLabel.setText(item.message());
    }

    private void populateChartData()
    {
        List<Entry> visitorEntries = new ArrayList<>();
        List<Entry> homeEntries = new ArrayList<>();


        // With no teams or no plays the chart's previous data is left in place, and columnCount
        // and the formatter's period keep their last values.
        if (visitorTeam != null && homeTeam != null && mData != null && mData.size() > 0)
        {
            FlowItem lastItem = mData.get(mData.size() - 1);
            // The list is taken as ordered by time, so the last item's period decides how many
            // columns and overtimes the axis shows.
            columnCount = lastItem.period() + 1;

            formatter.setPeriod(lastItem.period());

            for (FlowItem item : mData)
            {
                // The FlowItem is attached as entry data so selection callbacks can recover the
                // whole play.
                Entry visitorEntry = new Entry(item.timeSek(), item.visitorScore(), item);
                visitorEntries.add(visitorEntry);

                Entry homeEntry = new Entry(item.timeSek(), item.homeScore(), item);
                homeEntries.add(homeEntry);
            }

            LineDataSet dataSetHome = new LineDataSet(homeEntries, "Home");
            dataSetHome.setColor(homeTeam.teamColor());
            dataSetHome.setDrawCircles(false);
            dataSetHome.setDrawCircleHole(false);
            dataSetHome.setDrawValues(false);
            dataSetHome.setHighLightColor(highlightColor);
            dataSetHome.setDrawHorizontalHighlightIndicator(false);

            LineDataSet dataSetVisitor = new LineDataSet(visitorEntries, "Visitor");
            dataSetVisitor.setColor(visitorTeam.teamColor());
            dataSetVisitor.setDrawCircles(false);
            dataSetVisitor.setDrawCircleHole(false);
            dataSetVisitor.setDrawValues(false);
            dataSetVisitor.setHighLightColor(highlightColor);
            dataSetVisitor.setDrawHorizontalHighlightIndicator(false);

            // Home is data set 0 and visitor is data set 1; showLastItemHighlighting builds its
            // Highlight indexes on this order.
            LineData lineData = new LineData(dataSetHome, dataSetVisitor);

            mFlowChart.setData(lineData);

            showLastItemHighlighting(visitorEntries, homeEntries);

        }
    }

    private void showLastItemHighlighting(List<Entry> visitorEntries, List<Entry> homeEntries)
    {
        if (customHighlight)
        {
            return;
        }
        // A non-empty list yields its last entry; an empty list yields null.
        Entry lastItemVisitor = visitorEntries.size() > 0 ? visitorEntries.get(visitorEntries.size() - 1) : null;
        Entry lastItemHome = homeEntries.size() > 0 ? homeEntries.get(homeEntries.size() - 1) : null;

        Highlight lastItemHighlight = null;
        Entry activeEntry = null;
        if (lastItemHome != null && lastItemVisitor != null)
        {
            // Both lists come from the same plays and share x values, so after populateChartData
            // this comparison picks the home entry; the visitor branch is taken only when its last
            // x is larger.
            if (lastItemHome.getX() >= lastItemVisitor.getX())
            {
                lastItemHighlight = new Highlight(lastItemHome.getX(), lastItemHome.getY(), 0);
                activeEntry = lastItemHome;
            }   else    {
                lastItemHighlight = new Highlight(lastItemVisitor.getX(), lastItemVisitor.getY(), 1);
                activeEntry = lastItemVisitor;
            }
        }   else if (lastItemHome != null)  {
            lastItemHighlight = new Highlight(lastItemHome.getX(), lastItemHome.getY(), 0);
            activeEntry = lastItemHome;
        }   else if (lastItemVisitor != null)   {
            lastItemHighlight = new Highlight(lastItemVisitor.getX(), lastItemVisitor.getY(), 1);
            activeEntry = lastItemVisitor;
        }
        if (lastItemHighlight != null)
        {
            // Passing false skips the selection listener, so customHighlight stays false and the
            // next load can highlight the newest play again.
            mFlowChart.highlightValue(lastItemHighlight, false);
            if (activeEntry.getData() instanceof FlowItem)
            {
                populateSelectedItem((FlowItem) activeEntry.getData());
            }
        }

    }

    private SpannableString prepareScoreText(FlowItem item)
    {
        SpannableString result;

        if (visitorTeam == null || homeTeam == null)
        {
            result = new SpannableString("");
        }   else {
            // When the visitor is named "mem" (any case) the visitor comes first in the score
            // line; otherwise home comes first.
            if ("mem".equalsIgnoreCase(visitorTeam.teamName()))
            {
                result = new SpannableString(String.format(Locale.getDefault(), "%s %d - %s %d", visitorTeam.teamName(), item.visitorScore(), homeTeam.teamName(), item.homeScore()));
                // Example: in "MEM 10 - LAL 12" the dash is at 7, so the first span covers 0 to 6
                // ("MEM 10") and the second runs from 9 to the end ("LAL 12"), leaving " - "
                // unstyled.
                int index = result.toString().indexOf("-");
                if (boldFont != null && normalFont != null)
                {
                    if (visitorTeam.isBold())
                    {
                        result.setSpan(new CustomFontSpan(boldFont), 0, index - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }   else {
                        result.setSpan(new CustomFontSpan(normalFont), 0, index - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (homeTeam.isBold())
                    {
                        result.setSpan(new CustomFontSpan(boldFont), index + 2, result.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }   else {
                        result.setSpan(new CustomFontSpan(normalFont), index + 2, result.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            }   else {
                result = new SpannableString(String.format(Locale.getDefault(), "%s %d - %s %d", homeTeam.teamName(), item.homeScore(), visitorTeam.teamName(), item.visitorScore()));
                int index = result.toString().indexOf("-");
                // Styling applies only when both the bold and the medium font loaded; otherwise
                // the text keeps the TextView's own font.
                if (boldFont != null && normalFont != null)
                {
                    if (homeTeam.isBold())
                    {
                        result.setSpan(new CustomFontSpan(boldFont), 0, index - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }   else {
                        result.setSpan(new CustomFontSpan(normalFont), 0, index - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (visitorTeam.isBold())
                    {
                        result.setSpan(new CustomFontSpan(boldFont), index + 2, result.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }   else {
                        result.setSpan(new CustomFontSpan(normalFont), index + 2, result.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            }
        }

        return result;
    }


    /**
     * Converts density-independent pixels to pixels for the current screen.
     */
    private float dpToPx(float dp)
    {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h)
    {
        // Only entries that carry a FlowItem update the labels; the flag then keeps later loads
        // from overriding the user's choice.
        if (e != null && e.getData() instanceof FlowItem)
        {
            customHighlight = true;
            populateSelectedItem((FlowItem)e.getData());
        }
    }

    @Override
    public void onNothingSelected()
    {
        // Clearing the selection lets the next populateWithData highlight the last play again.
        customHighlight = false;
    }
}
