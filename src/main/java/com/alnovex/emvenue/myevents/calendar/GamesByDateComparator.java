/*
 * Orders EmvenueEvents by start date. Each start date string is parsed into an instant, and the
 * two instants are compared.
 */
package com.alnovex.emvenue.myevents.calendar;

import com.alnovex.emvenue.model.EmvenueEvents;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GamesByDateComparator implements Comparator<EmvenueEvents> {

	private SimpleDateFormat dataFormat;

	public GamesByDateComparator() {
		// The "HH" field is a 24-hour clock, so noon and afternoon times parse into their own
		// hour.
		dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.ENGLISH);
		// Both start dates are parsed in the same fixed zone, so the device's time zone does not
		// shift the instants being compared.
		dataFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	@Override
	public int compare(EmvenueEvents e1, EmvenueEvents e2) {
		// Any exception falls through to the final return, so that pair counts as equal. Examples
		// are a null event, a null start date, or text that doesn't match the pattern.
		try {
			Date date1 = dataFormat.parse(e1.getEventStartDate());
			Date date2 = dataFormat.parse(e2.getEventStartDate());
			long lhs = date1.getTime();
			long rhs = date2.getTime();
			if (lhs < rhs) {
				return -1;
			}
			if (lhs == rhs) {
				return 0;
			}
			return 1;

		} catch (Exception e) {
		}
		return 0;
	}

}
