/*
 * Empty serializable class; it declares no state or behavior.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

public class OrderPosition implements Serializable {
}
