/*
 * Declares no fields or methods, so an instance holds no user data of its own.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceAppUser implements Serializable {
}
