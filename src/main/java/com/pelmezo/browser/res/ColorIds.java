/*
 * Defines five int constants, COLOR_A to COLOR_E, valued consecutively from 0x7f0e0000 to
 * 0x7f0e0004.
 */
package com.pelmezo.browser.res;

public final class ColorIds {
	  public final static int COLOR_A = 0x7f0e0000;
	  
	  public final static int COLOR_B = 0x7f0e0001;
	  
	  public final static int COLOR_C = 0x7f0e0002;
	  
	  public final static int COLOR_D = 0x7f0e0003;
	  
	  public final static int COLOR_E = 0x7f0e0004;
}
