/*
 * Shows a team's game schedule either as a scrolling list or as a month calendar pager, switched
 * by a radio group, with a row of month tabs kept in step with both. On view creation the games
 * come from DataCache or a ScheduleRequest, and setUpCalendar builds the month tabs, placeholder
 * rows and pager pages. GameMonthSeparator then groups the games by month, its onSuccess hands
 * them in tab order to GamesMonthListFormatter, and that formatter's onSuccess fills the list
 * adapter. List scrolling, tab clicks and calendar page changes all share mCurrentListMonthKey, an
 * "MM-yyyy" key, so each mode opens at the month last seen in the other. Calendar day taps arrive
 * as broadcasts, registered in onResume and unregistered in onPause, and fill a second adapter
 * shown under the calendar.
 */
package com.lanmefen.grizzlies.ui.grizzlies.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.BaseActivity;
import com.lanmefen.grizzlies.BrowserActivity;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.deeplink.DeeplinkHelper;
import com.lanmefen.grizzlies.model.Game;
import com.lanmefen.grizzlies.model.venue.VenueEvent;
import com.lanmefen.grizzlies.network.NetworkResponseListener;
import com.lanmefen.grizzlies.network.ScheduleRequest;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.ui.grizzlies.game.GrizzliesGameDetailsActivity;
import com.lanmefen.grizzlies.ui.share.triggy.TriggyListener;
import com.lanmefen.grizzlies.utils.DataCache;
import com.lanmefen.grizzlies.utils.TrackerUtil;
import com.lanmefen.grizzlies.utils.extensions.FragmentExtensionsKt;
import com.lanmefen.grizzlies.utils.triggy_banner.SportsBettingOddsUtils;
import com.lanmefen.grizzlies.widgets.CustomLinearLayoutManager;
import com.lanmefen.grizzlies.widgets.TabsView;
import com.lanmefen.grizzlies.widgets.calendar.CalendarMonthChangedListener;
import com.lanmefen.grizzlies.widgets.calendar.CalendarPagerView;
import com.lanmefen.grizzlies.widgets.calendar.models.Day;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

public class GrizzliesScheduleFragment extends BaseFragment implements TabsView.TabClickListener, GameMonthSeparator.GameSeparatorResultListener, GamesMonthListFormatter.GamesMonthListFormatterListener {
	/**
	 * Each factory writes only one of these two keys, and onCreate reads both with defaults of
	 * false and 0.
	 */
	private static final String ARG_SHOW_LIST_FIRST = "ARG_SHOW_LIST_FIRST";
	private static final String ARG_MILLISECONDS = "ARG_MILLISECONDS";

	private TabsView mTabs;
	private RecyclerView mRecycler;
	private View mSpace;
	private RadioGroup buttons;
	private View calendarGroup;
	private CalendarPagerView calendarPagerView;
	private GrizzliesScheduleAdapter mAdapter;
	private GrizzliesScheduleAdapter mCalendarAdapter;
	/**
	 * Replaced in onCreate by 60dp converted to pixels, and used by calculateMonthPosition as the
	 * height of one calendar row.
	 */
	private float cellHeight = 60;
	private String mCurrentListMonthKey;
	/**
	 * Row indexes here match list adapter positions. setupMonthsFromGames first fills it with one
	 * EMPTY placeholder per month, and the formatter result later replaces it.
	 */
	ArrayList<Game> mFormattedList;
	private boolean mShowListFirst = false;
	/**
	 * Stays true until adjustGameList runs. While it is true, scrolling cannot replace an already
	 * set month key, and switching to list mode does not refill an empty adapter.
	 */
	private boolean mIsFirstScroll = true;
	/**
	 * Makes the first broadcast for today's date only fill the calendar list, without opening game
	 * details.
	 */
	private boolean mFirstRun = true;
	private Map<String, ArrayList<Game>> mGameSeparatedByMonth;
	private float mRecyclerHeight = 0;
	private String currentKey;
	/**
	 * 0 means no preselected day; any positive value becomes the calendar's starting page in
	 * setUpCalendar.
	 */
	private long mSelectedDayInMilliseconds = 0;

