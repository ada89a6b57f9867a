/*
 * Callback that JackpotSocket calls for each update message it receives.
 */
package com.lanmefen.grizzlies.network;

import com.lanmefen.grizzlies.model.JackpotValues;

import java.util.ArrayList;

public interface JackpotListener {

    void onJackpotUpdate(ArrayList<JackpotValues> jackpotList);
}
