/*
 * Has no fields, so each JSON element in the list becomes an empty object.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceConfigBinNumbers implements Serializable {
}
