/*
 * Declares two no-argument callbacks that an implementer receives, one for success and one for
 * failure.
 */
package com.alnovex.venuewallet;

public interface CustomSwipeViewNotifier {
	public void customSwipeViewNotifierSuccess();
	public void customSwipeViewNotifierFailure();
}
