/*
 * Defines sixteen int constants, ANIM_A to ANIM_P, whose values run consecutively from 0x7f040000
 * to 0x7f04000f in declaration order, so each one is distinct.
 */
package com.pelmezo.browser.res;

public final class AnimIds {
	  /**
	   * Each value is a compile-time constant and is copied into any class that reads it, so
	   * changing one means recompiling those readers.
	   */
	  public final static int ANIM_A = 0x7f040000;
	  
	  public final static int ANIM_B = 0x7f040001;
	  
	  public final static int ANIM_C = 0x7f040002;
	  
	  public final static int ANIM_D = 0x7f040003;
	  
	  public final static int ANIM_E = 0x7f040004;
	  
	  public final static int ANIM_F = 0x7f040005;
	  
	  public final static int ANIM_G = 0x7f040006;
	  
	  public final static int ANIM_H = 0x7f040007;
	  
	  public final static int ANIM_I = 0x7f040008;
	  
	  public final static int ANIM_J = 0x7f040009;
	  
	  public final static int ANIM_K = 0x7f04000a;
	  
	  public final static int ANIM_L = 0x7f04000b;
	  
	  public final static int ANIM_M = 0x7f04000c;
	  
	  public final static int ANIM_N = 0x7f04000d;
	  
	  public final static int ANIM_O = 0x7f04000e;
	  
	  public final static int ANIM_P = 0x7f04000f;
}
