/*
 * An empty serializable class; an instance holds no values at all.
 */
package com.alnovex.emvenue.holder;

import java.io.Serializable;

public class EmvenueLiveStatsGoals implements Serializable {
}
