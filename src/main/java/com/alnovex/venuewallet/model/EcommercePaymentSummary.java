/*
 * Declares no fields or methods, so an instance carries no summary data.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommercePaymentSummary implements Serializable {
}
