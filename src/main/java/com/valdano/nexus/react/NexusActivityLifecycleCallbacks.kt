package com.valdano.nexus.react

import android.app.Activity
import android.app.Application
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost

/**
 * A basic implementation of the
 * [ActivityLifecycleCallbacks][android.app.Application.ActivityLifecycleCallbacks] interface that
 * will update the [reactNativeHost] when the [android.app.Activity] lifecycle is
 * updated.
 *
 *
 * Limitation: It can only manage a single Activity lifecycle since it doesn't internally
 * differentiate one lifecycle from another.
 *
 *
 * If your goal is to integrate with only one Activity from your code base, then this class will be
 * what you need.
 */
class NexusActivityLifecycleCallbacks(reactNativeHost : ReactNativeHost) : Application.ActivityLifecycleCallbacks by AbstractActivityLifecycleCallbacks {
	/**
	 * Forwards only pause, resume and destroy to the instance manager, with whichever activity
	 * triggered them.
	 */
	private val instanceManager : ReactInstanceManager = reactNativeHost.reactInstanceManager

	override fun onActivityPaused(activity : Activity) {
		instanceManager.onHostPause(activity)
	}

	override fun onActivityResumed(activity : Activity) {
		instanceManager.onHostResume(activity)
	}

	override fun onActivityDestroyed(activity : Activity) {
		instanceManager.onHostDestroy(activity)
	}
}
