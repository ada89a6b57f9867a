/*
 * A serializable type with no fields, so its instances hold no data.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;

public class OrderOfferingImage implements Serializable {
}
