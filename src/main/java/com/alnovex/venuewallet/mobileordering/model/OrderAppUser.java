/*
 * A serializable type with no fields, so it carries no data.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;

public class OrderAppUser implements Serializable {
}
