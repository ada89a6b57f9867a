/*
 * An empty serializable type with no fields or behaviour.
 */
package com.alnovex.emvenue.websocket;

import java.io.Serializable;

public class GameLiveStatsHomeCards implements Serializable {
}
