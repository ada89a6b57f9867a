/*
 * An empty serializable type with no fields or methods.
 */
package com.alnovex.emvenue.websocket;

import java.io.Serializable;

public class GameLiveStatsHomeMatchStats implements Serializable {
}
