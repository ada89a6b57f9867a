/*
 * Stores and reads app settings through SharedPreferences, but not in one place: string values and
 * string sets go to the file named MAPS_PREFS_NAME, booleans and ints go to the default
 * preferences, and the indexed-array pair uses a separate file. A value saved through one store
 * cannot be read through another. For example, savePreference(key, 5) writes to the default
 * preferences, so getSharedData(ctx, key) on the maps file still returns null. getInstance caches
 * a single instance built on the application context.
 */
package com.alnovex.mapsmanager.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CustomSharedPreference {

	/**
	 * The one instance getInstance hands out; the context it wraps is whatever the first caller
	 * supplied.
	 */
	private static CustomSharedPreference mInstance;
	public static final String MAPS_PREFS_NAME="emkit_map_info";

	Context context;

	public CustomSharedPreference(final Context context) {
		this.context = context;
	}

	/**
	 * Passes the application context rather than the caller's, so keeping the instance in a static
	 * field does not hold on to an Activity.
	 */
	public static CustomSharedPreference getInstance(final Context context) {
		if (mInstance == null)
			mInstance = new CustomSharedPreference(context.getApplicationContext());

		return mInstance;
	}
	public void savePreference(String key,String value) {
		SharedPreferences preferences = context.getSharedPreferences(MAPS_PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(key, value);
		edit.apply();
	}
	public void savePreferenceboolean(String key,boolean value) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean(key, value);
		edit.apply();
	}
	/**
	 * Returns false both for a missing key and for a stored false.
	 */
	public boolean getSharedDataBoolean(String key) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getBoolean(key, false);
	}

	public String getSharedData(final Context context, String key) {
		SharedPreferences sharedPref = context.getSharedPreferences(MAPS_PREFS_NAME, Context.MODE_PRIVATE);
		return sharedPref.getString(key, null);
	}

	public void savePreference(String key,int value) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt(key, value);
		edit.apply();
	}

	/**
	 * A missing key yields -1, so a stored -1 cannot be told apart from no value.
	 */
	public int getSharedDataInt(String key) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getInt(key, -1);
	}
	/**
	 * Writes the length under name_size and each element under name_i. For example, {"a","b"} as
	 * "x" gives x_size=2, x_0="a" and x_1="b". commit writes synchronously and returns whether it
	 * succeeded. Saving a shorter array later leaves the old higher-index keys behind, but
	 * loadArray only reads up to the stored size.
	 */
	public boolean saveArray(String[] array, String arrayName, Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("preferencename",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(arrayName + "_size",array.length);
		for (int i=0;i<array.length;i++)
			editor.putString(arrayName + "_" + i, array[i]);
		return editor.commit();
	}

	/**
	 * An array that was never saved has size 0, so this returns an empty array rather than null.
	 * An element whose key is missing comes back as null.
	 */
	public String[] loadArray(String arrayName,  Context mContext)
	{
		SharedPreferences prefs = mContext.getSharedPreferences("preferencename", Context.MODE_PRIVATE);
		int size = prefs.getInt(arrayName + "_size", 0);
		String array[] = new String[size];
		for(int i=0;i<size;i++)
			array[i] = prefs.getString(arrayName + "_" + i, null);
		return array;
	}

	/**
	 * Copying into a HashSet drops duplicate entries and does not keep list order.
	 */
	public void saveArray(Context context,  String key,  List<String> id) {
		SharedPreferences prefs = context.getSharedPreferences(MAPS_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		Set<String> set = new HashSet<>();
		set.addAll(id);
		editor.putStringSet(key, set);
		editor.apply();
	}

	/**
	 * The ArrayList constructor throws NullPointerException when no set is stored. That exception
	 * is caught, so the caller gets null rather than an empty list.
	 */
	public List<String> getArray( Context context,  String key) {
		List<String> arrayItems = new ArrayList<String>();
		SharedPreferences prefs = context.getSharedPreferences(MAPS_PREFS_NAME, Context.MODE_PRIVATE);
		Set<String> set = prefs.getStringSet(key, null);
		try {
			arrayItems=new ArrayList<String>(set);
		} catch (NullPointerException e) {
			arrayItems = null;
		}
		return arrayItems;
	}

}
