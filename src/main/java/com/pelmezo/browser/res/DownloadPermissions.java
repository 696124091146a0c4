package com.pelmezo.browser.res;

/**
 * The three names share the prefix com.pelmezo.browser.permission and must stay distinct after it.
 */
public final class DownloadPermissions {
	  public final static String ACCESS_DOWNLOAD_MANAGER_PERMISSION = "com.pelmezo.browser.permission.ACCESS_DOWNLOAD_MANAGER";
	  
	  public final static String ACCESS_DOWNLOAD_MANAGER_ADVANCED_PERMISSION = "com.pelmezo.browser.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";
	  
	  public final static String SEND_DOWNLOAD_COMPLETED_INTENTS_PERMISSION = "com.pelmezo.browser.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
}
