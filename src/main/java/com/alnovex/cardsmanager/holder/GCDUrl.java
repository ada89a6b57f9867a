/*
 * Serializable holder for a single gcdurl string with a pass-through getter and setter.
 */
package com.alnovex.cardsmanager.holder;

import java.io.Serializable;

public class GCDUrl implements Serializable {

	public String gcdurl;

	public String getGcdurl() {
		return gcdurl;
	}

	public void setGcdurl(String gcdurl) {
		this.gcdurl = gcdurl;
	}

}
