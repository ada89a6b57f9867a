package com.ralrelix.gimbalslf4jimpl;

public final class R {
		  private R() {
		  }
		}
