/*
 * Serializable type with no fields or methods; instances carry no data.
 */
package com.alnovex.emvenue.holder;

import java.io.Serializable;

public class EmvenueLiveStatsBench implements Serializable {
}
