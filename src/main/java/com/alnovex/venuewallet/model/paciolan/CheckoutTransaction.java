/*
 * Serializable class with no fields or methods; an instance carries no data.
 */
package com.alnovex.venuewallet.model.paciolan;

import java.io.Serializable;

public class CheckoutTransaction implements Serializable {
}
