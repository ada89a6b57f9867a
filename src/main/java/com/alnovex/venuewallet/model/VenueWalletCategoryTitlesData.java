/*
 * An empty Serializable class with no fields, so instances carry no data.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class VenueWalletCategoryTitlesData implements Serializable {
}
