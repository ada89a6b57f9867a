/*
 * Exposes one ViewRef's container to a callback, passing the container or null, and returns a
 * Closeable built from the subscription.
 */
package com.valdano.nexus.react

import android.widget.FrameLayout
import com.valdano.nexus.util.asCloseable
import java.io.Closeable

data class NexusViewRef(private val ref: ViewRef) {
  fun observe(consumer: (FrameLayout?)-> Unit): Closeable =
      NexusViewManager
          .observe(ref)
          .subscribe {
            consumer(when (it) {
              Maybe.Empty -> null
              is Maybe.Present -> it.value
            })
          }
          .asCloseable()

}
