/*
 * A serializable type with no fields, so its instances carry no data.
 */
package com.alnovex.venuewallet.authorizedotnet.model;

import java.io.Serializable;

public class AuthorizeMessage implements Serializable {
}
