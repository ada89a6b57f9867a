/*
 * Lists the three formats CustomRequest switches on for headers and bodies.
 */
package com.lanmefen.grizzlies.network;

public enum ContentType {
	JSON, XML, TEXT
}
