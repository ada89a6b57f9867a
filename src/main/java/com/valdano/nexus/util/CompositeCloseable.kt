package com.valdano.nexus.util

import java.io.Closeable

/**
 * A closeable which wraps and tracks multiple other closeables
 *
 * @suppress Internal utility
 */
class CompositeCloseable : Closeable {

  var isClosed = false
    private set

  private val closeables = mutableListOf<Closeable>()

  /**
   * Marked closed before closing children so that any add made meanwhile is refused rather than
   * leaked.
   */
  override fun close() {
    isClosed = true
    closeables.forEach { it.close() }
    closeables.clear()
  }

  /**
   * After close, the closeable is not stored or closed here; a false return leaves closing it to
   * the caller.
   */
  fun add(closeable: Closeable): Boolean =
      if (isClosed) false
      else {
        closeables.add(closeable)
        true
      }

  /**
   * The Boolean from add is dropped, so a rejected closeable goes unnoticed through this operator.
   */
  operator fun plusAssign(closeable: Closeable) {
    add(closeable)
  }
}
