/*
 * Shows a venue's events as a month-paged calendar and as a scrolling list with month tabs, with a
 * radio group to switch between the two. Event data comes from DataCache or a network request and
 * goes to populateFedexCalendar, which builds the month tabs and the pager. It then starts an
 * EventMonthSeparator whose map result reaches onSuccess(Map), and that starts an
 * EventMonthListFormatter whose flat list reaches onSuccess(ArrayList) and fills the list. Tabs,
 * pager swipes, list scrolling and mode switches all read and write the shared month keys
 * currentKey and mCurrentListMonthKey, so each view opens on the month the others last showed. Day
 * taps in the calendar arrive as a broadcast, which is registered only while the fragment is
 * resumed.
 */
package com.lanmefen.grizzlies.ui.fedex.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.BaseActivity;
import com.lanmefen.grizzlies.BrowserActivity;
import com.lanmefen.grizzlies.BuildConfig;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.deeplink.DeeplinkHelper;
import com.lanmefen.grizzlies.model.venue.VenueEvent;
import com.lanmefen.grizzlies.model.venue.VenueEventCategory;
import com.lanmefen.grizzlies.model.venue.VenueEventResponse;
import com.lanmefen.grizzlies.network.NetworkResponseListener;
import com.lanmefen.grizzlies.network.events.FedExVenueCategoryRequest;
import com.lanmefen.grizzlies.network.events.VenueEventsRequest;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.ui.fedex.calendar.adaters.FedExEventAdapter;
import com.lanmefen.grizzlies.ui.fedex.calendar.filter.EventMonthListFormatter;
import com.lanmefen.grizzlies.ui.fedex.calendar.filter.FedExCategoryFilterDialog;
import com.lanmefen.grizzlies.ui.grizzlies.news.details.MediaDetailActivity;
import com.lanmefen.grizzlies.utils.DataCache;
import com.lanmefen.grizzlies.utils.TrackerUtil;
import com.lanmefen.grizzlies.utils.extensions.CollectionExtensionKt;
import com.lanmefen.grizzlies.widgets.CustomLinearLayoutManager;
import com.lanmefen.grizzlies.widgets.TabsView;
import com.lanmefen.grizzlies.widgets.calendar.CalendarMonthChangedListener;
import com.lanmefen.grizzlies.widgets.calendar.fedex_calendar.FedexCalendarPagerView;
import com.lanmefen.grizzlies.widgets.calendar.models.FedexDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FedexCalendarFragment extends BaseFragment implements TabsView.TabClickListener, EventMonthSeparator.EventSeparatorResultListener, EventMonthListFormatter.EventMonthListFormatterListener {

    /**
     * Bundle key written by newInstance and read back in onCreate to decide whether the list mode
     * is shown first.
     */
    private static final String ARG_SHOW_LIST_FIRST = "FEDEX_ARG_SHOW_LIST_FIRST";

    private TabsView mTabs;

    /**
     * Maps each month key in "MM-yyyy" form to its upper-case month name, in insertion order.
     * setupMonthsFromEvents replaces it, and both onSuccess(Map) and filterListener walk its keys
     * to build month maps in tab order.
     */
    Map<String, String> tabList = new LinkedHashMap<>();
    /**
     * mCalendarAdapter shows the events of the day tapped in the calendar, while mAdapter below
     * drives the main list; both share mItemClickListener.
     */
    private FedExEventAdapter mCalendarAdapter;
    private FedExEventAdapter mAdapter;
    /**
     * Starts as 60 in dp and is turned into pixels in onCreate; calculateMonthPosition uses it as
     * the height of one week row.
     */
    private float cellHeight = (float) 60.0;

    /**
     * Month key last chosen by a tab tap or a pager swipe; calculateMonthPosition parses it.
     */
    private String currentKey;
    /**
     * Ends as the last month key that setupMonthsFromEvents generated; its events are the ones
     * adjustEventList measures.
     */
    private String lastKey;
    private FedexCalendarPagerView calendarPagerView;
    private RecyclerView mRecycler;
    private View calendarGroup;
    private View mSpace;
    /**
     * Both sizes are filled by the global layout listener and stay zero until the list has been
     * measured.
     */
    private float mRecyclerHeight = 0;
    private float mRecyclerWidth = 0;
    /**
     * Per-month event map from EventMonthSeparator; null until the first onSuccess(Map) arrives.
     */
    private Map<String, ArrayList<VenueEvent>> mEventsSeparatedByMonth;
    /**
     * Stays true until adjustEventList finishes. Until then onScrolled keeps an existing differing
     * month key and a switch to list mode does not reposition.
     */
    private boolean mIsFirstScroll = true;
    private boolean mShowListFirst = false;
    private View mFilterButton;
    /**
     * Month the list is positioned at; while it is empty, switching to list mode scrolls to the
     * next upcoming event instead.
     */
    private String mCurrentListMonthKey = "";
    /**
     * A null or empty selection means no category filter is applied.
     */
    private ArrayList<VenueEventCategory> mSelectedCategories;
    /**
     * Non-null only while a filter dialog is showing, which keeps a second dialog from opening.
     */
    private FedExCategoryFilterDialog mFilterDialog;
    /**
     * Flat row list from EventMonthListFormatter; its indices match mAdapter positions, so
     * onScrolled and getFirstEventIndexForMonth index into it directly.
     */
    private ArrayList<VenueEvent> formattedList;

    /**
     * Puts the mode flag into arguments, so it is still there when the fragment is recreated.
     */
    public static FedexCalendarFragment newInstance(boolean showListFirst) {
        FedexCalendarFragment fragment = new FedexCalendarFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_LIST_FIRST, showListFirst);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Registered only while resumed, so day taps update the day list only while the screen
            // is visible; onPause removes it again.
            registerAppReceiver(mDayClickedReceiver, "com.lanmefen.grizzlies.widgets.calendar.FedexCalendarMonthFragment.DAY_CLICKED_ACTION");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            // Must pair with the registration in onResume, or the receiver stays attached to the
            // activity.
            getActivity().unregisterReceiver(mDayClickedReceiver);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mShowListFirst = getArguments().getBoolean(ARG_SHOW_LIST_FIRST, false);
        }

        // Converts the 60 dp value to pixels by multiplying by the screen density; at a density of
        // 3 this gives 180 px.
        cellHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cellHeight, getResources().getDisplayMetrics());
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fedex_calendar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setRightImageView(R.drawable.nav_search);
        }
        mSpace = view.findViewById(R.id.list_separator);
        mTabs = (TabsView)view.findViewById(com.alnovex.mapsmanager.R.id.tabs);
        mFilterButton = view.findViewById(R.id.filter_button);
        mTabs.setTabClickListener(this);
        mTabs.isFedexView();
        mRecycler = view.findViewById(R.id.list);
        mRecycler.setLayoutManager(new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Both adapters use the same click listener, which tells the modes apart by whether
        // calendarGroup is visible.
        mRecycler.setAdapter(mAdapter = new FedExEventAdapter(getLayoutInflater(), mItemClickListener));
        calendarPagerView = view.findViewById(R.id.calendar_view);
        calendarGroup  = view.findViewById(R.id.calendar_group);
        RecyclerView calendarRecycler = view.findViewById(R.id.calendar_list);
        view.findViewById(R.id.add_calendar_button).setOnClickListener(addCalendarClick);
        calendarRecycler.setAdapter(mCalendarAdapter = new FedExEventAdapter(getLayoutInflater(), mItemClickListener));

        RadioGroup modeGroup = view.findViewById(R.id.mode_group);
        modeGroup.setOnCheckedChangeListener(modeChangeListener);

        // Progress stays up until the schedule response arrives or onSuccess(ArrayList) hides it.
        showProgress();
        // The change listener is already attached, so checking the list button also runs
        // modeChangeListener; formattedList is still null here, so it only switches visibility and
        // logs the toggle.
        if(mShowListFirst) {
            ((RadioButton)modeGroup.findViewById(R.id.mode_list)).setChecked(true);
            mFilterButton.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.VISIBLE);
            calendarGroup.setVisibility(View.GONE);
        }
        // Cached events are reused only when the list is non-empty; otherwise they are requested,
        // and mScheduleRequestListener stores the trimmed result back into DataCache.
        if(DataCache.fedExCalendarEvents!=null&&DataCache.fedExCalendarEvents.getEventList()!=null&&DataCache.fedExCalendarEvents.getEventList().size()>0) {
            populateFedexCalendar(DataCache.fedExCalendarEvents);
        } else {
            VenueEventsRequest schedule = new VenueEventsRequest(BuildConfig.APP_ID, BuildConfig.FED_EX_VENUE_ID);
            schedule.execute(getActivity(), mScheduleRequestListener);
        }

        // Categories are fetched only when the cache is empty. The filter dialog reads
        // DataCache.fedExCategoryList, which may still be null if it is opened before this
        // response.
        if (DataCache.fedExCategoryList == null) {
            FedExVenueCategoryRequest categories = new FedExVenueCategoryRequest();
            categories.execute(getActivity(), mScheduleCategoriesRequestListener);
        }

        mFilterButton.setOnClickListener(filterClickListener);

        // Keeps mCurrentListMonthKey in step with the row at the top of the list, and centers the
        // matching tab once scrolling stops.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                if (mRecycler.getLayoutManager() instanceof LinearLayoutManager) {
                    int firstItem = ((LinearLayoutManager)mRecycler.getLayoutManager()).findFirstVisibleItemPosition();
                // findFirstVisibleItemPosition returns -1 when no row is visible, for example on
                // an empty list.
                if (firstItem > -1) {
                    if (mCurrentListMonthKey != null) {
                        // Once mIsFirstScroll is false, the key follows the top row; before that,
                        // a differing key is kept so the first positioning is not overwritten.
                        if (!mCurrentListMonthKey.equals(formattedList.get(firstItem).getDateKey())) {
                            if(!mIsFirstScroll)
                            mCurrentListMonthKey = formattedList.get(firstItem).getDateKey();
                        }
                    } else {
                        mCurrentListMonthKey = formattedList.get(firstItem).getDateKey();
                    }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Centering only when the list is idle keeps the tabs from moving on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mCurrentListMonthKey != null && !mCurrentListMonthKey.isEmpty()) {
                        mTabs.centerAt(mCurrentListMonthKey);
                    }
                }
            }
        });

        mRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRecyclerHeight = mRecycler.getMeasuredHeight();
                mRecyclerWidth = mRecycler.getMeasuredWidth();
                if (mRecyclerHeight > 0 && (mShowListFirst || mEventsSeparatedByMonth != null)) {
                    // The listener is removed only once a real size is measured and the events
                    // it needs are ready, so it runs its work one time.
                    mRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // In list-first mode onSuccess(Map) calls adjustEventList itself and clears
                    // mShowListFirst, so here the listener only records the size.
                    if (!mShowListFirst) {
                        adjustEventList(mEventsSeparatedByMonth.get(lastKey));
                    }
                }
            }
        });

    }

    /**
     * Builds one tab per month, from the current month through the month of the latest event, and
     * returns the count as the pager's page count. For example, if the latest event is two months
     * after today, three keys are generated and 3 is returned. With an empty list there is one
     * key, the current month; with null there are none. The list passed in is sorted in place, and
     * the last element after sorting gives the end month.
     */
    private int setupMonthsFromEvents(List<VenueEvent> events) {

        tabList = new LinkedHashMap();
        SimpleDateFormat sdf = new SimpleDateFormat("MM-yyyy", Locale.US);
        SimpleDateFormat sdfTabs = new SimpleDateFormat("MMMM", Locale.US);
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        String defaultTabKey = null;
        if (events != null) {
            if(events.size()>0) {
                Collections.sort(events);
                endDate.setTimeInMillis(events.get(events.size()-1).getStartDateInMili());
            }

            // Starting on day 1 and stopping at the last day of the final month makes each month
            // in the range yield exactly one loop pass.
            startDate.set(Calendar.DAY_OF_MONTH, 1);
            endDate.set(Calendar.DAY_OF_MONTH, endDate.getActualMaximum(Calendar.DAY_OF_MONTH));
            while (startDate.before(endDate)) {
                Date result = startDate.getTime();
                startDate.add(Calendar.MONTH, 1);
                String key = sdf.format(result);
                // The first key added, the current month, becomes the tab selected by default.
                if (!tabList.containsKey(key)) {
                    if (defaultTabKey == null) {
                        defaultTabKey = key;
                    }
                    tabList.put(key, sdfTabs.format(result).toUpperCase());
                }
                lastKey = key;
            }
        }

        // With no events, one EMPTY placeholder row per month is added, so the list still has a
        // row for each tab.
        if (events == null || events.size() == 0) {
            formattedList = new ArrayList<>();
            for (String key : tabList.keySet()) {
                VenueEvent newEvent = new VenueEvent();
                newEvent.setDateKey(key);
                newEvent.setCellType(VenueEvent.CELL_TYPE.EMPTY);
                formattedList.add(newEvent);
                lastKey = key;
            }
        }

        if (mTabs != null) {
            mTabs.init(tabList, defaultTabKey);
        }

        return tabList.size();
    }

    /**
     * Counts months inclusively, since Calendar.MONTH is zero-based within a year. From month 10
     * of year Y to month 1 of Y+1: (Y+1)*12+1 - (Y*12+10) + 1 = 4.
     */
    private int getMonthsDifference(Calendar startDate, Calendar endDate) {
        int startMonths = startDate.get(Calendar.YEAR) * 12 + startDate.get(Calendar.MONTH);
        int endMonths = endDate.get(Calendar.YEAR) * 12 + endDate.get(Calendar.MONTH);
        return endMonths-startMonths+1;
    }

    /**
     * Moves the list separator up by the height of the week rows the month does not use. The week
     * count is the days in the month plus DAY_OF_WEEK-1 leading days (DAY_OF_WEEK is 1 for
     * Sunday), divided by 7 and rounded up. A 31-day month starting on a Wednesday (4) gives
     * ceil(34/7)=5 weeks, so the offset is one cellHeight.
     */
    private void calculateMonthPosition() {

        Calendar cal = Calendar.getInstance();

        if (TextUtils.isEmpty(currentKey)) {
            return;
        }

        String[] monthsAndYear = currentKey.split("-");

        if (monthsAndYear.length<2){
            return;
        }

        // The key comes from the "MM-yyyy" format, so both parts are numeric; the month is lowered
        // by one because Calendar months are zero-based.
        int month = Integer.valueOf(monthsAndYear[0]);
        int year = Integer.valueOf(monthsAndYear[1]);
        cal.set(year, month-1, 1 );

        int weeks = (int)Math.ceil((float)(cal.getActualMaximum(Calendar.DAY_OF_MONTH)+ (cal.get(Calendar.DAY_OF_WEEK)-1))/7f);

        int offset = (int) ((6-weeks)*cellHeight);

        // The cast requires mSpace to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSpace.getLayoutParams();
        lp.setMargins(0, (int)(-offset+(cellHeight/12.0f)), 0, 0);
        mSpace.setLayoutParams(lp);
    }

    /**
     * Posted so it runs after the adapter refresh is laid out. It scrolls to the first entry whose
     * start time is still in the future, or to the last entry if none is. With entries 0 and 1
     * past and 2 upcoming, it scrolls to 2.
     */
    private void scrollToUpcomingEvent(final List<VenueEvent> eventList) {
        if (mRecycler != null) {
            mRecycler.post(() -> {
                if (eventList != null && eventList.size() > 0) {

                    for (int i = 0; i < eventList.size(); i++) {
                        if (System.currentTimeMillis() < eventList.get(i).getStartDateInMili()) {
                            mRecycler.smoothScrollToPosition(i);
                            return;
                        }
                    }
                    mRecycler.smoothScrollToPosition(eventList.size()-1);
                }

            });
        }
    }

    /**
     * Logs the tap, then opens the add-to-calendar URL from string resources in a Custom Tab with
     * a white toolbar and no title.
     */
    private View.OnClickListener addCalendarClick = view -> {
        if (getActivity() != null) {

            TrackerUtil.getInstance(getContext()).logEvent("Calendar",
                    "Add_To-Calendar_Clicked",
                    "Add to calendar");

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.white));
            builder.setShowTitle(false);
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(getActivity(), Uri.parse(getString(R.string.fedex_add_calendar_url)));
        }
    };

    /**
     * With no selection, it returns the same list instance unchanged. Otherwise it keeps each
     * event with at least one category found in mSelectedCategories, matched through
     * VenueEventCategory.equals. An EMPTY placeholder is kept only when its own category list is
     * non-empty, since that check sits inside the category loop.
     */
    private ArrayList<VenueEvent> filterByCategory(ArrayList<VenueEvent> eventsToFilter){
        ArrayList<VenueEvent> filteredEvents = new ArrayList<>();
        if(mSelectedCategories==null||mSelectedCategories.size()==0) {
            return eventsToFilter;
        }
        if(eventsToFilter != null && eventsToFilter.size()>0) {
            for(VenueEvent event: eventsToFilter ) {
                if(event.getCategories()!=null&&event.getCategories().size()>0) {
                    for(VenueEventCategory category: event.getCategories() ) {
                        if (event.getCellType()==VenueEvent.CELL_TYPE.EMPTY||mSelectedCategories.contains(category)) {
                            filteredEvents.add(event);
                            break;
                        }
                    }
                }
            }
        }

        return filteredEvents;
    }

    /**
     * Stores the selection and logs the names, each prefixed by "; ", for example "; A; B". It
     * then rebuilds the per-month map in tab order and runs the formatter again; the result
     * arrives in onSuccess(ArrayList). It reads mEventsSeparatedByMonth, which is set once the
     * separator has returned.
     */
    private FedExCategoryFilterDialog.FedExCategoryFilterListener filterListener = selectedCategories -> {
        mSelectedCategories = selectedCategories;

        String selectedCategoryString = "";
        for (VenueEventCategory category : selectedCategories) {
            selectedCategoryString = selectedCategoryString.concat("; ").concat(category.getName());
        }
        if (!TextUtils.isEmpty(selectedCategoryString)) {
            TrackerUtil.getInstance(getContext()).logEvent("Calendar", "ListView_Filter_Clicked", selectedCategoryString);
        }

        LinkedHashMap<String, ArrayList<VenueEvent>> filteredList = new LinkedHashMap<>();
        for(String key: tabList.keySet()) {
            filteredList.put(key, mEventsSeparatedByMonth.get(key));
        }
        showProgress();
        final EventMonthListFormatter list = new EventMonthListFormatter(this, filteredList, mSelectedCategories);
        list.execute();
    };

    /**
     * Hands the dialog the current selection so it opens showing it; the dismiss listener clears
     * mFilterDialog so the next tap can create a new dialog.
     */
    private View.OnClickListener filterClickListener = view -> {
            if (mFilterDialog == null){
                if(getActivity()!=null) {
                mFilterDialog = new FedExCategoryFilterDialog(getActivity(), DataCache.fedExCategoryList, mSelectedCategories, filterListener);
                mFilterDialog.show();
                mFilterDialog.setOnDismissListener(dialogInterface -> mFilterDialog = null);
            }
        }
    };

    /**
     * Returns early if the fragment is no longer attached, since populating needs
     * getChildFragmentManager. Past events are dropped unless tagsContentRSVP is true. They are
     * collected first and removed after the loop, because removing during the for-each would throw
     * ConcurrentModificationException. A null response only hides the progress.
     */
    private NetworkResponseListener<VenueEventResponse> mScheduleRequestListener = (response) ->{
        if (!isAdded()) return;
        hideProgress();
        ArrayList<VenueEvent> noLongerActive = new ArrayList<>();

        if (response != null) {
            for (VenueEvent event : response.getData().getEventList()) {
                if(System.currentTimeMillis() > event.getStartDateInMili()){
                    if(!event.tagsContentRSVP()) {
                        noLongerActive.add(event);
                    }
                }
            }
            response.getData().getEventList().removeAll(noLongerActive);
            DataCache.fedExCalendarEvents  = response.getData();
            populateFedexCalendar(DataCache.fedExCalendarEvents);
        }
    };

    /**
     * A null response leaves the cache null, so the next onViewCreated requests the categories
     * again.
     */
    private NetworkResponseListener<VenueEventCategory.VenueEventCategoryList> mScheduleCategoriesRequestListener = (response) ->{

        if (response != null) {
            DataCache.fedExCategoryList = response.getData();
        }
    };

    /**
     * The pager and separator get only non-RSVP events, while the tabs are built from the full
     * list. The start anchor is the first of the current month and the end anchor is the last day
     * of the latest non-RSVP event's month; with no such events both stay at now. initialPosition
     * is the zero-based page of the earliest event: an event two months ahead gives a difference
     * of 3 and page 2.
     */
    private void populateFedexCalendar(VenueEventResponse event) {

        //Filter out RSVP events from the main calendar view
        ArrayList<VenueEvent> filteredList = (ArrayList<VenueEvent>) CollectionExtensionKt.getNonRSVPEvents(event.getEventList());

        Collections.sort(filteredList);
        int pages = setupMonthsFromEvents(event.getEventList());
        Calendar startAnchorDate = Calendar.getInstance();
        Calendar endAnchorDate = Calendar.getInstance();

        if (filteredList.size()>0) {
            startAnchorDate.set(Calendar.DAY_OF_MONTH, 1);
            endAnchorDate.setTimeInMillis(filteredList.get(filteredList.size()-1).getStartDateInMili());
            endAnchorDate.set(Calendar.DAY_OF_MONTH, endAnchorDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        VenueEvent currentEvent = null;

        if(filteredList.size()>0) {
            currentEvent = filteredList.get(0);
        }

        Calendar currentDate = Calendar.getInstance();

        if (currentEvent!=null) {
            currentDate.setTimeInMillis(currentEvent.getStartDateInMili());
        }

        int initialPosition = getMonthsDifference(startAnchorDate, currentDate)-1;

        calendarPagerView.setup(getChildFragmentManager(), pages, initialPosition, startAnchorDate, endAnchorDate);
        // The month-change listener keeps tabs, separator position and list month in step with
        // pager swipes.
        calendarPagerView.setCalendarPagerListener(listener);

        if (filteredList != null) {
            final EventMonthSeparator separator = new EventMonthSeparator(this);
            separator.execute(filteredList.toArray(new VenueEvent[0]));
        } else {
            calendarPagerView.updateEvents(new ArrayMap<String, ArrayList<VenueEvent>>());
        }
    }

    /**
     * Puts the month's first row flush at the top of the list, records it as the list month, and
     * moves the pager to the same month.
     */
    @Override
    public void onTabClick(String key) {
        currentKey = key;

        if (calendarPagerView != null) {

            if (mRecycler != null) {
                if (mRecycler.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager)mRecycler.getLayoutManager()).scrollToPositionWithOffset(getFirstEventIndexForMonth(key), 0);
                }
                mCurrentListMonthKey = key;
            } else {
                mAdapter.refresh(null);
            }
            calendarPagerView.moveToKey(key);

        }
    }

    /**
     * Linear scan that returns 0 when the key is absent or formattedList is null, so an unknown
     * month scrolls to the top. For keys [A, A, B], key B gives 2. Every entry must have a
     * non-null date key.
     */
    private int getFirstEventIndexForMonth(String key) {
        int i = 0;
        if (formattedList != null) {
            for (VenueEvent event : formattedList) {
                String dateKey = event.getDateKey();
                if (dateKey.equals(key)) {
                    return i;
                }
                i++;
            }
        }

        return 0;
    }

    /**
     * Because mCurrentListMonthKey is updated here too, switching to list mode opens on the month
     * last shown in the calendar.
     */
    private CalendarMonthChangedListener listener = new CalendarMonthChangedListener() {
        @Override
        public void onMonthChanged(String key) {
            mTabs.centerAt(key);
            currentKey = key;
            calculateMonthPosition();
            mCurrentListMonthKey = key;
        }
    };

    /**
     * Called by the separator and the formatter when they start; the matching hideProgress is in
     * onSuccess(ArrayList).
     */
    @Override
    public void onStartSort() {
        showProgress();
    }

    @Override
    public void onCancel() {

    }

    /**
     * Handles the separator's result. Building the map from tabList keys puts months in tab order,
     * maps months without events to null, and drops keys that are not tabs. The formatter then
     * runs asynchronously, the list-first layout is adjusted once using the final month's events,
     * and the pager gets the full map.
     */
    @Override
    public void onSuccess(Map<String, ArrayList<VenueEvent>> eventsSeparatedByMonth) {
        mEventsSeparatedByMonth = eventsSeparatedByMonth;
        LinkedHashMap<String, ArrayList<VenueEvent>> filteredList = new LinkedHashMap<>();
        for(String key: tabList.keySet()) {
            filteredList.put(key, mEventsSeparatedByMonth.get(key));
        }
        final EventMonthListFormatter list = new EventMonthListFormatter(this, filteredList, mSelectedCategories);
        list.execute();

        if(mShowListFirst) {
            adjustEventList(mEventsSeparatedByMonth.get(lastKey));
            mShowListFirst = false;
        }
        calendarPagerView.updateEvents(eventsSeparatedByMonth);
    }

    /**
     * Handles the formatter's result. formattedList is replaced before the refresh so the scroll
     * listener's indices match the adapter, and this hides the progress shown by onStartSort or
     * filterListener.
     */
    @Override
    public void onSuccess(ArrayList<VenueEvent> formattedList) {
        this.formattedList = formattedList;
        mAdapter.refresh(formattedList);
        scrollToUpcomingEvent(this.formattedList);
        hideProgress();
    }

    /**
     * Estimates the height of the given month's rows. Each title is measured in the headline font;
     * a title wider than the available width gets the bigger cell height, otherwise the normal
     * one, plus a fixed amount derived from the list width. If the total is below the list height,
     * the shortfall becomes extra adapter padding (a 1000 px list with rows totalling 700 px gets
     * 300 px) so the month's first row can reach the top. Null events or no context return early,
     * leaving mIsFirstScroll true.
     */
    private void adjustEventList(ArrayList<VenueEvent> events) {
        if (getContext() == null||events==null) return;

        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(getResources().getDimension(R.dimen.fedex_event_headline_text_size));
        textPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.universlt_std_bold_cn));
        float totalHeight = 0;
        float titleMaxWidth = mRecyclerWidth - (62f*getResources().getDisplayMetrics().density);
        float paddingRight = (mRecyclerWidth - (10f*getResources().getDisplayMetrics().density))*(0.390625f);
        for (VenueEvent event: events) {
            Rect bounds = new Rect();
            String text = event.getEventTitle();
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            float height = 0;
            if (bounds.width() > titleMaxWidth) {
                height = getResources().getDimension(R.dimen.fedex_event_bigger_cell_height);
            } else {
                height = getResources().getDimension(R.dimen.fedex_event_cell_height);
            }
            totalHeight += (height+paddingRight);
        }

        // Pad the list so the last month can still scroll to the top
        if (totalHeight < mRecyclerHeight) {
            mAdapter.setAdditionalPadding(mRecyclerHeight-totalHeight);
        }

        if (mRecycler != null) {
            if (mRecycler.getLayoutManager()!=null) {
                ((LinearLayoutManager)mRecycler.getLayoutManager()).scrollToPositionWithOffset(getFirstEventIndexForMonth(mCurrentListMonthKey), 0);
            }
        }

        mIsFirstScroll = false;
    }

    /**
     * List mode scrolls to the upcoming event when no month is set, otherwise to the month's first
     * row, but only after adjustEventList has run. Calendar mode moves the pager to the list
     * month. Only the two known ids lead to a tracker log.
     */
    private RadioGroup.OnCheckedChangeListener modeChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            String trackerActionPlainSpeak = "";
            if (checkedId == R.id.mode_list) {

                if (formattedList != null) {
                   if(mCurrentListMonthKey.isEmpty()) {
                        scrollToUpcomingEvent(formattedList);
                   } else {
                       if (mRecycler.getLayoutManager() instanceof LinearLayoutManager) {
                        if(!mIsFirstScroll) {
                           ((LinearLayoutManager)mRecycler.getLayoutManager()).scrollToPositionWithOffset(getFirstEventIndexForMonth(mCurrentListMonthKey), 0);
                        }
                       }
                   }
                }
                mFilterButton.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.VISIBLE);
                calendarGroup.setVisibility(View.GONE);
                trackerActionPlainSpeak = "List";
            } else if(checkedId == R.id.mode_calendar) {
                calendarPagerView.moveToKey(mCurrentListMonthKey);
                calendarGroup.setVisibility(View.VISIBLE);
                mFilterButton.setVisibility(View.GONE);
                mRecycler.setVisibility(View.GONE);
                trackerActionPlainSpeak = "Calendar";
            }

            if (!TextUtils.isEmpty(trackerActionPlainSpeak))
                TrackerUtil.getInstance(getContext()).logEvent("Calendar",
                        "Calendar_Toggle_Clicked",
                        trackerActionPlainSpeak);
        }
    };

    /**
     * Reads the parcelable "day" extra; a day without events clears the day list with an empty
     * list rather than null.
     */
    private BroadcastReceiver mDayClickedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null){
                FedexDay day = intent.getParcelableExtra("day");
                if (day != null) {
                    if (day.hasEvent()) {
                        mCalendarAdapter.refresh(day.getMoreEvents());
                    } else {
                        mCalendarAdapter.refresh(new ArrayList<VenueEvent>());
                    }
                }
            }
        }
    };

    /**
     * A main-row tap opens the detail screen with a slide animation and logs the tap only in
     * calendar mode. A ticket tap picks the tracker action and screen name by which mode is
     * visible. URLs containing the purchase marker substring go to DeeplinkHelper.openPurchaseSDK,
     * other URLs open in the in-app browser, and an empty URL is only logged.
     */
    private EventClickListener mItemClickListener = new EventClickListener(){
        @Override
        public void onMainItemClick(VenueEvent item) {
            if(getActivity()!=null) {
                if(calendarGroup.getVisibility()==View.VISIBLE) {
                    TrackerUtil.getInstance(getContext()).logEvent("Calendar", "Calendar_View_Event_Selector_Clicked", item.getEventTitle());
                }
                startActivity(MediaDetailActivity.newIntent(getActivity(), item));
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }
        @Override
        public void onTicketClick(VenueEvent item) {
            if(getActivity()!=null) {
                String trackerAction;
                String screenName;
                if (calendarGroup.getVisibility()==View.VISIBLE) {
                    trackerAction = "Calendar_View_BuyTickets_Clicked";
                    screenName = "FEF - Schedule - Calendar View";
                } else {
                    trackerAction = "ListView_BuyTickets_Clicked";
                    screenName = "FEF - Schedule - List View";
                }
                TrackerUtil.getInstance(getContext()).logEvent("Calendar", trackerAction, "Buy Tickets" + " " + item.getEventTitle(), screenName);

                if (!TextUtils.isEmpty(item.getWebUrl())) {
                    if (item.getWebUrl().contains("ticketmaster")) {
                        DeeplinkHelper.openPurchaseSDK(getActivity(), item.getWebUrl());
                    } else {
                        BrowserActivity.startBrowserActivity(getActivity(), item.getWebUrl(), true);
                    }
                }
            }
        }
    };



}
