/*
 * Empty serializable type whose instances carry no state.
 */
package com.alnovex.emvenue.holder;

import java.io.Serializable;

public class EmvenueLiveStatsStarting implements Serializable {
}