	/**
	 * Responses that arrive after the fragment is detached are dropped, because setUpCalendar
	 * needs getChildFragmentManager and the views of an attached fragment.
	 */
	private NetworkResponseListener<Game.List> mScheduleRequestListener = response -> {
		if (!isAdded()) {
			return;
		}
		hideProgress();
		setUpCalendar(response.getData());
	};
	private TriggyListener triggyListener = new TriggyListener() {
		@Override
		public boolean overrideWebViewRequest(Uri uri) {

			// Returns true only for the app scheme with this one host, after showing the opt-in
			// dialog. http and https links are opened in an external browser, yet false is still
			// returned.
			if (uri.getScheme().equalsIgnoreCase("grizzliesapp")) {
				if (uri.getHost().equalsIgnoreCase("wynnbet_optin")) {
					// The callback stores the user's opt-in choice and redraws the list adapter,
					// which is the only adapter given this listener. It returns Unit.INSTANCE
					// because the callback is a Kotlin function.
					FragmentExtensionsKt.showTriggyAlertDialog(GrizzliesScheduleFragment.this, isOptedIn -> {
						if(getActivity() != null) {
							SportsBettingOddsUtils.INSTANCE.updateTriggyValue(getActivity(), isOptedIn);
							mAdapter.updateTriggyData();
						}
                        return Unit.INSTANCE;
                    });
					return true;
				}
			} else if (uri.getScheme().startsWith("http")) {
				FragmentExtensionsKt.openExternalBrowser(GrizzliesScheduleFragment.this, uri);
			}

			return false;
		}
	};

