/*
 * Has no fields or methods; it only implements Serializable.
 */
package com.alnovex.emvenue.holder;

import java.io.Serializable;

public class EmvenueLiveStatsMatchStats implements Serializable {
}
