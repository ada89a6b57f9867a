/*
 * Serializable wrapper holding one Page in a public field named Page.
 */
package com.alnovex.cardsmanager.holder;

import java.io.Serializable;

public class PageResponse implements Serializable {

	public Page Page;

	public Page getPage() {
		return Page;
	}

	public void setPage(Page page) {
		this.Page = page;
	}

}
