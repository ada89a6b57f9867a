/*
 * Serializable and empty: no fields, no methods, nothing to fill.
 */
package com.alnovex.emvenue.holder;

import java.io.Serializable;

public class EmvenueLiveStatsCards implements Serializable {
}
