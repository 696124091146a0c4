/*
 * Defines seventeen int constants that fill 0x7f0b0000 to 0x7f0b0010 once each, though declaration
 * order does not follow value order.
 */
package com.pelmezo.browser.res;

public final class IdIds {
	  public final static int ID_A = 0x7f0b0000;
	  
	  /**
	   * ID_B to ID_D descend from 0x7f0b000f to 0x7f0b000d, and ID_E then jumps to the top value,
	   * 0x7f0b0010.
	   */
	  public final static int ID_B = 0x7f0b000f;
	  
	  public final static int ID_C = 0x7f0b000e;
	  
	  public final static int ID_D = 0x7f0b000d;
	  
	  public final static int ID_E = 0x7f0b0010;
	  
	  public final static int ID_F = 0x7f0b0001;
	  
	  public final static int ID_G = 0x7f0b0002;
	  
	  public final static int ID_H = 0x7f0b0005;
	  
	  public final static int ID_I = 0x7f0b000b;
	  
	  public final static int ID_J = 0x7f0b0003;
	  
	  public final static int ID_K = 0x7f0b0009;
	  
	  public final static int ID_L = 0x7f0b0007;
	  
	  public final static int ID_M = 0x7f0b0006;
	  
	  public final static int ID_N = 0x7f0b000c;
	  
	  public final static int ID_O = 0x7f0b0004;
	  
	  public final static int ID_P = 0x7f0b000a;
	  
	  public final static int ID_Q = 0x7f0b0008;
}
