/*
 * Callback for a screenshot task, with one method for success and one for error.
 */
package com.lanmefen.grizzlies.utils.switch_app;

public interface ScreenShotListener {

    void onCompleted();

    void onError();
}
