/*
 * Serializable class with no fields or methods; instances carry no data.
 */
package com.alnovex.venuewallet.model.paciolan;

import java.io.Serializable;

public class CheckoutSalesCode implements Serializable {
}
