/*
 * Shows a horizontally paged calendar in which each page is a month fragment, counted in months
 * from startDate and kept at a fixed height of six 60dp rows plus a 20dp title. setup must run
 * before paging works: it widens the range to whole months, picks the first page, builds the
 * adapter and reports that month to the listener. Events are held in a map keyed by month and
 * year. New fragments receive their events in getItem, and updateEvents pushes them into fragments
 * that already exist. The selected day is handed to each new fragment and is replaced when a
 * day-click broadcast arrives while the view is attached.
 */
package com.lanmefen.grizzlies.widgets.calendar.fedex_calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lanmefen.grizzlies.model.venue.VenueEvent;
import com.lanmefen.grizzlies.widgets.calendar.CalendarFragmentPagerAdapter;
import com.lanmefen.grizzlies.widgets.calendar.CalendarMonthChangedListener;
import com.lanmefen.grizzlies.widgets.calendar.models.FedexDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public class FedexCalendarPagerView extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Created by setup; findIndexForKey and updateEvents read positions and fragment count from
     * it.
     */
    private FedexCalendarAdapter mFedexCalendarAdapter = null;
    /**
     * Keys come from getKey, e.g. month 11 and year Y give "12-Y"; a month with no entry gets null
     * events.
     */
    private Map<String, ArrayList<VenueEvent>> mEvents;
    private ViewPager mPager;
    private FragmentManager mFragmentManager;
    /**
     * Set by setup after being moved to the first and last day of their months; adapter positions
     * count months from startDate.
     */
    private Calendar startDate, endDate ;
    private int monthCount = 12;
    /**
     * First page shown; setup sets it to 0 when today is before startDate, or to monthCount - 1
     * when today is after endDate.
     */
    private int currentMonthPosition = 6;
    private int endMonthPosition = 6;
    private CalendarMonthChangedListener calendarPagerListener;
    /**
     * Passed to every month fragment created from now on; setup starts it at today and
     * mDayChangeBroadcastReceiver replaces it.
     */
    private FedexDay selectedDay;

    /**
     * Six 60dp rows plus a 20dp title, e.g. 380 px at density 1.0 or 1140 px at density 3.0.
     */
    private int mCalendarHeight;

    public FedexCalendarPagerView(Context context) {
        this(context, null);
    }

    public FedexCalendarPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public FedexCalendarPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        try {
            // Registered only while attached, so selectedDay follows day clicks only during that
            // time; a failed registration is printed and ignored.
            getContext().registerReceiver(mDayChangeBroadcastReceiver, new IntentFilter("com.lanmefen.grizzlies.widgets.calendar.CalendarMonthFragment.DAY_CLICKED_ACTION"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        try {
            // Paired with the registration above; unregistering a receiver that is not registered
            // throws IllegalArgumentException, which is caught and printed.
            getContext().unregisterReceiver(mDayChangeBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //handles the height of the calendar
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Recomputed with the same formula as init, so it normally equals mCalendarHeight; the
        // measured height is only overridden when the pixel value changes, e.g. after a density
        // change.
        int calendarHeight = this.mCalendarHeight;

        float dp20AsPixels;
        float dp60AsPixels;
        float oneMonthWithFiveRows, oneMonthWithFiveRowsTitle;

        dp20AsPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        dp60AsPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        oneMonthWithFiveRows = (dp60AsPixels * 6);
        oneMonthWithFiveRowsTitle = oneMonthWithFiveRows + dp20AsPixels;
        calendarHeight = (int) (oneMonthWithFiveRowsTitle);



        if (this.mCalendarHeight != calendarHeight) {
            this.mCalendarHeight = calendarHeight;

            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(calendarHeight, MeasureSpec.EXACTLY));
        }
    }

    /**
     * Jumps to the page whose month key equals key; an empty or unknown key, a null pager, or the
     * page already being shown leaves the pager untouched.
     */
    public void moveToKey(String key) {
        int indexOfKey = findIndexForKey(key);
        if (indexOfKey < 0 || mPager == null) {
            return;
        }
        if (indexOfKey == mPager.getCurrentItem()) {
            return;
        }
        mPager.setCurrentItem(indexOfKey);
    }

    public void setCalendarPagerListener(CalendarMonthChangedListener calendarPagerListener){
        this.calendarPagerListener = calendarPagerListener;
    }

    /**
     * When manager is null, only the null is stored and the method returns. Otherwise startDate
     * and endDate must be non-null; they are changed in place and kept, not copied.
     */
    public void setup(FragmentManager manager, int monthCount, int currentMonthPosition, Calendar startDate, Calendar endDate){
        this.mFragmentManager = manager;

        if(null != manager) {
            this.monthCount = monthCount;

            Calendar currentDate = Calendar.getInstance();

            // Widens the range to whole months, e.g. an endDate in a 30-day month becomes day 30;
            // the time of day is kept.
            endDate.set(Calendar.DAY_OF_MONTH, endDate.getActualMaximum(Calendar.DAY_OF_MONTH));
            startDate.set(Calendar.DAY_OF_MONTH, 1);

            this.currentMonthPosition = currentMonthPosition;
            endMonthPosition = monthCount;

            // Clamps the first page: with monthCount 12 and today after endDate, the pager opens
            // on page 11; monthCount 0 falls back to page 0.
            if (currentDate.before(startDate)) {
                currentDate = startDate;
                this.currentMonthPosition = 0;
            }

            if (currentDate.after(endDate)) {
                if (monthCount > 0) {
                    this.currentMonthPosition = monthCount -1;
                } else {
                    this.currentMonthPosition = 0;
                }
            }

            this.startDate = startDate ;
            this.endDate = endDate ;

            // Resets the selection to today, with no events attached.
            selectCurrentDay();

            mFedexCalendarAdapter = new FedexCalendarAdapter(mFragmentManager, this.startDate.get(Calendar.MONTH), this.startDate.get(Calendar.YEAR));
            this.mPager.setAdapter(mFedexCalendarAdapter);
            this.mPager.setCurrentItem(this.currentMonthPosition);
            // Reports the first month explicitly, deferred to the view's message queue, since
            // setCurrentItem need not call onPageSelected, e.g. when the item is already 0.
            post(() -> onPageSelected(this.currentMonthPosition));
        }
    }

    public void selectCurrentDay() {
        Calendar today = Calendar.getInstance();

        // Calendar months are 0-based, the same convention getKey and the adapter use.
        this.selectedDay = new FedexDay(today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.MONTH), today.get(Calendar.YEAR), null);
    }

    /**
     * Stores the map for fragments created later, then pushes events into each existing fragment
     * found by the tag makeFragmentName builds from the pager id and position. Positions with no
     * fragment yet are skipped. A null map clears each fragment's events. Every fragment looks up
     * events by its own month and year, not by its position.
     */
    public void updateEvents(Map<String, ArrayList<VenueEvent>> mEvents){
        this.mEvents = mEvents;
        if (this.mFedexCalendarAdapter != null) {
            for (int i = 0; i < this.mFedexCalendarAdapter.getCount(); i++) {
                String fragmentName = CalendarFragmentPagerAdapter.makeFragmentName(this.mPager.getId(),i);
                Fragment fragment = mFragmentManager.findFragmentByTag(fragmentName);
                if (fragment instanceof FedexCalendarMonthFragment) {
                    if (this.mEvents == null) {
                        ((FedexCalendarMonthFragment) fragment).setEvents(null);
                    } else {
                        ((FedexCalendarMonthFragment) fragment).setEvents(this.mEvents.get(getKey(((FedexCalendarMonthFragment) fragment).getmMonth(),   ((FedexCalendarMonthFragment) fragment).getmYear())));
                    }
                }
            }
        }
    }


    ///////////////////////////
    ///////////   Private Methods
    ///////////////////////////
    private void init() {
        this.mPager = new ViewPager(getContext());
        // A unique id is needed because fragment tags from makeFragmentName include the pager id.
        this.mPager.setId(View.generateViewId());

        this.mPager.addOnPageChangeListener(this);

        int dp10AsPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        // Leaves a 10dp gap between neighbouring month pages.
        this.mPager.setPageMargin(dp10AsPixels);

        float dp20AsPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        float dp60AsPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        float oneMonthWithFiveRows = (dp60AsPixels * 6);
        float oneMonthWithFiveRowsTitle = oneMonthWithFiveRows + dp20AsPixels;
        this.mCalendarHeight = (int) (oneMonthWithFiveRowsTitle);

        addView(this.mPager, ViewGroup.LayoutParams.MATCH_PARENT, this.mCalendarHeight);
    }

    /**
     * Maps a page position to a month by adding position months to a clone of startDate, with
     * monthCount pages. Each getItem builds a new fragment with that month's events, or null, and
     * the current selectedDay. startDate must be set by setup first.
     */
    private class FedexCalendarAdapter extends CalendarFragmentPagerAdapter {
        private int startMonth;
        private int startYear;

        FedexCalendarAdapter(FragmentManager fm, int startMonth, int startYear) {
            super(fm);
            this.startMonth = startMonth;
            this.startYear = startYear;
        }

        @Override
        public Fragment getItem(int position) {
            int month = getMonthForPosition(position);
            int year = getYearForPosition(position);

            return FedexCalendarMonthFragment.newInstance(
                    month,
                    year,
                    mEvents != null ? mEvents.get(getKey(month, year)) : null,
                    selectedDay
            );
        }

        int getMonthForPosition(int position) {
            // Cloning keeps startDate unchanged; Calendar.add carries into the year, e.g. month 10
            // plus 3 positions gives month 1 of the next year.
            Calendar tm = (Calendar) startDate.clone();
            tm.add(Calendar.MONTH, position) ;

            return tm.get(Calendar.MONTH);
        }

        int getYearForPosition(int position) {
            Calendar tm = (Calendar) startDate.clone();
            tm.add(Calendar.MONTH, position) ;

            return tm.get(Calendar.YEAR);
        }

        @Override
        public int getCount() {
            return monthCount;
        }
    }

    /**
     * Linear scan that returns the first position whose key matches, or -1 when the key is empty
     * or not found.
     */
    private int findIndexForKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        for (int i = 0; i < monthCount; i++) {
            String currentKey = getKey(mFedexCalendarAdapter.getMonthForPosition(i), mFedexCalendarAdapter.getYearForPosition(i));
            if (key.equals(currentKey)) {
                return i;
            }
        }
        return -1;
    }

    private String getKey(int month, int year) {
        // Converts the 0-based month to 1-based and zero-pads it: month 0 and year Y give "01-Y".
        // Keys in the events map must use this same form.
        return String.format(Locale.getDefault(), "%02d-%d", (month + 1), year);
    }

    /**
     * Ignores intents without a "day" extra. Otherwise it clears the flag on the previously
     * selected object and stores the parceled day, which only fragments created afterwards
     * receive.
     */
    private BroadcastReceiver mDayChangeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            FedexDay clickedDay = intent.getParcelableExtra("day");
            if (clickedDay == null) {
                return;
            }

            //unselect the old
            if (selectedDay != null) {
                selectedDay.setSelected(false);
            }

            //select the new
            selectedDay = clickedDay;
        }
    };

    ///////////////////////////
    ///////////   ViewPager.OnPageChangeListener
    ///////////////////////////
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        // Starts from today and overwrites year, month and day; when the adapter does not exist
        // yet, the hard-coded fallback month and year are used instead.
        final Calendar month = Calendar.getInstance();

        int targetMonth = 1;
        int targetYear = 2019;
        if (mFedexCalendarAdapter != null) {
            targetMonth = mFedexCalendarAdapter.getMonthForPosition(position);
            targetYear = mFedexCalendarAdapter.getYearForPosition(position);
        }

        month.set(Calendar.YEAR, targetYear);
        month.set(Calendar.MONTH, targetMonth);
        // Day 1 stops the date rolling over: today's day, e.g. 31, in a 30-day target month would
        // resolve into the next month when getTime runs.
        month.set(Calendar.DAY_OF_MONTH, 1);

        if(calendarPagerListener != null) {
            // Formats with the US locale, e.g. page 0 with startDate in month 0 of year Y reports
            // "01-Y".
            SimpleDateFormat df = new SimpleDateFormat("MM-yyyy", Locale.US);
            calendarPagerListener.onMonthChanged(df.format(month.getTime()).toUpperCase());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) { }
}
