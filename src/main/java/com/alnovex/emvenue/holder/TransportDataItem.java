/*
 * Serializable class with no fields, so an instance holds nothing.
 */
package com.alnovex.emvenue.holder;

import java.io.Serializable;

public class TransportDataItem implements Serializable {
}
