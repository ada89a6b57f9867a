/*
 * Declares a serialisable type with no fields or methods of its own.
 */
package com.alnovex.venuewallet.model.paciolan;

import java.io.Serializable;

public class CheckoutCharges implements Serializable{
}
