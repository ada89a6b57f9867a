/*
 * Adapts an RxJava Disposable to Closeable, so that closing it disposes it.
 */
package com.valdano.nexus.util

import io.reactivex.disposables.Disposable
import java.io.Closeable

fun Disposable.asCloseable() = object : Closeable {
  override fun close() {
    dispose()
  }
}
