/*
 * No fields or methods; instances of this serializable class are empty.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

public class MobileOrderingSelectItemTitleTextObject implements Serializable {
}
