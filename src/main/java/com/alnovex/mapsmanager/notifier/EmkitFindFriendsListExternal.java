/*
 * Two-step contract that takes a Context and a result callback through setValues, followed by a
 * call to executeTask.
 */
package com.alnovex.mapsmanager.notifier;

import android.content.Context;

public interface EmkitFindFriendsListExternal {
    void setValues(Context context, EmkitFindFriendsListNotifier emkitFindFriendsListNotifier);
    void executeTask();
}
