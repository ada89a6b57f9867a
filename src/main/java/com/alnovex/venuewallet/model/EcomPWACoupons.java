/*
 * Declares no fields or methods, so an instance carries no coupon data itself.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcomPWACoupons implements Serializable {
}
