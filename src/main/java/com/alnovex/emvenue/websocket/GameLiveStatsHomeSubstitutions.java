/*
 * An empty serializable type carrying no state or logic.
 */
package com.alnovex.emvenue.websocket;

import java.io.Serializable;

public class GameLiveStatsHomeSubstitutions implements Serializable {
}
