/*
 * Lists the four HTTP verbs a request can return; GET is the default.
 */
package com.lanmefen.grizzlies.network;

public enum HttpMethod {
	GET, POST, PUT, DELETE
}
