/*
 * Serializable type with no fields or methods, so instances carry no data.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class TMSegmentsData implements Serializable {
}