    /**
     * Opens the fragment in list mode when showListFirst is true.
     */
    public static GrizzliesScheduleFragment newInstance(boolean showListFirst) {
		GrizzliesScheduleFragment fragment = new GrizzliesScheduleFragment();
		Bundle args = new Bundle();
		args.putBoolean(ARG_SHOW_LIST_FIRST, showListFirst);
		fragment.setArguments(args);
		return fragment;
	}
    /**
     * Opens the fragment with this day, in milliseconds, preselected in the calendar and used as
     * its starting page.
     */
    public static GrizzliesScheduleFragment newInstance(long selectedDateInMilliseconds) {
        GrizzliesScheduleFragment fragment = new GrizzliesScheduleFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_MILLISECONDS, selectedDateInMilliseconds);
        fragment.setArguments(args);
        return fragment;
    }

	@Override
	public void onResume() {
		super.onResume();
		if (getActivity() != null) {
			// Registration here and unregistration in onPause must stay paired, since
			// unregistering a receiver that was never registered throws IllegalArgumentException.
			registerAppReceiver(mDayClickedReceiver, "com.lanmefen.grizzlies.widgets.calendar.CalendarMonthFragment.DAY_CLICKED_ACTION");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (getActivity() != null) {
			getActivity().unregisterReceiver(mDayClickedReceiver);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mShowListFirst = getArguments().getBoolean(ARG_SHOW_LIST_FIRST, false);
            mSelectedDayInMilliseconds = getArguments().getLong(ARG_MILLISECONDS, 0);
		}
		// Converts 60dp to pixels; for example, a display density of 2 gives 120 px.
		cellHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_schedule, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Object o = getActivity();
		if (o instanceof BaseActivity) {
			((BaseActivity) getActivity()).setRightImageView(R.drawable.nav_search);
		}

		mSpace = view.findViewById(R.id.list_separator);
		mTabs = view.findViewById(com.alnovex.mapsmanager.R.id.tabs);
		mTabs.setTabClickListener(this);
		mRecycler = view.findViewById(R.id.list);
		// The list adapter gets triggyListener. The calendar-day adapter below gets null, so only
		// the list handles those web links.
		mRecycler.setLayoutManager(new CustomLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
		mRecycler.setAdapter(
				mAdapter = new GrizzliesScheduleAdapter(getLayoutInflater(), mItemClickListener, triggyListener)
		);

		calendarPagerView = view.findViewById(R.id.calendar_view);
		calendarGroup = view.findViewById(R.id.calendar_group);
		RecyclerView calendarList = view.findViewById(R.id.calendar_list);
		View addCalendar = view.findViewById(R.id.add_calendar_button);

		addCalendar.setOnClickListener(addCalendarClick);

		calendarList.setAdapter(
				mCalendarAdapter = new GrizzliesScheduleAdapter(getLayoutInflater(), mItemClickListener, null)
		);

		buttons = view.findViewById(R.id.mode_group);

		// The list button is checked before modeChangeListener is attached on the next lines, so
		// this initial selection neither logs a toggle nor scrolls the list.
		if (mShowListFirst) {
			((RadioButton) buttons.findViewById(R.id.mode_list)).setChecked(true);
			mRecycler.setVisibility(View.VISIBLE);
			calendarGroup.setVisibility(View.GONE);
		}
		buttons.setOnCheckedChangeListener(modeChangeListener);
        calendarPagerView.setSelectedDateInMilliseconds(mSelectedDayInMilliseconds);


		// Hidden again when the request returns, shown once more by onStartSort, and finally
		// hidden when the formatter delivers the list.
		showProgress();

		// A non-empty cached schedule skips the network request. An empty or null cache triggers a
		// new request.
		if ((DataCache.grizzliesSchedule != null) && (DataCache.grizzliesSchedule.size() > 0)) {
			setUpCalendar(DataCache.grizzliesSchedule);
		} else {
			new ScheduleRequest().execute(getActivity(), mScheduleRequestListener);
		}

		mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Once scrolling stops, the tab strip centers on the month tracked by onScrolled.
				if (newState == RecyclerView.SCROLL_STATE_IDLE &&
						mCurrentListMonthKey != null &&
						!mCurrentListMonthKey.isEmpty()) {
					mTabs.centerAt(mCurrentListMonthKey);
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				if (mRecycler.getLayoutManager() instanceof LinearLayoutManager) {
					LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
					// track the month of the first visible item
					int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

					// findFirstVisibleItemPosition returns -1 when no row is visible, so there is
					// nothing to read from mFormattedList.
					if (firstVisibleItemPosition > -1) {
						if (mCurrentListMonthKey != null) {
							// After the key is first set, it changes only once mIsFirstScroll is
							// false. This keeps scrolls made before adjustGameList from moving the
							// tracked month.
							if (!mCurrentListMonthKey.equals(mFormattedList.get(firstVisibleItemPosition).getDateKey()) &&
									!mIsFirstScroll) {
								mCurrentListMonthKey = mFormattedList.get(firstVisibleItemPosition).getDateKey();

							}
						} else {
							mCurrentListMonthKey = mFormattedList.get(firstVisibleItemPosition).getDateKey();
						}
					}
				}
			}
		});
		//get the height of the recyclerview to manage the space we keep for non empty months
		//after the last game day of that month
		mRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself after the first layout with a nonzero height. In
				// list-first mode adjustGameList is skipped here because onSuccess(ArrayList)
				// calls it once the rows exist.
				mRecyclerHeight = mRecycler.getMeasuredHeight();
				if (mRecyclerHeight > 0) {
					mRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					if (tabList != null && tabList.keySet().toArray() != null) {
						if (!mShowListFirst) {
							adjustGameList();
						}
					}
				}
			}
		});
	}

	private CalendarMonthChangedListener listener = new CalendarMonthChangedListener() {
		@Override
		public void onMonthChanged(String title) {
			mTabs.centerAt(title);
			currentKey = title;
			calculateMonthPosition();
			mCurrentListMonthKey = title;
		}
	};

	/**
	 * Builds the month range and the starting page, then starts month separation.
	 */
	private void setUpCalendar(ArrayList<Game> mGames) {
		if (mGames != null) {
			// This call also sorts mGames in place, so the get(0) and last-element reads below see
			// the earliest and latest games.
			int months = setupMonthsFromGames(mGames);
			Calendar firstEvent = Calendar.getInstance();
			Calendar lastEvent = Calendar.getInstance();
			int startingMonth;
			try {
				// Both ends start at the current time and only widen, so the range always contains
				// the current month. An empty list throws here, is caught, and the pager starts at
				// page 0.
				if (firstEvent.getTimeInMillis() > mGames.get(0).getDateInMilliseconds()) {
					firstEvent.setTimeInMillis(mGames.get(0).getDateInMilliseconds());
				}
				if (lastEvent.getTimeInMillis() < mGames.get(mGames.size() - 1).getDateInMilliseconds()) {
					lastEvent.setTimeInMillis(mGames.get(mGames.size() - 1).getDateInMilliseconds());
				}

				Game nextGame = findNextUpcomingGame(mGames);
				// With no upcoming game and no selected day, first stays at now, so the pager
				// opens on the current month.
				Calendar first = Calendar.getInstance();
				Calendar current = Calendar.getInstance();
				if (nextGame != null) {
					first.setTimeInMillis(nextGame.getDateInMilliseconds());
				}

                //Selected starting View
                if (mSelectedDayInMilliseconds > 0) {
                        first.setTimeInMillis((mSelectedDayInMilliseconds));
                }

				// The starting page is the offset of the month of first, from the next game or the
				// selected day, from the first calendar month, capped at the last page. Any
				// exception falls back to page 0.
				startingMonth = Math.min(months - 1, getMonthsDifference(firstEvent, first));
			} catch (Exception e) {
				e.printStackTrace();
				startingMonth = 0;
			}
			calendarPagerView.setup(getChildFragmentManager(), months, startingMonth, firstEvent, lastEvent);

			calendarPagerView.setCalendarPagerListener(listener);
			if (mGames != null) {
				// The separator reports back through onStartSort and then onSuccess(Map).
				new GameMonthSeparator(this).execute(mGames.toArray(new Game[0]));
			} else {
				calendarPagerView.updateEvents(new ArrayMap<>());
			}
		}
	}

	Map<String, String> tabList; //month key as key, month name as value, ordered

	/**
	 * Rebuilds tabList for every month from the earlier of now and the first game to the later of
	 * now and the last game, and returns the number of months.
	 */
	private int setupMonthsFromGames(List<Game> games) {
		tabList = new LinkedHashMap<>();
		SimpleDateFormat format = new SimpleDateFormat("MM-yyyy", Locale.US);
		SimpleDateFormat monthTitleFormat = new SimpleDateFormat("MMMM", Locale.US);
		Calendar firstEvent = Calendar.getInstance();
		Calendar lastEvent = Calendar.getInstance();

		if (games != null && games.size() > 0) {
			Collections.sort(games);
			if (firstEvent.getTimeInMillis() > games.get(0).getDateInMilliseconds()) {
				firstEvent.setTimeInMillis(games.get(0).getDateInMilliseconds());
			}
			if (lastEvent.getTimeInMillis() < games.get(games.size() - 1).getDateInMilliseconds()) {
				lastEvent.setTimeInMillis(games.get(games.size() - 1).getDateInMilliseconds());
			}

		}
		// These four steps move firstEvent to day 1 of its month and lastEvent to the last day of
		// its month. For example, a lastEvent in month M goes to day 1 of M+1, then back one day
		// to the last day of M.
		firstEvent.set(Calendar.DAY_OF_MONTH, 1);
		lastEvent.set(Calendar.DAY_OF_MONTH, 1);
		lastEvent.add(Calendar.MONTH, 1);
		lastEvent.add(Calendar.DAY_OF_MONTH, -1);

		String defaultKey = null;

		// Each pass adds the month that contains firstEvent, then advances one month. The last
		// month is included because its day 1 falls before its last day.
		while (firstEvent.before(lastEvent)) {
			Date date = firstEvent.getTime();
			firstEvent.add(Calendar.MONTH, 1);
			String key = format.format(date);
			if (!tabList.containsKey(key)) {
				// defaultKey is the earliest month, and the tabs start on it.
				if (defaultKey == null) {
					defaultKey = key;
				}
				// Keys are "MM-yyyy", and values are upper-case US English month names. The
				// LinkedHashMap keeps them in calendar order.
				tabList.put(key, monthTitleFormat.format(date).toUpperCase());
			}
		}
		mFormattedList = new ArrayList<>();
		// With games present, one EMPTY placeholder per month lets tab clicks and scroll tracking
		// map months to rows before the formatter finishes.
		if (games != null && games.size() > 0) {
			for (String key : tabList.keySet()) {
				Game g = new Game();
				g.setDateKey(key);
				g.setCellType(VenueEvent.CELL_TYPE.EMPTY);
				mFormattedList.add(g);
			}
		}

		if (mTabs != null) {
			mTabs.init(tabList, defaultKey);
		}

		return tabList.size();
	}

	private int getMonthsDifference(Calendar date1, Calendar date2) {
		// Each date becomes a month ordinal, year*12 plus the 0-based month, and the result is the
		// signed difference. The equal branch returns the same 0 that subtraction would give.
		int months1 = date1.get(Calendar.YEAR) * 12 + date1.get(Calendar.MONTH);
		int months2 = date2.get(Calendar.YEAR) * 12 + date2.get(Calendar.MONTH);

		if (months1 == months2) {
			return 0;
		} else {
			return months2 - months1;
		}
	}

	private void scrollToNextGame(List<Game> games) {
		if (mRecycler != null) {
			// Posting defers the scroll until after pending layout. It sorts the list in place and
			// scrolls to the first game whose status is "2" or whose time is still in the future.
			mRecycler.post(() -> {
				if (games != null) {
					Collections.sort(games);
					for (int i = 0; i < games.size(); i++) {
						if (games.get(i).getStatus().equals("2") || games.get(i).getDateInMilliseconds() > System.currentTimeMillis()) {
							mRecycler.smoothScrollToPosition(i);
							break;
						}
					}
				}
			});
		}
	}

	/**
	 * Sorts games in place in Game's natural order and returns the first one whose status is "1",
	 * or null if none match or the list is empty.
	 */
	private Game findNextUpcomingGame(List<Game> games) {
		Collections.sort(games);
		if (games.size() > 0) {
			for (Game game : games) {
				if (game.getStatus().equals("1")) {
					return game;
				}
			}
		}
		return null;
	}

	/**
	 * One instance serves both the list adapter and the calendar-day adapter.
	 */
	private GrizzliesScheduleListItemClickListener mItemClickListener = new GrizzliesScheduleListItemClickListener() {
		@Override
		public void onRecapClick(Game game) {
			if (game != null) {
				TrackerUtil.getInstance(getContext()).logEvent("Schedule", "ListView_Recap_Clicked",
						"Recap - " + game.getNbaId());
				GrizzliesGameDetailsActivity.showGameDetailsActivity(getActivity(), game.getNbaId());
			}
		}

		@Override
		public void onBuyTicketClick(Game game) {
			// Nothing happens unless the game has a non-empty tickets URL. The logged label
			// depends on the mode: a GONE calendar group means list mode.
			if (game != null && !TextUtils.isEmpty(game.getTicketsUrl())) {
				if (getActivity() != null){
					TrackerUtil.getInstance(getContext()).logEvent("Schedule",
							calendarGroup.getVisibility() == View.GONE ? "ListView_BuyTickets_Clicked" : "Calendar_View_BuyTickets_Clicked",
							"Buy Tickets - " + game.getBaseDate() + game.getHomeTeam() + " X " +  game.getVisitorTeam());
					DeeplinkHelper.openPurchaseSDK(getActivity(), game.getTicketsUrl());
				}
			}
		}

		@Override
		public void onTuneInClick(Game game) {
			if (game != null) {
				TrackerUtil.getInstance(getContext()).logEvent("Schedule",
						calendarGroup.getVisibility() == View.GONE ? "ListView_TuneIN_Clicked" : "Calendar_View_TuneIN_Clicked",
						"TuneIn Page - " + game.getBaseDate() + game.getHomeTeam() + " X " +  game.getVisitorTeam());
				// Always opens the same tune-in URL from resources; the game only feeds the
				// tracking label.
				BrowserActivity.startBrowserActivity(getActivity(), getString(R.string.tune_in_url), true);

			}
		}

		@Override
		public void onPreviewClick(Game game) {
			TrackerUtil.getInstance(getContext()).logEvent("Schedule", "Preview_Button_Clicked",
					"Preview " + game.getHomeTeam() + " X " + game.getVisitorTeam() + " " +  game.getBaseDate());
			GrizzliesGameDetailsActivity.showGameDetailsActivity(getActivity(), game.getNbaId());
		}

	};

	private RadioGroup.OnCheckedChangeListener modeChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			String trackLabel = "";
			switch (checkedId) {
				case R.id.mode_calendar:
					// The calendar jumps to the list's current month before it is shown.
					calendarPagerView.moveToKey(mCurrentListMonthKey);
					calendarGroup.setVisibility(View.VISIBLE);
					mRecycler.setVisibility(View.GONE);
					trackLabel = "Calendar";
					break;
				case R.id.mode_list:
					// When the adapter is still empty after adjustGameList has run, it is refilled
					// from mFormattedList. The list then jumps, with no animation, so the current
					// month's first row sits at the top.
					if (mGameSeparatedByMonth != null && !mCurrentListMonthKey.isEmpty()) {
						//this appends the correct list if user starts scrolling the list of months without swiping
						//header tabs
						if (mAdapter != null && mAdapter.getItemCount() == 0) {
							if (mFormattedList != null && mFormattedList.size() > 0 && !mIsFirstScroll) {
								mAdapter.refresh(mFormattedList);
							}
						}
						if (mRecycler.getLayoutManager() instanceof LinearLayoutManager) {
							((LinearLayoutManager) mRecycler.getLayoutManager()).
									scrollToPositionWithOffset(getFirstGameIndexForMonth(mCurrentListMonthKey), 0);
						}
					}
					mRecycler.setVisibility(View.VISIBLE);
					calendarGroup.setVisibility(View.GONE);

					trackLabel = "List";
					break;
			}
			// Logs only for the two known button ids.
			if(!TextUtils.isEmpty(trackLabel)) {
				TrackerUtil.getInstance(getContext()).logEvent("Schedule", "Calendar_Toggle_Clicked", trackLabel);
			}
		}
	};

	@Override
	public void onTabClick(String key) {
		// An empty adapter is refilled first so the month's row exists. The list then
		// smooth-scrolls there and the calendar moves to the same month, while a null key clears
		// the list.
		currentKey = key;
		if (calendarPagerView != null) {
			if (mRecycler != null && key != null) {
				if (mAdapter.getItemCount() == 0) {
					if (mFormattedList != null && mFormattedList.size() > 0) {
						mAdapter.refresh(mFormattedList);
					}
				}
				mRecycler.smoothScrollToPosition(getFirstGameIndexForMonth(key));
				mCurrentListMonthKey = key;
			} else {
				mAdapter.refresh(null);
			}

			calendarPagerView.moveToKey(key);
		}
	}


	/**
	 * Counts the rows the calendar needs for currentKey's month and pulls the list up by the
	 * unused rows of a six-row grid. For example, a 28-day month starting on Sunday gives dayWeek
	 * 0 and 28/7 = 4 rows, so 2 * cellHeight, or 240 px at density 2.
	 */
	private void calculateMonthPosition() {
		Calendar calendar = Calendar.getInstance();
		if (!TextUtils.isEmpty(currentKey)) {
			String[] args = currentKey.split("-");
			// Keys without a "-" separator are ignored; m - 1 below is needed because Calendar
			// months are 0-based.
			if (args.length < 2) {
				return;
			}
			int m = Integer.valueOf(args[0]);
			int y = Integer.valueOf(args[1]);
			calendar.set(y, m - 1, 1);
			int dayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

			float division = (float) (max + dayWeek) / (float) 7;

			int rows = (int) Math.ceil(division);

			int spaceForTheRestOfCells = (int) ((6 - rows) * cellHeight);

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSpace.getLayoutParams();
			lp.setMargins(0, -spaceForTheRestOfCells, 0, 0);

			mSpace.setLayoutParams(lp);
		}
	}

	/**
	 * Returns the index of the first row whose date key equals key. A missing or null key, or a
	 * null list, gives 0, the top of the list.
	 */
	private int getFirstGameIndexForMonth(String key) {
		int index = 0;
		if (mFormattedList != null) {
			for (Game g : mFormattedList) {
				if (g.getDateKey().equals(key)) {
					return index;
				}
				index++;
			}
		}
		return 0;
	}

	private View.OnClickListener addCalendarClick = v -> {
		if (getActivity() != null) {
			TrackerUtil.getInstance(getContext()).logEvent("Schedule", "Add_To-Calendar_Clicked",
					"Add to Calendar");
			// Opens the fixed add-to-calendar URL in a Custom Tab with a dark blue toolbar and no
			// page title.
			CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
			builder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.dark_blue));
			builder.setShowTitle(false);
			CustomTabsIntent customTabsIntent = builder.build();
			customTabsIntent.launchUrl(getActivity(), Uri.parse(getString(R.string.grizzlies_add_calendar_url)));
		}
	};

	private BroadcastReceiver mDayClickedReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				Day day = intent.getParcelableExtra("day");
				if (day != null) {
					// Calendar.MONTH is 0-based, so isDay receives the month in that form.
					int currentYear = Calendar.getInstance().get(Calendar.YEAR);
					int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
					// Today's date with an event fills the calendar list. Game details open for
					// status "3" only after the first such broadcast, because mFirstRun is cleared
					// after the first one.
					if ((day.isDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), currentMonth, currentYear)) && day.hasEvent()) {
						mCalendarAdapter.refresh(day.getMoreGames());
						if (!mFirstRun) {
							if ("3".equalsIgnoreCase(day.game().getStatus())) {
								GrizzliesGameDetailsActivity.showGameDetailsActivity(getActivity(), day.game().getNbaId());
							}
						}
						mFirstRun = false;
					} else {
						// On any other day with an event, the first game's id is logged, the games
						// are listed, and details open when the status is "3". A day without
						// events clears the list.
						if (day.hasEvent()) {
							if (day.getMoreGames() != null && day.getMoreGames().size() > 0) {
								TrackerUtil.getInstance(getContext()).logEvent("Schedule", "Calendar_View_Game_Selector_Clicked", day.getMoreGames().get(0).getNbaId());
							}
							mCalendarAdapter.refresh(day.getMoreGames());
							if ("3".equalsIgnoreCase(day.game().getStatus())) {
								GrizzliesGameDetailsActivity.showGameDetailsActivity(getActivity(), day.game().getNbaId());
							}
						} else {
							mCalendarAdapter.refresh(new ArrayList<>());
						}
					}
				}
			}
		}

	};

	@Override
	public void onStartSort() {
		showProgress();
	}

	@Override
	public void onSuccess(Map<String, ArrayList<Game>> eventsMap) {
		// adjustGameList reads this map, so it must be set before adjustGameList runs.
		mGameSeparatedByMonth = eventsMap;
		if (tabList != null) {
			// Reorders the groups by tabList's calendar order. Months without games map to null,
			// and the formatter is given the current month's key.
			LinkedHashMap<String, ArrayList<Game>> gameMap = new LinkedHashMap<>();
			for (String key : tabList.keySet()) {
				gameMap.put(key, mGameSeparatedByMonth.get(key));
			}

			String currentMonthKey = new SimpleDateFormat("MM-yyyy", Locale.US).format(Calendar.getInstance().getTime());
			new GamesMonthListFormatter(this,
					currentMonthKey,
					gameMap).execute();
		}
		// The calendar receives the full grouped map, whether or not tabList exists.
		calendarPagerView.updateEvents(eventsMap);
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onSuccess(ArrayList<Game> formattedList) {
		// Replaces the placeholder rows. In list-first mode adjustGameList runs here once, because
		// the flag is cleared right after.
		mFormattedList = formattedList;
		mAdapter.refresh(mFormattedList);
		if (mShowListFirst) {
			adjustGameList();
			mShowListFirst = false;
		}
		hideProgress();
	}

	/***
	 * depending on the number of games to be displayed on the last month set a min height to be added
	 * to the list of games in order to give user the impression that the next month is empty.
	 * If the last month has more games than can be physically displayed in one screen then no
	 * space is added
	 */
	private void adjustGameList() {
		float gameCellHeight = getResources().getDimension(R.dimen.grizzlies_game_cell_height);
		if (tabList != null && !tabList.isEmpty()) {
			String[] keys = tabList.keySet().toArray(new String[0]);
			int cant = 0;

			// Only the last month is padded. A month with no entry counts as zero games.
			String key = keys[keys.length - 1];
			if (mGameSeparatedByMonth.get(key) != null) {
				cant = mGameSeparatedByMonth.get(key).size();
			}

			// For example, with a 1800 px list and 300 px cells, ceil gives 6. With 2 games the
			// adapter adds 1800 - 600 = 1200 px so the last month can still scroll to the top, and
			// with 6 or more games nothing is added.
			if (cant < Math.ceil(mRecyclerHeight / gameCellHeight)) {
				float a = cant * gameCellHeight;
				float space = mRecyclerHeight - a;
				mAdapter.setAdditionallSpace(space);
			}
			// A null month key matches no row, so the list falls back to row 0.
			if (mRecycler.getLayoutManager() instanceof LinearLayoutManager) {
				((LinearLayoutManager) mRecycler.getLayoutManager()).
						scrollToPositionWithOffset(getFirstGameIndexForMonth(mCurrentListMonthKey), 0);
			}
			// From here on, scroll tracking can change the month key and list mode can refill an
			// empty adapter.
			mIsFirstScroll = false;
		}
	}
}
