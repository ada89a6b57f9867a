/*
 * Declares no fields or methods, so an instance carries no state beyond its type.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class ExternalLoginProcess implements Serializable {

}
