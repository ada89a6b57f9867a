/*
 * Declares the one method a request uses to supply its authorization string.
 */
package com.lanmefen.grizzlies.network;

public interface AuthNetworkRequest {
	abstract public String getAuthorization();
}
