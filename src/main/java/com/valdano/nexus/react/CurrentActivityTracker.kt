/*
 * Publishes the current activity to _activityWatcher: a weak reference to each resumed activity,
 * then nullActivity when it pauses, so no activity is held strongly.
 */
package com.valdano.nexus.react

import android.app.Activity
import android.app.Application
import java.lang.ref.WeakReference

internal class CurrentActivityTracker : Application.ActivityLifecycleCallbacks by AbstractActivityLifecycleCallbacks {
  override fun onActivityResumed(activity: Activity) {
    _activityWatcher.onNext(WeakReference(activity))
  }

  override fun onActivityPaused(activity: Activity) {
    _activityWatcher.onNext(nullActivity)
  }
}
