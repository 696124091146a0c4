package com.pelmezo.browser.res;

public final class BuildConfig {
	  public final static boolean DEBUG = false;
}
