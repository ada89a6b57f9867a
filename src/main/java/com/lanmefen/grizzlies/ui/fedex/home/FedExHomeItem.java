/*
 * Marker type with no methods; the home list's click listeners are typed on it.
 */
package com.lanmefen.grizzlies.ui.fedex.home;

public interface FedExHomeItem {
}
