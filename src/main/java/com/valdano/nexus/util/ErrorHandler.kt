/*
 * Runs an action and routes any thrown error, after an optional transform, to a strategy: Strict
 * rethrows it wrapped in RuntimeException, while Safe only logs it.
 */
package com.valdano.nexus.util

internal enum class ErrorHandler {
  Strict {
    override fun handleThrowable(throwable: Throwable) {
      throw RuntimeException(throwable)
    }
  },
  Safe {
    override fun handleThrowable(throwable: Throwable) {
      logError { throwable }
    }
  };

  protected abstract fun handleThrowable(throwable: Throwable)

  fun tryWithErrorRouter(errorTransformer: (Throwable) -> Throwable = { it }, action: () -> Unit) {
    try {
      action()
    } catch (t: Throwable) {
      handleThrowable(errorTransformer(t))
    }
  }
}
