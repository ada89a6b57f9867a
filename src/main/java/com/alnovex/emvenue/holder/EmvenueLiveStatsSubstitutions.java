/*
 * No members at all; it declares only that it is Serializable.
 */
package com.alnovex.emvenue.holder;

import java.io.Serializable;

public class EmvenueLiveStatsSubstitutions implements Serializable {
}
