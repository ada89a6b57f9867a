/*
 * Shows events as pages of one month each, and the user steps between months by tapping the arrows
 * or by flinging sideways. The EventsList given to newInstance is grouped by month abbreviation
 * into an insertion-ordered map. currentIndex and maxIndex track the shown page in that map. Three
 * flipper child views take turns holding the page, so the coming month is filled before the flip
 * animates. When a UserData holder with points is present, the header shows the member's name,
 * tier and points. Tapping a row stores that event in a static field and opens
 * EventDetailsActivity.
 */
package com.alnovex.emvenue.myevents.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.myevents.adapters.SkiEntryAdapter;
import com.alnovex.emvenue.myevents.model.Events;
import com.alnovex.emvenue.myevents.model.EventsList;
import com.alnovex.emvenue.myevents.model.Item;
import com.alnovex.emvenue.myevents.model.SectionItem;
import com.alnovex.emvenue.myevents.model.Ski_EntryItem;
import com.alnovex.emvenue.myevents.model.UserData;
import com.alnovex.emvenue.myevents.model.UserData_ProfileProperties;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.utils.VzCalendar;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EmkitEventsFragment extends Fragment implements View.OnClickListener{
    /**
     * Tag passed to every Logger call in this class.
     */
    String TAG = EmkitEventsFragment.class.getSimpleName();
    private Context myContext;
    private AlertDialog alert;

    /**
     * Rebuilt on each showEventsList call: a SectionItem whenever the day changes, followed by one
     * Ski_EntryItem per event.
     */
    private ArrayList<Item> items;

    private ImageView adView;
    private String savePath;

    private ViewFlipper viewFlipper;
    private Animation slideLeftIn;
    private Animation slideLeftOut;
    private Animation slideRightIn;
    private Animation slideRightOut;
    private View leftView;
    private View centerView;
    private View rightView;
    /**
     * Which flipper child holds the shown month: 0 is left, 1 is center and 2 is right. It starts
     * at 0 because onActivityCreated draws the first page into the left view.
     */
    private int currentView = 0;
    /**
     * Position of the shown month in eventHashMapMonth, from 0 to maxIndex. It is static, so all
     * instances share it; onActivityCreated resets it only when there are events.
     */
    private static int currentIndex;
    /**
     * Fling limits read by MyGestureDetector.onFling, in pixels and pixels per second: horizontal
     * travel above 50, vertical drift of at most 250, and horizontal speed above 600.
     */
    private static final int SWIPE_MIN_DISTANCE = 50;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 600;
    
    private GestureDetector detector;

    /**
     * Last valid index into eventHashMapMonth. It stays 0 with one month or none, which makes
     * slideLeft and onFling return early.
     */
    private int maxIndex = 0;

    /**
     * Set from the member tier in onActivityCreated; each recognised tier value gets its own code
     * string.
     */
    private String eventType;

    /**
     * Events keyed by their "MMM" month abbreviation, kept in the order each month first appears
     * in the source list.
     */
    private MyLinkedMap<String, EventsList> eventHashMapMonth;
    private String imageName="finatic";


    EventsList eventListData = null;

    private UserData tempHolder;
    private String username = null;
    private String password = null;
    
    private static final String SECONDARY_DEX_NAME = "emkit_dex.jar";
    public static File dexInternalStoragePath;
    
    protected static final int TAKE_PICTURE = 1001;


	protected static final int CAMERA_PIC_REQUEST = 1003;
	
	/**
	 * The event tapped in the list, stored just before EventDetailsActivity starts; as a static
	 * field it is shared across instances.
	 */
	public static Events listItem = null;
    
    int index = 0;

    View rootView;
	private boolean isSeasonTktHolder;
	public static EventsList eventsList;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Stores the list as a Serializable under "eventList", the same key onActivityCreated reads
	 * back.
	 */
	public static EmkitEventsFragment newInstance(EventsList eventsList){

		EmkitEventsFragment fragment = new EmkitEventsFragment();
		Bundle args = new Bundle();
		args.putSerializable("eventList", eventsList);
		fragment.setArguments(args);
		return fragment;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.emvenue_layout_event_calendar, container, false);

		RelativeLayout topvenuelayout = (RelativeLayout) rootView.findViewById(R.id.header_layout);
		// Colours the header only when the configured colour string is non-empty; Color.parseColor
		// throws IllegalArgumentException for text it cannot parse.
		if(!EmvenueUtility.getInstance(getActivity()).getPrimaryTextColor().equalsIgnoreCase("")&&
	    		(EmvenueUtility.getInstance(getActivity()).getPrimaryTextColor())!=null)
	    	topvenuelayout.setBackgroundColor(Color.parseColor(EmvenueUtility.getInstance(getActivity()).getPrimaryTextColor()));
		TextView titleTv = (TextView) rootView.findViewById(R.id.title_textview);
		if(!EmvenueUtility.getInstance(getActivity()).getPrimaryTextColor().equalsIgnoreCase("")&&
	    		(EmvenueUtility.getInstance(getActivity()).getPrimaryTextColor())!=null)
	    	titleTv.setTextColor(Color.parseColor(EmvenueUtility.getInstance(getActivity()).getPrimaryTextColor()));
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// myContext is set before anything below uses it to build the dex path.
		myContext = getActivity();
		getStoredDetailsFromFramework();

        Logger.i(TAG, "onCreate");
        // Path of the secondary jar inside the app's private "lib" directory. The field is static,
        // so each onActivityCreated sets it again.
        dexInternalStoragePath = new File(myContext.getDir("lib", Context.MODE_PRIVATE), SECONDARY_DEX_NAME);
        adView= (ImageView) getActivity().findViewById(R.id.adView);

        ((ImageView)getActivity().findViewById(R.id.mbr_img1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageSelect();
            }
        });
        // A boolean resource decides whether the member info block is shown at all.
        if (getResources().getBoolean(R.bool.emkit_vendor_bottomtab_visibility)) {
		((RelativeLayout)rootView.findViewById(R.id.mbr_info_lyt1)).setVisibility(View.VISIBLE);}
		else {
			((RelativeLayout)rootView.findViewById(R.id.mbr_info_lyt1)).setVisibility(View.GONE);}
        // Only onInterceptTouchEvent feeds this detector.
        detector = new GestureDetector(new MyGestureDetector());
        leftView = getActivity().findViewById(R.id.left);
        centerView = getActivity().findViewById(R.id.center);
        rightView = getActivity().findViewById(R.id.right);

        slideLeftIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_in);
        slideLeftOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_out);
        slideRightIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_in);
        slideRightOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_out);
        // The left arrow goes back one month through slideRight, and the right arrow goes forward
        // through slideLeft; the method names follow the direction the content slides.
        final ImageView imageViewLeft = (ImageView) getActivity().findViewById(R.id.left_arrw);
        imageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideRight();
            }
        });
        final ImageView imageViewRight = (ImageView) getActivity().findViewById(R.id.right_arrw);
        imageViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideLeft();
            }
        });
        // Both arrows get the same tint as the top bar colour resource.
        int color = getResources().getColor(R.color.emkit_top_bar_bg_color);
        imageViewLeft.setColorFilter(color);
        imageViewRight.setColorFilter(color);

        // The arguments are null when the fragment was made without newInstance; eventListData
        // then stays null and the empty-state branch below runs.
        if(getArguments()!=null){
        	eventListData = (EventsList) getArguments().getSerializable("eventList");
        }
        
        // The optimized output goes into a separate private "outdex" directory. Because the
        // activity's loader is the parent, lookups ask it first.
        final File dexOutputDir = getActivity().getDir("outdex", Context.MODE_PRIVATE);

        // Load the plugin class from the secondary dex
        DexClassLoader classloader = new DexClassLoader(dexInternalStoragePath.getAbsolutePath(), dexOutputDir.getAbsolutePath(), null, getActivity().getClassLoader());
       
		// A load failure is only printed, so the screen still builds when the class cannot be
		// found.
		try {
			classloader.loadClass("com.galdador.emkit.plugin.skidata.utils.StoreDetails");
		} catch (Exception e) {
			e.printStackTrace();
		}

        // The header is filled only when a holder with current points exists.
        if(tempHolder!=null&&tempHolder.getCurrentPoints()!=null) {
                TextView pts = (TextView) getActivity().findViewById(R.id.mbr_lyt_pts1);
                TextView pts1 = (TextView) getActivity().findViewById(R.id.mbr_lyt_pts_txt1);
                TextView mbrTyp = (TextView) getActivity().findViewById(R.id.mbr_typ1);
                TextView mbrName = (TextView) getActivity().findViewById(R.id.mbr_name1);
                TextView pts11 = (TextView) getActivity().findViewById(R.id.mbr_lyt_pts1);

                mbrName.setTextSize(22);
                mbrTyp.setTextSize(12);

                pts.setTextSize(14);
                pts1.setTextSize(14);

                mbrName.setText(tempHolder.getDisplayName());
                List<UserData_ProfileProperties> list = tempHolder.getProfileProperties();
                // For example, a non-season-holder with tier "family" gets the label "FAMILY",
                // imageName "family" and eventType "7", and both points views are hidden. Tier
                // values that match no branch only set the label.
                for (UserData_ProfileProperties property : list) {
                    if (property.getPropertyName().equalsIgnoreCase("Member Tier")) {
						// Season ticket holders get a fixed upper-case label and their remaining
						// points, whatever the tier value. The tier branches below still run for
						// them.
						if(isSeasonTktHolder){
							mbrTyp.setText(("fin club").toUpperCase());
							pts.setText(tempHolder.getCurrentPoints().getPointsRemaining() + "");
						}
						else
							mbrTyp.setText(property.getPropertyValue().toUpperCase());

                        // If user Finatic
                        if (property.getPropertyValue().equalsIgnoreCase("finatic")) {
                            imageName = "finatic";
                            eventType = "5";
                            pts.setVisibility(View.GONE);
                        }
                        //If user Buissness alliance
                        if (property.getPropertyValue().equalsIgnoreCase("business alliance")) {
                            imageName = "business";
                            eventType = "6";
                            pts1.setVisibility(View.GONE);
                            pts.setVisibility(View.GONE);
                        }
                        //If user Family
                        if (property.getPropertyValue().equalsIgnoreCase("family")) {
                            imageName = "family";
                            eventType = "7";
                            pts1.setVisibility(View.GONE);
                            pts.setVisibility(View.GONE);
                        }
                        //If user Social
                        if (property.getPropertyValue().equalsIgnoreCase("social")) {
                            imageName = "social";
                            eventType = "8";
                            pts1.setVisibility(View.GONE);
                            pts.setVisibility(View.GONE);
                        }
						// This runs after the tier branches, so season holders always end with the
						// points count visible, even when a branch hid it.
						if(isSeasonTktHolder)
						{
							pts.setVisibility(View.VISIBLE);
						}

                    }
                }
            }
        // getEventsList must be non-null here, because size() is called on it directly.
        if (eventListData!=null&&eventListData.getEventsList().size()!=0) {
            // Populate Data based on current month
            eventHashMapMonth = getMonthlyData(eventListData);
            Logger.d(TAG, "No of MonthAvailable: " + eventHashMapMonth.size());
            VzCalendar calen = new VzCalendar();
            String thisMonth = calen.toString("MMM");
            Logger.d(TAG, "Total Events Size: " + eventListData.getEventsList().size());
            Logger.d(TAG, "thisMonth: " + thisMonth);
            // This is null when the current month has no events. showEventsList then falls back to
            // the first month in the map, which matches the currentIndex of 0 chosen below.
            final EventsList eventLstDt = eventHashMapMonth.get(thisMonth);
            maxIndex = eventHashMapMonth.size() - 1;
            currentIndex = eventHashMapMonth.getPosition(thisMonth);
            if (currentIndex < 0) {
                currentIndex = 0;
            }
            // The first page is drawn from a Runnable posted to this thread's looper 10 ms later,
            // not inline, and always into the left view, to match currentView 0.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showEventsList(eventLstDt, getActivity().findViewById(R.id.left));
                }
            }, 10);
            viewFlipper = (ViewFlipper) getActivity().findViewById(R.id.flipper);
            viewFlipper.setMeasureAllChildren(false);
            viewFlipper.setOnTouchListener(onTouchListener);
        } else {
            // Without events there is nothing to page through, so the arrows and month title are
            // hidden and right_text is shown in white.
            imageViewLeft.setVisibility(View.GONE);
            imageViewRight.setVisibility(View.GONE);
            TextView mTitle = (TextView) rootView.findViewById(R.id.month_title);
            mTitle.setVisibility(View.GONE);
            TextView rightText = (TextView) rootView.findViewById(R.id.right_text);
            rightText.setVisibility(View.VISIBLE);
            rightText.setTextColor(getResources().getColor(R.color.emkit_white));

        }
	}

    private void imageSelect() {
    }
    
    /**
     * Goes back one month. The target view cycles 0 to 2 to 1 to 0, the reverse of slideLeft, and
     * the flipper then moves with showPrevious.
     */
    private void slideRight() {
        Logger.i(TAG, "slideRight : currentIndex:" + currentIndex + " currentView:" + currentView);
        int index;
        viewFlipper.setInAnimation(slideRightIn);
        viewFlipper.setOutAnimation(slideRightOut);

        // At the first month nothing changes, although the backward animations are already set.
        if (currentIndex == 0) {
            return;
        }else{
            // The static index is decremented before the lookup, so the page and the index stay in
            // step.
            index = --currentIndex;
        }
        View currentShowingView;
        if (currentView == 0) {
            currentView = 2;
            currentShowingView = rightView;
        } else if (currentView == 2) {
            currentView = 1;
            currentShowingView = centerView;
        } else {
            currentView = 0;
            currentShowingView = leftView;
        }
        showEventsList(eventHashMapMonth.getValue(index), currentShowingView);
        viewFlipper.showPrevious();

    }

    /**
     * Goes forward one month. The target view cycles 0 to 1 to 2 to 0, and the flipper moves with
     * showNext.
     */
    private void slideLeft() {
        Logger.i(TAG, "slideLeft : currentIndex:" + currentIndex + " currentView:" + currentView);
        int index;
        // A single month or none allows no paging, so this returns before the animations are
        // touched.
        if(maxIndex==0){
            return;
        }
        viewFlipper.setInAnimation(slideLeftIn);
        viewFlipper.setOutAnimation(slideLeftOut);
        // At the last month this returns, so eventHashMapMonth.getValue is never called past the
        // end.
        if (currentIndex == maxIndex) {
            return;
        }else{
            index = ++currentIndex;
        }
        View currentShowingView;
        if (currentView == 0) {
            currentView = 1;
            currentShowingView = centerView;
        } else if (currentView == 1) {
            currentView = 2;
            currentShowingView = rightView;
        } else {
            currentView = 0;
            currentShowingView = leftView;
        }
        showEventsList(eventHashMapMonth.getValue(index), currentShowingView);
        viewFlipper.showNext();

    }

    /**
     * Returning false leaves every touch unconsumed, so the flipper and the list rows keep their
     * normal handling.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }

    };

    public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            Logger.i(TAG, "onDown");
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                if (maxIndex == 0) {
                    return true;
                }
                // Strongly diagonal or vertical gestures are ignored, so the list can still
                // scroll.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
                    return false;
                }
                // right to left swipe
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    EmkitEventsFragment.this.slideLeft();
                    // left to right swipe
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    EmkitEventsFragment.this.slideRight();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.i(TAG, "current index " + currentIndex);
            return false;
        }
    }

    /**
     * Fills the given flipper child with one month's events and sets the month title. When the
     * given month is empty or null, it falls back to the first month in the map.
     */
    private void showEventsList(EventsList eventLstDt, View view) {
        Object tag = view.getTag();
        items = new ArrayList<Item>();
        EventsHolder holder = null;
        // Each page view caches its ListView in its tag, so findViewById runs once per view.
        if (tag != null && tag instanceof EventsHolder) {
            holder = (EventsHolder) tag;
        }
        if (holder == null) {
            holder = new EventsHolder();
            holder.listView = (ListView) view.findViewById(R.id.events_data_list);
            holder.listView.setOnTouchListener(onTouchListener);
            view.setTag(holder);
        }
        if (eventLstDt != null && eventLstDt.getEventsList() != null && eventLstDt.getEventsList().size() != 0) {
            Logger.d(TAG, "This months events Size: " + eventLstDt.getEventsList().size());
        } else {
            // Fall back to the first available month
            Iterator<String> iterator = eventHashMapMonth.keySet().iterator();
            String lasMonth = iterator.next();
            eventLstDt = eventHashMapMonth.get(lasMonth);
        }
        List<Events> list = eventLstDt.getEventsList();
        // The title comes from the first event's start date as "MMM yyyy", so the list needs at
        // least one entry.
        String month = getDate(list.get(0).getEventStartDate(), "MMM");
        String year = getDate(eventLstDt.getEventsList().get(0).getEventStartDate(), "yyyy");
        TextView mTitle = (TextView) getActivity().findViewById(R.id.month_title);
        mTitle.setText(month + " " + year);

        if (eventLstDt != null && eventLstDt.getEventsList() != null && eventLstDt.getEventsList().size() > 0) {
            String beginHeader;
            beginHeader = "";
            // beginHeader carries the last "MMM dd" seen. For example, two events on one day
            // followed by one on the next give a header, two entries, a header and one entry, as
            // long as the source list is ordered by date.
            for (int i = 0; i < eventLstDt.getEventsList().size(); i++) {
                String date = getDate(eventLstDt.getEventsList().get(i).getEventStartDate(), "MMM dd");
                if (!beginHeader.equalsIgnoreCase(date)) {
                    items.add(new SectionItem(date));
                    beginHeader = date;
                }
                items.add(new Ski_EntryItem("", eventLstDt.getEventsList().get(i).getEventName() + " - " + getTime(eventLstDt.getEventsList().get(i).getEventStartDate()), eventLstDt.getEventsList().get(i)));
            }
            Logger.d(TAG, "Adapter:ListSize: " + items.size());
            Logger.d(TAG, "Adapter:ListSize:1 " + eventLstDt.getEventsList().size());
            SkiEntryAdapter adapter1 = new SkiEntryAdapter(getActivity(),items);
			// The adapter shows one row per event with no header rows, so a clicked position
			// indexes directly into eventLstDtList.
			EmVenueEventAdapter eveAdapter = new EmVenueEventAdapter(getActivity(), eventLstDt);
			holder.listView.setAdapter(eveAdapter);
            final EventsList eventLstDtList = eventLstDt;
            
            holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    			@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
				{
					// The chosen event goes into the static listItem before EventDetailsActivity
					// starts.
					if(eventLstDtList.getEventsList().size()>0){

					 EmkitEventsFragment.listItem = eventLstDtList.getEventsList().get(position);
					 Intent intent=new Intent(getActivity(), EventDetailsActivity.class);
					 startActivity(intent);}

				}
			});
        }
    }

    /**
     * Adds a "EEEE, MMMM dd" header when the day changes, then the event row. It returns the
     * header so a caller looping over events can pass it back in on the next call.
     */
    private String AddToEventsList(String beginHeader, EventsList eventLstDt, int i) {
        String date = getDate(eventLstDt.getEventsList().get(i).getEventStartDate(), "EEEE, MMMM dd");
        Logger.d(TAG, "Header: " + date);
        if (!beginHeader.equalsIgnoreCase(date)) {
            items.add(new SectionItem(date));
            beginHeader = date;
        }
        items.add(new Ski_EntryItem("", eventLstDt.getEventsList().get(i).getEventName() + " - " + getTime(eventLstDt.getEventsList().get(i).getEventStartDate()), eventLstDt.getEventsList().get(i)));
        return beginHeader;
    }

    /**
     * The gesture detector sees each event first. Only when it does not consume the event is the
     * event forwarded to the hosting activity's onTouchEvent.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean gestuteDetectorReturn = detector.onTouchEvent(ev);
        if (!gestuteDetectorReturn) {
            return super.getActivity().onTouchEvent(ev);
        } else {
            return gestuteDetectorReturn;
        }
    }
    
    /**
     * Groups events by "MMM" in a single pass, creating a new EventsList the first time a month is
     * seen. The key has no year, so the same month in different years shares one key and one page.
     */
    private MyLinkedMap<String,EventsList> getMonthlyData(EventsList eventLstDt) {
        MyLinkedMap<String, EventsList> map = new MyLinkedMap<String, EventsList>();
        for (int i = 0; i < eventLstDt.getEventsList().size(); i++) {
            String month = getDate(eventLstDt.getEventsList().get(i).getEventStartDate(), "MMM");
            if (map.get(month) != null) {
                map.get(month).getEventsList().add(eventLstDt.getEventsList().get(i));
            } else {
                List<Events> events = new ArrayList<Events>();
                Events listItem = new Events();
                events.add(eventLstDt.getEventsList().get(i));
                EventsList eventListobj = new EventsList();
                eventListobj.setEventsList(events);
                map.put(month, eventListobj);
            }
        }
        return map;
    }

    /**
     * LinkedHashMap keeps insertion order, which gives the positional lookups below a stable
     * meaning for month paging.
     */
    class MyLinkedMap<K,V> extends LinkedHashMap<K,V> {
        public V getValue(int index) {
            Map.Entry<K, V> entry = getEntry(index);
            if (entry == null)
                return null;
            return entry.getValue();
        }

        /**
         * Walks the entries in insertion order, which is O(n). It returns null for a negative
         * index or one at or past size().
         */
        public Map.Entry<K, V> getEntry(int index) {
            int i = 0;
            for (Map.Entry<K, V> entry : entrySet()) {
                if (i++ == index)
                    return entry;
            }
            return null;
        }

        /**
         * Returns the key's insertion position, or -1 when it is absent; key must be non-null
         * because equals is called on it.
         */
        public int getPosition(K key) {
            int i = 0;
            for (K k : keySet()) {
                if (key.equals(k))
                    return i;
                i++;
            }
            return -1;
        }
    }

    /**
     * Stored as a view's tag so showEventsList can reuse that view's ListView.
     */
    static class EventsHolder {
        ListView listView;
    }

    @Override
    public void onClick(View v) {
    }



    /**
     * Resolves a content Uri to the MediaStore DATA column of its first row. It returns null when
     * the resolver gives no cursor.
     */
    protected String convertMediaUriToPath(Uri uri){
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(uri, proj,  null, null, null);
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String data = cursor.getString(column_index);
        cursor.close();
        return data;
    }

    /**
     * Decodes in two passes: first only the dimensions, then the pixels at a reduced sample size,
     * so a large file is never fully loaded just to shrink it.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path,
                                                     int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        int inSampleSize = 1;

        int height = options.outHeight;
        int width = options.outWidth;
        // RGB_565 stores two bytes per pixel instead of four and has no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;


        // Math.round can give 1 or even 0 when the ratio is below 1.5. A value of 0 is never
        // reached here because this branch only runs when height is greater than reqHeight. If
        // reqHeight were 0, the float division would give Infinity, which rounds to
        // Integer.MAX_VALUE.
        if (height > reqHeight) {
            inSampleSize = Math.round((float) height
                    / (float) reqHeight);
        }
        // Example: a 4000x3000 image with a 600x800 request gives a height ratio of 3.75, which
        // rounds to 4. The width 4000/4 is 1000, which exceeds 600, so the width ratio of 6.67
        // replaces it and the result is 7.
        int expectedWidth = width / inSampleSize;

        if (expectedWidth > reqWidth) {
            inSampleSize = Math.round((float) width / (float) reqWidth);
        }

        // The decoder may round this value down to a power of two.
        options.inSampleSize = inSampleSize;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);
    }
    
    /**
     * This method for create the OK Button Dialog box
     */
    public static void createFinishOnOkDialog(final Activity activity, String title, String msg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg);
        builder.setCancelable(false);
        // The listener does nothing; the dialog still closes on the button press because
        // AlertDialog buttons dismiss it by default.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        // setCancelable(true) on the built dialog overrides the builder's false, so the back key
        // can also close it.
        final AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(title);
        alertDialog.setCancelable(true);
        alertDialog.show();    
    }
   
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
    
    private void getStoredDetailsFromFramework() {


}
    /**
     * Maps the three EXIF rotation tags to degrees; every other orientation value, flipped or
     * undefined ones included, gives 0.
     */
    private static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        } else {
            return 0;
        }
    }
