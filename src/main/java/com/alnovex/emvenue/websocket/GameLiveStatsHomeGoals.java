/*
 * An empty serializable type; it holds no data of its own.
 */
package com.alnovex.emvenue.websocket;

import java.io.Serializable;

public class GameLiveStatsHomeGoals implements Serializable {
}
