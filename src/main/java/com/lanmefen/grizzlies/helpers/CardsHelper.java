/*
 * Splits a coach list into two complementary views by whether getCollage equals "GCM Talent",
 * ignoring case. getFilteredCoachList keeps the items that don't match, and getFilteredTalentList
 * keeps the ones that do. A null list gives an empty list, and input order is preserved.
 */
package com.lanmefen.grizzlies.helpers;

import com.lanmefen.grizzlies.model.Coach;

import java.util.ArrayList;
import java.util.List;

public class CardsHelper {

	public static final String FILTER_COLLEGE = "GCM Talent";

	public static List<Coach> getFilteredCoachList(List<Coach> coaches) {
		List<Coach> filteredList = new ArrayList<>();

		if (coaches != null) {
			for (Coach item : coaches) {
				if (!item.getCollage().equalsIgnoreCase(FILTER_COLLEGE)) {
					filteredList.add(item);
				}
			}
		}

		return filteredList;
	}

	public static List<Coach> getFilteredTalentList(List<Coach> coaches) {
		List<Coach> filteredList = new ArrayList<>();

		if (coaches != null) {
			for (Coach item : coaches) {
				if (item.getCollage().equalsIgnoreCase(FILTER_COLLEGE)) {
					filteredList.add(item);
				}
			}
		}

		return filteredList;
	}

}
