/*
 * Declares an empty Serializable class; serialized instances carry no data.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.io.Serializable;

public class EmvenueTpAvailableSurcharges implements Serializable {
}
