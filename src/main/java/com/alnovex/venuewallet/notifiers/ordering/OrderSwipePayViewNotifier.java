/*
 * Swipe-pay view callback; success hands back the RelativeLayout involved.
 */
package com.alnovex.venuewallet.notifiers.ordering;

import android.widget.RelativeLayout;

public interface OrderSwipePayViewNotifier {

    void orderSwipeFailure();

    void orderSwipeSuccess(RelativeLayout relativeLayout);
}
