/*
 * Tracks which React Native container view is registered under each ViewRef key and fills
 * containers with views looked up by id. The viewRef prop updates a BehaviorSubject holding a map
 * from key to weakly held container, and observe turns each emitted map into Present or Empty for
 * one key, delivered on the main thread. The viewID prop takes a View from referenceCache and
 * makes it the container's single child, or clears the container when the id is not cached.
 */
package com.valdano.nexus.react

import android.view.View
import android.widget.FrameLayout
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.valdano.nexus.util.log
import com.valdano.nexus.util.referenceCache
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference

object NexusViewManager : ViewGroupManager<FrameLayout>() {

  /**
   * Seeded with an empty map, so value is non-null and every new subscriber receives the current
   * map at once.
   */
  private val viewMapSubject = BehaviorSubject.createDefault<Map<ViewRef, WeakReference<FrameLayout>>>(emptyMap())

  override fun getName(): String = "__NexusView"

  override fun needsCustomLayoutForChildren(): Boolean = true

  override fun createViewInstance(reactContext: ThemedReactContext): FrameLayout =
      NexusContainer(reactContext)

  /**
   * Map emissions that leave this key's container unchanged are dropped by distinctUntilChanged,
   * so changes under other keys do not re-notify.
   */
  fun observe(ref: ViewRef): Observable<Maybe<FrameLayout>> =
    viewMapSubject
        .map { map ->
          map[ref]?.get()?.let { Maybe.Present(it) } ?: Maybe.Empty
        }
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())

  /**
   * Applies function only for a non-null key; a null key returns the map unchanged.
   */
  private fun <K, V> Map<K, V>.performNotNull(value: K?, function: (Map<K, V>, K) -> Map<K, V>): Map<K, V> =
      if (value != null) function(this, value)
      else this

  @ReactProp(name = "viewRef")
  fun setViewRef(originView: FrameLayout, viewRef: ViewRef?) {
    log { "Setting view reference $viewRef" }
    // The tag remembers the key this container was last registered under.
    val oldRef = originView.tag as ViewRef?
    //Do nothing if this has not changed
    if(oldRef == viewRef) return

    originView.tag = viewRef

    // Example: tag A, new ref B turns {A: v} into {} and then {B: v}; a null new ref only
    // unregisters.
    viewMapSubject.onNext(
        viewMapSubject.value
            ?.performNotNull(oldRef) { it, k -> it - k }
            ?.performNotNull(viewRef) { m, k -> m + (k to WeakReference(originView)) }
            ?: throw IllegalStateException("This should never happen."))

  }

  @ReactProp(name = "viewID")
  fun setViewID(nexusView: FrameLayout, viewID: ViewId?) {

    if (viewID == null) return

    log { "Setting View to ID $viewID" }
    // A missing entry or a non-View entry both give null.
    val newView = referenceCache[viewID] as? View

    if (newView == null) {
      log { "View was not in cache!" }
      nexusView.removeAllViews()
      return
    } else {
      log { "Found view in cache" }
    }

    val currentChildren = nexusView.childCount
    if (currentChildren != 0) {

      //If we're showing the view already we don't need to re apply
      if (nexusView.getChildAt(0) == newView) {
        log { "Already showing this view!" }
        return
      } else {
        //If we're not showing this view remove all of our children.
        log { "Removing old views." }
        nexusView.removeAllViews()
      }
    }

    log {"Adding view. ${newView.measuredHeight}x${newView.measuredWidth}, p: ${nexusView.height}x${nexusView.width}"}
    nexusView.addView(newView)
  }

}
