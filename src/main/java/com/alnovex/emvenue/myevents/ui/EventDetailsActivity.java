/*
 * Shows one event taken from the static EmkitEventsFragment.listItem field and lets the user add
 * that event to the device calendar. onCreate wires the back and calendar buttons, then calls
 * populateData. populateData fills the image, date, name, time and description views. When the
 * event has invitations, it also fills the RSVP spinner with counts from "0" up to the number
 * offered. The calendar button runs addToCalendar, which checks WRITE_CALENDAR and then either
 * opens the permission screen or converts the ISO start and end strings through getFormattedTime
 * and passes them to addToEvent, which inserts one provider row for each date pair.
 */
package com.alnovex.emvenue.myevents.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.myevents.model.Events;
import com.alnovex.emvenue.myevents.model.Invitation;
import com.alnovex.emvenue.myevents.utils.EmkitPermissionsActivity;
import com.alnovex.emvenue.myevents.utils.Utility;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;
import com.lanmefen.utils.utils.VzCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class EventDetailsActivity extends Activity
{
	/**
	 * Copied from the first invitation in populateData; all four stay null when the event has no
	 * invitations.
	 */
	private String InvitationID;
	private String PortalID;
	private String EventID;
	private String UserID;
	/**
	 * Read from EmkitEventsFragment.listItem in onCreate and used again when the calendar button
	 * is clicked; if it is null, populateData throws on its first getter.
	 */
	Events listItem;

	private final String TAG = getClass().getSimpleName();

	private ImageView adView;
	Button calendar_button;
	/**
	 * Assigned only on the permitted branch of addToCalendar.
	 */
	private Context mContext;
	private Spinner rsvp_value;
	/**
	 * Index last chosen in the RSVP spinner, where index 0 is the "0" entry; it stays 0 until the
	 * listener fires.
	 */
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emvenue_layout_event_details);

		getIntent();

		listItem =  EmkitEventsFragment.listItem;
		ImageView backImage = ((ImageView) findViewById(R.id.backImage));
		// SRC_ATOP paints the colour only over the icon's opaque pixels, so the arrow keeps its
		// shape.
		backImage.setColorFilter(getResources().getColor(R.color.em_vendor_background), PorterDuff.Mode.SRC_ATOP);
		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		calendar_button = (Button) (findViewById(R.id.calendar_button));
		calendar_button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Logger.i(TAG, "addToCalendar" + listItem.getEventStartDate());
				// The dates are wrapped in one-element arrays because addToCalendar takes arrays
				// but reads only index 0 of each.
				addToCalendar(EventDetailsActivity.this, listItem.getEventName(), listItem.getLocation(), new String[] { listItem.getEventStartDate() }, new
						String[] { listItem.getEventEndDate() });
			}
		});

		adView = ((ImageView) findViewById(R.id.adView));

		populateData(listItem);

	}

	
	private void populateData(Events listItem2) {
		ImageView thumbIV = (ImageView) findViewById(R.id.main_img);
		// A null URL becomes "", and an empty URL skips loading, so the ImageView keeps whatever
		// the layout gives it.
		String thumbUrl = listItem2.getThumbnailURL()!=null ? listItem2.getThumbnailURL(): "";
		if (!thumbUrl.equals("")) {
			ImageLoader.load(thumbUrl)
					.placeholder(R.drawable.emkit_lazyload)
					.error(R.drawable.emkit_lazyload)
					.into(thumbIV);
		}

		String date ="";

		// The empty pattern makes getDate fall back to the ISO "yyyy-MM-dd'T'HH:mm:ss" parser;
		// "MMM dd" then gives a short month name and a zero-padded day.
		date = getDate(listItem2.getEventStartDate(),"","MMM dd");

		TextView event_title = (TextView) findViewById(R.id.evnt_dtl_ttl);
		TextView event_name = (TextView) findViewById(R.id.evnt_dtl_ttl_scnd);
		TextView event_desc = (TextView) findViewById(R.id.evnt_dtl_desc);
		TextView RSVP_title = (TextView) findViewById(R.id.evnt_dtl_rsvp);
		TextView RSVP_desc = (TextView) findViewById(R.id.evnt_dtl_rsvp_dtl);
		Button submit = (Button) findViewById(R.id.evnt_dtl_sbmt);
		rsvp_value = (Spinner) findViewById(R.id.rsvp_value);

		String time = "";
		time = getTime(listItem2.getEventStartDate());
		event_title.setText(date);
		event_name.setText(listItem2.getEventName() + "\n" +time);
		event_desc.setText(listItem2.getShortDescription() + "\n"+listItem2.getLongDescription());

		// The RSVP controls stay visible only when at least one invitation exists; otherwise the
		// outer else hides all four of them.
		if(listItem2.getInvitations() != null && listItem2.getInvitations().size()!=0)
		{
			List<String> l = new ArrayList<String>();
			if(listItem2.getInvitations() != null && listItem2.getInvitations().size()!=0){
				Invitation invite = listItem2.getInvitations().get(0);
				InvitationID = invite.getInvitationID();
				PortalID = invite.getPortalID();
				EventID = invite.getEventID();
				UserID = invite.getUserID();

				// The offered count arrives as a string, so a null or non-numeric value throws
				// NumberFormatException. For example, 3 gives the list ["0","1","2","3"], while 0
				// or a negative value leaves the list and the spinner empty.
				int invitesOffered = Integer.parseInt(invite.getInvitesOffered());
				if(invitesOffered > 0) {
					l.add(0, "0");
					for (int i = 0; i < invitesOffered; i++) {
						String no = "" + (i + 1);
						l.add(no);
					}
				}
			}
			else
				RSVP_title.setVisibility(View.INVISIBLE);

			String[] myarray = l.toArray(new String[l.size()]);
			NoListAdapter adaper = new NoListAdapter(myarray);
			rsvp_value.setAdapter(adaper);
			rsvp_value.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					Logger.d(TAG, "onItemClick: "+ position);
					// The qualified this is needed because the callback's position parameter
					// shadows the field.
					EventDetailsActivity.this.position = position;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});


			submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

		}
		else
		{
			RSVP_title.setVisibility(View.INVISIBLE);
			RSVP_desc.setVisibility(View.INVISIBLE);
			submit.setVisibility(View.INVISIBLE);
			rsvp_value.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Parses date with the given pattern, or with the ISO default when the pattern is null or
	 * empty, and reformats it with requiredresultsPattern.
	 */
	private String getDate(String date,String pattern,String requiredresultsPattern){
		String defaultpattern;
		if(pattern!=null && pattern.length()>0){
			defaultpattern = pattern;
		}else{
			defaultpattern = "yyyy-MM-dd'T'HH:mm:ss";
		}
		String iso8601 = date;
		VzCalendar cal = null;
		cal = new VzCalendar(defaultpattern, iso8601);
		return cal.toString(requiredresultsPattern);
	}


	/**
	 * Formats an epoch-milliseconds value through a fresh VzCalendar.
	 */
	private String getDate(long timeMillis,String requiredresultsPattern){

		VzCalendar cal = new VzCalendar();
		cal.setTimeInMillis(timeMillis);

		return cal.toString(requiredresultsPattern);
	}

	/**
	 * Parses the ISO start string in the device's default zone and renders the weekday name plus a
	 * 12-hour time with its AM/PM marker.
	 */
	private String getTime(String date){
		VzCalendar cal = null;
		TimeZone  timeZone= TimeZone.getDefault();

		// The pattern uses HH (0-23), like the other parsers here.
		cal = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss", date, timeZone);
		return cal.toString("EEEE h:mm a");

	}


	/**
	 * When WRITE_CALENDAR is missing, this only starts the permission screen with "event" and type
	 * 3, and nothing is inserted in this call. The cast to Activity runs before the try, so it
	 * needs an Activity context. Exceptions from conversion or insertion are caught and printed.
	 */
	private void addToCalendar(Context mContext, String name, String location, String[] startDay, String[] endDay)
	{
		boolean access = verifyCalendarPermission();
		if (!access) {
			startPermissionActivity("event", 3);
		} else {

			this.mContext = mContext;
			Activity mActivity = (Activity) mContext;
			Logger.i(TAG, "Orion addToCalendar context" + mContext);
			try {
				Logger.i(TAG, "Orion addToCalendar1" + endDay[0]);
				addToEvent(mActivity, mContext, name, location, getFormattedTime(startDay[0]), getFormattedTime(endDay[0]));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Passes from and type as extras; FLAG_ACTIVITY_NEW_TASK starts the screen as a new task.
	 */
	private void startPermissionActivity(String from,int type){
		Intent i = new Intent(this, EmkitPermissionsActivity.class);
		Bundle b =  new Bundle();
		b.putString("from",from);
		b.putInt("type",type);
		i.putExtras(b);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivity(i);
	}

    /**
     * Walks startDate and endDate as parallel arrays, so endDate needs at least as many entries as
     * startDate. For each pair it parses "yyyy-MM-dd HH:mm:ss" to milliseconds. If parsing fails,
     * the failure is only logged and start and until keep their earlier values, which are 0 on the
     * first pass. It then inserts one row and shows a toast.
     */
    private void addToEvent(Activity mActivity,Context mContext, String name, String location, String[] startDate, String[] endDate)
    {
		Logger.i("addEventToCalendar","Orion addToCalendar2" + name);
		TimeZone timeZone = TimeZone.getDefault();
		// CalendarContract exists from API 14; a null array skips all work.
		if (Build.VERSION.SDK_INT >= 14 && startDate != null && endDate != null) {
			long until = 0;
			long start = 0;
			for (int i = 0; i < startDate.length; i++) {
				Logger.i("addEventToCalendar","Orion addToCalendar3" + startDate.length);

				ContentResolver cr = mContext.getContentResolver();
				ContentValues values = new ContentValues();

				String first_start_date_time = startDate[i];
				String first_end_date_time = endDate[i];
				try {
					// The space-separated pattern matches the strings that getFormattedTime
					// produces.
					start = new VzCalendar("yyyy-MM-dd HH:mm:ss", first_start_date_time).getTimeInMillis();
					until = new VzCalendar("yyyy-MM-dd HH:mm:ss", first_end_date_time).getTimeInMillis();
				} catch (Exception e) {
					Logger.i("addEventToCalendar","Orion addToCalendar is going to exception");
				}
				Logger.i("addEventToCalendar","Orion addToCalendar4" + start);

				values.put(CalendarContract.Events.DTSTART, start);
				values.put(CalendarContract.Events.DTEND, until);
				values.put(CalendarContract.Events.TITLE, name);
				values.put(CalendarContract.Events.EVENT_LOCATION, location);
				// "Event" is appended with no space, so a name of "Gala" gives the description
				// "GalaEvent".
				values.put(CalendarContract.Events.DESCRIPTION, name + "Event");
				// The calendar ID is the device's primary (else first) calendar, looked up from
				// the provider.
				values.put(CalendarContract.Events.CALENDAR_ID, Utility.getCalendarId(mContext));
				values.put(CalendarContract.Events.HAS_ALARM, 1);
				// DTSTART and DTEND are absolute epoch milliseconds, and the row's zone is
				// recorded as UTC.
				values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone
						.getTimeZone("UTC")
						.getID());
				values.put(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_DEFAULT);
				// If the permission is missing here, the method returns before the insert, which
				// ends the loop and shows no toast.
				if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
					return;
				}
				cr.insert(CalendarContract.Events.CONTENT_URI, values);

				VzCalendar cal = new VzCalendar();
				try {
					cal.setTime(new VzCalendar("yyyyMMdd", getDate(until, "yyyyMMdd"), TimeZone.getDefault()).getTime());
				} catch (Exception e) {
					e.printStackTrace();
				}
				cal.add(Calendar.DATE, 1);
				Logger.i("addEventToCalendar","Orion addToCalendar6");

				Toast.makeText(mContext, "Event added to calendar!", Toast.LENGTH_SHORT).show();
			}
		}

    }

	/**
	 * Verify calendar permission.
	 *
	 * @return the boolean
	 */
	private boolean verifyCalendarPermission() {
		// Below API 23, permissions are granted at install time, so the check always succeeds
		// there.
		if (Build.VERSION.SDK_INT < 23)
			return true;
		boolean access = true;
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
			access = false;
		}
		return access;
	}

	/**
	 * Parses an ISO "yyyy-MM-dd'T'HH:mm:ss" string in the default zone and re-emits it as
	 * "yyyy-MM-dd HH:mm:ss", so a time part "T18:30:00" becomes " 18:30:00". The result is a
	 * one-element array, which is the form addToEvent parses.
	 */
	private String[] getFormattedTime(String time)
	{
		String[] eventDate = null;
		VzCalendar cal = null;
		TimeZone  timeZone= TimeZone.getDefault();

		cal = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss", time, timeZone);
		eventDate = new String[]{cal.toString("yyyy-MM-dd HH:mm:ss")};
		return eventDate;
	}
	/**
	 * Backs the RSVP spinner with a fixed array of count strings; each item id is 0.
	 */
	private class NoListAdapter extends BaseAdapter
	{
		String[] array;

		public NoListAdapter(String[] array)
		{
			this.array = array;
		}

		@Override
		public int getCount()
		{
			return this.array.length;
		}

		@Override
		public Object getItem(int index)
		{
			return this.array[index];
		}

		@Override
		public long getItemId(int index)
		{
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// A recycled row keeps its TextView in the tag, so findViewById runs only when a row
			// is first inflated.
			TextView text;
			if (convertView == null)
			{
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.emvenue_dialog_rsvp_number_pick_item, parent, false);

				text = (TextView) convertView.findViewById(R.id.no);
				convertView.setTag(text);
			}
			else
			{
				text = (TextView) convertView.getTag();
			}

			text.setText(this.array[position]);
			return convertView;
		}

	}

}
