/*
 * Tracks the current Activity as weak references in a BehaviorSubject, streaming only live
 * activities and offering the first one as a Single.
 */
package com.valdano.nexus.react

import android.app.Activity
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference

internal val nullActivity = WeakReference<Activity>(null)
internal val _activityWatcher: BehaviorSubject<WeakReference<Activity>> = BehaviorSubject.createDefault(nullActivity)

/**
 * Access to the application's Activity lifecycle
 */
val activityWatcher: Observable<Activity> = _activityWatcher.flatMap {
    // Null or collected references are dropped, so subscribers never see a null activity.
    it.get()?.let { activity -> Observable.just(activity) } ?: Observable.empty()
}

/**
 * The current application [Activity]
 */
val currentActivity: Single<Activity> = activityWatcher.firstOrError()