/**
 * Supplies one row per event with its date as "MMM dd", its name and its weekday and time; it has
 * no section headers.
 */
public class EmVenueEventAdapter extends BaseAdapter{

	Context context = null;
	EventsList eventLstDt;
	public EmVenueEventAdapter(Context contextArg , EventsList List){
		super();
		context = contextArg;
		eventLstDt = List;

	}
	
	@Override
	public int getCount() {
		return eventLstDt.getEventsList().size();
	}

	@Override
	public Object getItem(int arg0) {
		return eventLstDt.getEventsList().get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position doubles as the item id.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, and a row is inflated only when none is offered.
		if (convertView == null) {   
             LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             convertView = vi.inflate(R.layout.emkit_events_list_items, null);
         }
		TextView emPe=(TextView) convertView.findViewById(R.id.date_textView);		
		TextView emMyfav=(TextView)convertView.findViewById(R.id.title_textView);
		TextView emComHis=(TextView)convertView.findViewById(R.id.time_textView);
		
			 emPe.setText(getDate(eventLstDt.getEventsList().get(position).getEventStartDate(), "MMM dd"));
			 emMyfav.setText(eventLstDt.getEventsList().get(position).getEventName());
			 emComHis.setText(getTime(eventLstDt.getEventsList().get(position).getEventStartDate()));
				
			return convertView;
	}

}

/**
 * Parses a start date laid out as "yyyy-MM-dd'T'HH:mm:ss" through VzCalendar, then formats it with
 * fmt. Month keys, page titles, section headers and row dates all come from this method.
 */
private String getDate(String date, String fmt) {

	VzCalendar calendar=new VzCalendar("yyyy-MM-dd'T'HH:mm:ss", date);
	final String timestamp=calendar.toString(fmt);
	return timestamp;

}
private String getTime(String date) 
{
    
	// This pattern uses HH, the same 24-hour field as getDate. Both patterns are
	// applied to the same start dates.
	VzCalendar calendar=new VzCalendar("yyyy-MM-dd'T'HH:mm:ss", date);
	// Formats as the weekday name, then a 12-hour time and an AM/PM marker. For example, an hour
	// of 19 and a minute of 30 come out as "7:30 PM" after the weekday.
	final String timestamp=calendar.toString("EEEE h:mm a");
	return timestamp;

}
}
