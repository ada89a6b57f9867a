/*
 * An empty Serializable class with no fields, so instances carry no data.
 */
package com.alnovex.venuewallet.model.ordering;

import java.io.Serializable;

public class ZonalSection implements Serializable {
}
