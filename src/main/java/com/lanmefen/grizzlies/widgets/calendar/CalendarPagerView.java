/*
 * Shows a calendar as horizontal pages, one month fragment per page, in a fixed height of six rows
 * plus a strip. setup builds the inner adapter from a start date and a month count, picks the page
 * for today kept within that range, and attaches the adapter in a post. Call
 * setSelectedDateInMilliseconds before setup for it to shape the first selection. Page changes
 * reach the month listener as MM-yyyy strings. A day-click broadcast replaces the selected day,
 * and updateEvents pushes a key-to-games map into live month fragments while getItem reads it for
 * pages made later.
 */
package com.lanmefen.grizzlies.widgets.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lanmefen.grizzlies.model.Game;
import com.lanmefen.grizzlies.widgets.calendar.models.Day;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public class CalendarPagerView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mPager;
    private CalendarAdapter mCalendarAdapter = null;

    private Calendar startDate;
    private Calendar endDate;
    private int mMonthCount = 12;
    private int mCurrentMonthPosition = 6;
    private int mPosition = 6;

    private CalendarMonthChangedListener calendarPagerListener;
    /**
     * Games keyed by the getKey format; updateEvents and getItem both read it, so pages created
     * after an update still get their games.
     */
    private Map<String, ArrayList<Game>> mGames;
    /**
     * Handed to each new month fragment; replaced by selectDay, selectCurrentDay and the day-click
     * broadcast.
     */
    private Day mSelectedDay;

    private int mCalendarHeight;
    /**
     * Zero means no preset date, and setup then selects today.
     */
    private long mSelectedDateInMilliseconds = 0;
    private FragmentManager mFragmentManager;


    private BroadcastReceiver mDayChangeBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {

                // A broadcast without a day extra is ignored and leaves the current selection
                // alone.
                final Day day = intent.getParcelableExtra("day");

                if (day == null) {
                    return;
                }

                // Clears the flag on the previously held day so it no longer reports itself
                // selected.
                if(mSelectedDay != null) {
                    mSelectedDay.setSelected(false);
                }

                mSelectedDay = day;

            }
        }
    };


    public CalendarPagerView(Context context) {
        this(context, null);
    }

    public CalendarPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public CalendarPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        try {
            final Context context = getContext();
            // Registered on attach and unregistered on detach, so the receiver lives only while
            // the view is in a window.
            context.registerReceiver(mDayChangeBroadcastReceiver,
                    new IntentFilter("com.lanmefen.grizzlies.widgets.calendar.CalendarMonthFragment.DAY_CLICKED_ACTION"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        try {
            final Context context = getContext();
            // Exceptions are caught, so unregistering a receiver whose registration failed does
            // not break detach.
            context.unregisterReceiver(mDayChangeBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int oldCalendarHeight = mCalendarHeight;
        // 6 × 60dp + 20dp = 380dp; at a density of 2.0 that is 760 pixels.
        mCalendarHeight = (int) (6 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics())
                + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));

        if (oldCalendarHeight != mCalendarHeight) {

            setMeasuredDimension(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(mCalendarHeight,
                            MeasureSpec.EXACTLY));
        }
    }

    public void moveToKey(String key) {
        int index = findIndexForKey(key);
        // Skips the move when the key is unknown (index -1) or already showing. findIndexForKey
        // reads the adapter built in setup.
        if (index >= 0 && mPager != null && index != mPager.getCurrentItem()) {
            mPager.setCurrentItem(index);
        }
    }

    public void setCalendarPagerListener(CalendarMonthChangedListener calendarPagerListener) {
        this.calendarPagerListener = calendarPagerListener;
    }

    public void setup(FragmentManager fragmentManager, int monthRange, int currentMonthPosition, Calendar startDate, Calendar endDate) {
        mFragmentManager = fragmentManager;
        if (mFragmentManager == null) return;

        mMonthCount = monthRange;
        Calendar today = Calendar.getInstance();

        // These calls change the caller's Calendar objects: the end date moves to its month's last
        // day and the start date to its first.
        endDate.set(Calendar.DAY_OF_MONTH, endDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        startDate.set(Calendar.DAY_OF_MONTH, startDate.getActualMinimum(Calendar.DAY_OF_MONTH));

        mPosition = Math.max(currentMonthPosition, mMonthCount - 1);

        mCurrentMonthPosition = currentMonthPosition;
        Calendar date = today;
        // Today is kept within the range. Before the start it shows page 0, and after the end it
        // shows the last page (0 when the count is 0).
        if (today.before(startDate)) {
            date = startDate;
            mCurrentMonthPosition = 0;
        }
        if (today.after(endDate)) {
            date = endDate;
            mCurrentMonthPosition = mMonthCount > 0 ? mMonthCount - 1 : 0;
        }

        // Save start date and end date.
        this.startDate = startDate;
        this.endDate = endDate;

        // Runs before the adapter exists, so the first fragments receive this selected day through
        // getItem.
        if (mSelectedDateInMilliseconds > 0) {
            selectDay(mSelectedDateInMilliseconds);
        } else {
            selectCurrentDay();
        }


        // Page months are worked out from this.startDate, so position 0 is always the start month.
        mCalendarAdapter = new CalendarAdapter(mFragmentManager, date.get(Calendar.MONTH), date.get(Calendar.YEAR));

        // Posting waits until the pager is in a layout pass. onPageSelected is called by hand so
        // the listener hears the first month even when the pager reports no change, as when page 0
        // is already current.
        mPager.post(() -> {
            mPager.setAdapter(mCalendarAdapter);
            mPager.setCurrentItem(mCurrentMonthPosition);
            onPageSelected(mCurrentMonthPosition);
        });
    }

    public void selectCurrentDay() {
        Calendar c = Calendar.getInstance();
        mSelectedDay = new Day(c.get(Calendar.DATE), c.get(Calendar.MONTH), c.get(Calendar.YEAR), null);
    }

    public void selectDay(long milliseconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(milliseconds);
        mSelectedDay = new Day(c.get(Calendar.DATE), c.get(Calendar.MONTH), c.get(Calendar.YEAR), null);
    }

    public void updateEvents(Map<String, ArrayList<Game>> games) {
        this.mGames = games;
        if (mCalendarAdapter != null) {
            for (int i = 0; i < mCalendarAdapter.getCount(); i++) {
                // Looks up fragments by the adapter's tag for each position, so only pages already
                // added to the FragmentManager are updated here.
                String fragmentName = CalendarFragmentPagerAdapter.makeFragmentName(mPager.getId(), i);
                Fragment fragment = mFragmentManager.findFragmentByTag(fragmentName);
                if (fragment instanceof CalendarMonthFragment) {
                    // A null map clears the games of every live month fragment.
                    if (games == null) {

                        ((CalendarMonthFragment) fragment).setEvents(null);

                    } else {

                        CalendarMonthFragment monthFragment = (CalendarMonthFragment) fragment;
                        // A month with no entry gets null from the map, which clears that
                        // fragment's games.
                        String key = getKey(monthFragment.getmMonth(), monthFragment.getmYear());

                        ArrayList<Game> gameArrayList = games.get(key);

                        ((CalendarMonthFragment) fragment).setEvents(gameArrayList);

                    }
                }
            }
        }
    }

    private void init() {
        mPager = new ViewPager(getContext());
        mPager.setId(View.generateViewId());
        mPager.addOnPageChangeListener(this);
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        mPager.setPageMargin(pageMargin);
        mCalendarHeight = (int) (6 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics())
                + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
        // The pager gets the computed height in pixels, not wrap_content.
        addView(mPager, LayoutParams.MATCH_PARENT, mCalendarHeight);
    }

    private int findIndexForKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        } else {
            // Checks each of mMonthCount positions in turn and returns the first whose month and
            // year give the same key.
            for (int i = 0; i < mMonthCount; i++) {
                String k = getKey(mCalendarAdapter.getMonthForPosition(i), mCalendarAdapter.getYearForPosition(i));
                if (key.equals(k)) {
                    return i;
                }
            }
            return -1;
        }
    }

    private String getKey(int month, int year) {

        // Month is zero-based, so month 11 gives "12-" followed by the year; the default locale
        // decides the digits.
        return String.format(Locale.getDefault(), "%02d-%d", month + 1, year);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Calendar c = Calendar.getInstance();
        int month = 1;
        int year = 2019;

        if (mCalendarAdapter != null) {
            month = mCalendarAdapter.getMonthForPosition(position);
            year = mCalendarAdapter.getYearForPosition(position);
        }

        // Move the calendar to the first day of the selected month
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, 1);


        // Gives the selected month as two-digit month, dash, four-digit year, formatted with
        // Locale.US.
        String dStr = new SimpleDateFormat("MM-yyyy", Locale.US).format(c.getTime()).toUpperCase();

        if (calendarPagerListener != null) {
            calendarPagerListener.onMonthChanged(dStr);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private class CalendarAdapter extends CalendarFragmentPagerAdapter {

        private int startMonth;
        private int startYear;

        CalendarAdapter(FragmentManager fm, int startMonth, int startYear) {
            super(fm);
            this.startMonth = startMonth;
            this.startYear = startYear;
        }

        /* Creates the month fragment for the given page */
        @Override
        public Fragment getItem(int position) {
            int month = getMonthForPosition(position);
            int year = getYearForPosition(position);

            ArrayList<Game> games = mGames != null
                    ? mGames.get(getKey(month, year))
                    : null;

            // Each new page gets its month's games from the current map, or null before any
            // update.
            return CalendarMonthFragment.newInstance(month, year, games, mSelectedDay);
        }

        int getMonthForPosition(int position) {
            // Works on a clone so startDate is never moved. Adding months rolls the year: a
            // November start with position 3 gives February of the next year.
            Calendar c = (Calendar) startDate.clone();
            c.add(Calendar.MONTH, position);

            return c.get(Calendar.MONTH);
        }

        int getYearForPosition(int position) {
            Calendar c = (Calendar) startDate.clone();
            c.add(Calendar.MONTH, position);

            return c.get(Calendar.YEAR);
        }


        @Override
        public int getCount() {
            // The page count is the monthRange given to setup, not the span between the start and
            // end dates.
            return mMonthCount;
        }
    }

    /**
     * Read only in setup, so a later call has no effect until setup runs again.
     */
    public void setSelectedDateInMilliseconds(long selectedDateInMilliseconds) {
        mSelectedDateInMilliseconds = selectedDateInMilliseconds;
    }
}
